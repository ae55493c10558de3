/*
 * Closes the custom range dialog, then asks the view model to reload data for one card type over
 * the chosen period.
 */
package com.velmerio.keeprunning.view

import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel

class ConfirmDiyTimeAction(private val model: HomeViewModel,
                           private val crmCardType: CrmCardType
) : () -> Unit {
    override fun invoke() {
        model.diyTimeRangeDialogState = false
        // A null token is sent as an empty string.
        model.updateHuiPaoCrmDataFromType(model.hossTokenValue ?: "",
            model.diyTimePeriodBean, crmCardType)
    }
}
