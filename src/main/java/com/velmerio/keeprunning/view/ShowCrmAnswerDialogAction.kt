/*
 * Opens the CRM answer dialog by replacing the view model's dialog state with a new one that holds
 * this action's tab type and card data.
 */
package com.velmerio.keeprunning.view

import com.velmerio.keeprunning.jetpack.retrofit.api.CrmCardDataBean
import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel

class ShowCrmAnswerDialogAction(private val homeViewModel: HomeViewModel,
                                private val cardTabType: CrmCardTabType,
                                private val cardDataBean: CrmCardDataBean
) : () -> Unit {
    override fun invoke() {
        // The whole state is replaced rather than copied, so any earlier card's data is dropped.
        homeViewModel.crmAnswerDialogState = HomeViewModel.CrmCardAnswerDialogInfo(
            isShowDialog = true,
            cardTabType, cardDataBean
        )
    }
}
