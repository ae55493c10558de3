package com.velmerio.keeprunning.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel

@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalMaterialApi
class HuiPaoCrmCardComposeView : AbstractComposeView {
    /**
     * This is backed by Compose state, so setting it recomposes Content. homeViewModel is a plain
     * field, and changes to it alone do not trigger recomposition.
     */
    var crmCardType: CrmCardType? by mutableStateOf(null)
    var homeViewModel: HomeViewModel? = null

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    @Composable
    override fun Content() = HuiPaoAppTheme {
        val localHomeViewModel = homeViewModel
        // Nothing is drawn until both homeViewModel and crmCardType are set. crmCardType is
        // state-backed, so it is re-read with !! below.
        if (localHomeViewModel == null || crmCardType == null) return@HuiPaoAppTheme
        // Pairs the currently selected tab with the LiveData for that card kind and tab. For
        // example, MYSELF_CARD with the BUS tab gives myselfCrmBusData.
        val dataPair =
            when (crmCardType!!) {
                CrmCardType.MYSELF_CARD -> {
                    val myselfCrmCardTabType = localHomeViewModel.myselfCrmCardTabType
                    Pair(
                        myselfCrmCardTabType,
                        when (localHomeViewModel.myselfCrmCardTabType) {
                            CrmCardTabType.CLUE -> localHomeViewModel.myselfCrmClueData
                            CrmCardTabType.BUS -> localHomeViewModel.myselfCrmBusData
                        }
                    )
                }
                CrmCardType.TEM_CARD -> {
                    val temCrmCardTabType = localHomeViewModel.temCrmCardTabType
                    Pair(
                        temCrmCardTabType, when (localHomeViewModel.temCrmCardTabType) {
                            CrmCardTabType.CLUE -> localHomeViewModel.temCrmClueData
                            CrmCardTabType.BUS -> localHomeViewModel.temCrmBusData
                        }
                    )
                }
            }
        // This is null until the LiveData holds a value, so the data card is skipped until the
        // first value arrives.
        val value by dataPair.second.observeAsState()
        if (value != null) {
            HuiPaoCrmDataCard(
                dataPair.first,
                value!!,
                crmCardType!!,
                localHomeViewModel
            )
        }
        /*自定义时间弹出框*/
        if (localHomeViewModel.diyTimeRangeDialogState) {
            CRMCardChooseTimeAlertDialog(crmCardType!!, localHomeViewModel)
        }
        /*阶段解释*/
        val crmAnswerDialogState = localHomeViewModel.crmAnswerDialogState
        // The stage explanation dialog shows only while isShowDialog is true.
        if (crmAnswerDialogState.isShowDialog) {
            CRMCardAnswerAlertDialog(crmAnswerDialogState, localHomeViewModel)
        }

    }
}
