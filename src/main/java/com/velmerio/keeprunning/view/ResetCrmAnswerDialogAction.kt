/*
 * Hides the CRM answer dialog by copying its state with the flag off. The tab type and card data
 * stay.
 */
package com.velmerio.keeprunning.view

import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel

class ResetCrmAnswerDialogAction(private val model: HomeViewModel) : () -> Unit {
    override fun invoke() {
        model.crmAnswerDialogState = model.crmAnswerDialogState.copy(isShowDialog = false)
    }
}
