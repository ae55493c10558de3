/*
 * Renders a CRM statistics card inside an Android view, with a title row that picks a time period,
 * tabs that switch between the two CrmCardTabType data sets, tappable count cells and two dialogs.
 * Content needs both homeViewModel and crmCardType; it picks the LiveData for that card and its
 * selected tab, observes it, and passes the value down through HuiPaoCrmDataCard, CrmDataCardBody
 * and HuiPaoCrmCardContent. Clicks write back into HomeViewModel (tab selection, dialog flags,
 * period requests), and Content reads those same fields to choose data and to show the custom
 * range and explanation dialogs. Taps that open a page or picker go through the small functions at
 * the end, each of which builds an action object and invokes it at once.
 */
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
import android.app.DatePickerDialog
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveFind.HossTokenWebActivity
import com.velmerio.keeprunning.aboveFind.HossWebType
import com.velmerio.keeprunning.jetpack.retrofit.api.CrmCardDataBean
import com.velmerio.keeprunning.jetpack.retrofit.api.CrmNumDataBean
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.components.componentUtils.InfoTitleText
import com.velmerio.keeprunning.jetpack.ui.components.componentUtils.SubTitleText
import com.velmerio.keeprunning.jetpack.ui.components.componentUtils.TitleText
import com.velmerio.keeprunning.jetpack.ui.theme.getCrmCardDividerLineColor
import com.velmerio.keeprunning.jetpack.ui.theme.getSecondCardBackgroundColor
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel.CrmCardAnswerDialogInfo
import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel.TimePeriodBean
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar

/**
 * Hosts the CRM card in a classic view hierarchy. Assign homeViewModel before crmCardType: only
 * crmCardType is snapshot state, so setting it recomposes Content, while assigning homeViewModel
 * alone after the first composition triggers nothing.
 */
@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalMaterialApi
class HuiPaoCrmCardComposeView : AbstractComposeView {
    var crmCardType: CrmCardType? by mutableStateOf(null)
    var homeViewModel: HomeViewModel? = null

    /**
     * The shorter constructors forward here with null attrs and a defStyle of 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    @Composable
    override fun Content() = HuiPaoAppTheme {
        // The property is a mutable var, so it is copied into a local for the null check to
        // smart-cast.
        val localHomeViewModel = homeViewModel
        // Until both values are set nothing is drawn, including the dialogs.
        if (localHomeViewModel == null || crmCardType == null) return@HuiPaoAppTheme
        // First is the card's selected tab, second the LiveData for that card and tab. For
        // example, TEM_CARD with temCrmCardTabType BUS gives (BUS, temCrmBusData).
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
        // observeAsState starts from the LiveData's current value and follows later emissions.
        // When the tab changes, dataPair.second is a different LiveData, so observation moves to
        // it.
        val value by dataPair.second.observeAsState()
        // The card stays hidden while the selected LiveData holds null, but the dialogs below can
        // still show.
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
            // Set to true by the custom range entry of the title's bottom sheet.
            CRMCardChooseTimeAlertDialog(crmCardType!!, localHomeViewModel)
        }
        /*阶段解释*/
        val crmAnswerDialogState = localHomeViewModel.crmAnswerDialogState
        // The dialog's onDismissRequest writes back a copy with isShowDialog false, which removes
        // it on the next composition.
        if (crmAnswerDialogState.isShowDialog) {
            CRMCardAnswerAlertDialog(crmAnswerDialogState, localHomeViewModel)
        }

    }
}

val TAG = "HuiPaoCrmCardComposeView"

/**
 * Puts the title row above a rounded card. Taps on the card surface call openCrmDataCard; the
 * tabs, hint icon and count cells have their own clickable modifiers and take their own taps.
 */
@Composable
fun HuiPaoCrmDataCard(
    cardTabType: CrmCardTabType,
    cardDataBean: CrmCardDataBean,
    crmCardType: CrmCardType,
    homeViewModel: HomeViewModel
) {
    val currentContext = LocalContext.current
    HuiPaoAppTheme() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 5.dp)
        ) {
            HuiPaoCrmCardTitle(crmCardType, homeViewModel)
            Card(
                modifier = Modifier.fillMaxWidth().clickable {
                    openCrmDataCard(currentContext)
                },
                shape = RoundedCornerShape(10.dp),
                backgroundColor = MaterialTheme.colors.surface,
                elevation = 0.dp
            ) {
                CrmDataCardBody(crmCardType, homeViewModel, cardTabType, cardDataBean)
            }
        }
    }

}

@Composable
fun HuiPaoCrmCardTitle(
    crmCardType: CrmCardType,
    homeViewModel: HomeViewModel
) {
    val currentContext = LocalContext.current
    // The period text below unwraps this with !!, so the LiveData must hold a value before the
    // title is composed.
    val crmCardRequestTimeBean by homeViewModel.crmCardRequestTimeBeanLiveData.observeAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 5.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // 条形 Icon
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .width(3.dp)
                    .background(MaterialTheme.colors.secondary)
            )
            Text(
                text = when (crmCardType) {
                    CrmCardType.MYSELF_CARD -> {
                        "个人工作成果"
                    }
                    CrmCardType.TEM_CARD -> {
                        "团队工作成果"
                    }
                },
                modifier = Modifier.padding(start = 10.dp),
                style = MaterialTheme.typography.h6,
                color = MaterialTheme.colors.secondary,
                fontWeight = FontWeight.Normal
            )
        }
        // Each tap builds a fresh BottomSheetDialog from the picker layout and wires its options.
        // The dialog is closed on an outside touch as well as by its options.
        Row(
            modifier = Modifier.clickable {
                val dialog = BottomSheetDialog(currentContext)
                dialog.setContentView(R.layout.bottom_sheet_dialog_crm_data_picker)
                val parent = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // Clears the sheet container's background so only the inflated layout's own
                // background shows.
                parent?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                // All seven ids must exist in the layout; because of !!, a missing one throws when
                // the title is tapped.
                val tvTodayTimePicker = dialog.findViewById<TextView>(R.id.tv_picker_today)!!
                val tvYesterdayTimePicker = dialog.findViewById<TextView>(R.id.tv_picker_yesterday)!!
                val tvLast7DayTimePicker = dialog.findViewById<TextView>(R.id.tv_picker_last7)!!
                val tvLast30DayTimePicker = dialog.findViewById<TextView>(R.id.tv_picker_last30)!!
                val tvAllDayTimePicker = dialog.findViewById<TextView>(R.id.tv_picker_all_time)!!
                val tvDiyTimePicker = dialog.findViewById<TextView>(R.id.tv_picker_diy)!!
                val tvCancelDialog = dialog.findViewById<TextView>(R.id.tv_picker_cancel)!!
                // Each preset option requests data for its TimePeriodBean and this card type, then
                // closes the sheet.
                tvTodayTimePicker.setOnClickListener {
                    bottomSheetUpdateHomeViewModelCrmDataAndTimePeriod(
                        TimePeriodBean.todayPeriodBean,
                        homeViewModel,
                        dialog,
                        crmCardType
                    )
                }
                tvYesterdayTimePicker.setOnClickListener {
                    bottomSheetUpdateHomeViewModelCrmDataAndTimePeriod(
                        TimePeriodBean.yesterdayPeriodBean,
                        homeViewModel,
                        dialog,
                        crmCardType
                    )
                }
                tvLast7DayTimePicker.setOnClickListener {
                    bottomSheetUpdateHomeViewModelCrmDataAndTimePeriod(
                        TimePeriodBean.last7DayPeriodBean,
                        homeViewModel,
                        dialog,
                        crmCardType
                    )
                }
                tvLast30DayTimePicker.setOnClickListener {
                    bottomSheetUpdateHomeViewModelCrmDataAndTimePeriod(
                        TimePeriodBean.last30DayPeriodBean,
                        homeViewModel,
                        dialog,
                        crmCardType
                    )
                }
                tvAllDayTimePicker.setOnClickListener {
                    bottomSheetUpdateHomeViewModelCrmDataAndTimePeriod(
                        TimePeriodBean.allTimePeriodBean,
                        homeViewModel,
                        dialog,
                        crmCardType
                    )
                }
                // The custom option only closes the sheet and raises the flag; Content then shows
                // CRMCardChooseTimeAlertDialog for this card type.
                tvDiyTimePicker.setOnClickListener {
                    dialog.dismiss()
                    homeViewModel.diyTimeRangeDialogState = true
                }
                tvCancelDialog.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each card shows its own period, mySelfPeriod for MYSELF_CARD and temPeriod for
            // TEM_CARD.
            Text(
                text = when (crmCardType) {
                    CrmCardType.MYSELF_CARD -> {
                        crmCardRequestTimeBean!!.mySelfPeriod.toString()
                    }
                    CrmCardType.TEM_CARD -> {
                        crmCardRequestTimeBean!!.temPeriod.toString()
                    }
                },
                modifier = Modifier.padding(start = 10.dp),
                style = MaterialTheme.typography.subtitle1,
                color = getSubTitleColor(MaterialTheme.colors),
                fontWeight = FontWeight.Bold
            )
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "选择日期",
                tint = getSubTitleColor(MaterialTheme.colors)
            )
        }
    }

}

/**
 * Lays out three totals in a top row, a brace pointing at the middle total, and a second row with
 * one cell per typeList entry.
 */
@Composable
fun HuiPaoCrmCardContent(
    cardTabType: CrmCardTabType,
    cardDataBean: CrmCardDataBean,
    homeViewModel: HomeViewModel
) {
    Column(
        modifier = Modifier
            .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 10.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Left to right the totals are addCount, changeCount and waitChange. Each has weight
            // 1F, so each gets a third of the row.
            val numberNewAdd = cardDataBean.addCount
            HuiPaoCrmNumberUnit(cardTabType, cardDataBean,Modifier.weight(1F), numberNewAdd, homeViewModel)
            val numberChange = cardDataBean.changeCount
            // The middle cell stores its layout position in the view model so the brace can point
            // at it. Example: in a 300px row each cell is 100px wide, so the stored x is 100.
            HuiPaoCrmNumberUnit(
                cardTabType,
                cardDataBean,
                Modifier.weight(1F).onGloballyPositioned {
                    // The position is stored again whenever a layout pass moves the unit, so the
                    // brace follows size or position changes.
                    if (homeViewModel.changeCountPositionInParent.value != it.positionInParent()) {
                        homeViewModel.changeCountPositionInParent.value = it.positionInParent()
                    }
                },
                numberChange, homeViewModel
            )
            val numberAllTime = cardDataBean.waitChange
            HuiPaoCrmNumberUnit(cardTabType, cardDataBean,Modifier.weight(1F), numberAllTime, homeViewModel)
        }
        // The Row and the brace canvas both start at this Column's content edge, so the x measured
        // in the Row lines up with the canvas's x axis. While no position is stored, x is null and
        // the brace draws nothing.
        CrmCardHorizontalBrace(Modifier.height(8.dp), homeViewModel.changeCountPositionInParent.value?.x)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each entry gets weight 1F, so n entries share the row equally; an empty list leaves
            // only the row's padding.
            cardDataBean.typeList.forEach { nearTimeChangeItem ->
                HuiPaoCrmNumberUnit(
                    cardTabType, cardDataBean,
                    Modifier.weight(1F),
                    nearTimeChangeItem,
                    homeViewModel
                )
            }
        }
    }
}

/**
 * A click writes the tab into the view model field for this card type, the same field Content
 * reads to pick the LiveData. isSelect compares each tab with that field, so exactly the stored
 * tab is highlighted.
 */
@Composable
fun HuiPaoCrmCardTabLayout(
    crmCardType: CrmCardType,
    tabList: List<CrmCardTabType>,
    homeViewModel: HomeViewModel
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp), verticalAlignment = Alignment.Top
    ) {
        tabList.forEach { tab ->
            HuiPaoCrmCardTab(
                Modifier
                    .weight(1F)
                    .clickable {
                        when (crmCardType) {
                            CrmCardType.MYSELF_CARD -> {
                                homeViewModel.myselfCrmCardTabType = tab
                            }
                            CrmCardType.TEM_CARD -> {
                                homeViewModel.temCrmCardTabType = tab
                            }
                        }
                    },
                tab.title, when (crmCardType) {
                    CrmCardType.MYSELF_CARD -> {
                        homeViewModel.myselfCrmCardTabType == tab
                    }
                    CrmCardType.TEM_CARD -> {
                        homeViewModel.temCrmCardTabType == tab
                    }
                }
            )
        }
    }
}

/**
 * Selected tabs get the secondary background with white text; others get the second card
 * background with subtitle-coloured text.
 */
@Composable
fun HuiPaoCrmCardTab(modifier: Modifier = Modifier, text: String, isSelect: Boolean) {
    Card(
        modifier = modifier.fillMaxSize(),
        shape = RectangleShape,
        backgroundColor = when (isSelect) {
            true -> {
                MaterialTheme.colors.secondary
            }
            false -> {
                getSecondCardBackgroundColor(MaterialTheme.colors)
            }
        },
        elevation = 0.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleText(
                modifier = Modifier,
                text = text,
                textColor = when (isSelect) {
                    true -> {
                        Color.White
                    }
                    false -> {
                        getSubTitleColor(MaterialTheme.colors)
                    }
                }
            )
        }
    }
}

/**
 * Shows a name over a count. The whole cell is clickable, but openHossTokenWeb only acts when url
 * is set.
 */
@Composable
fun HuiPaoCrmNumberUnit(
    crmCardTabType: CrmCardTabType,
    crmCardDataBean: CrmCardDataBean,
    modifier: Modifier = Modifier,
    numDataBean: CrmNumDataBean,
    homeViewModel: HomeViewModel
) {
    val currentContext = LocalContext.current
    Column(
        modifier = modifier.clickable {
            openHossTokenWeb(currentContext, numDataBean)
        },
        verticalArrangement = Arrangement.Top
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null name shows as an empty label.
            Text(
                text = numDataBean.name ?: "",
                style = MaterialTheme.typography.subtitle2,
                color = getSubTitleColor(MaterialTheme.colors),
                fontWeight = FontWeight.Bold
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = numDataBean.count.toString(),
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
            // The arrow appears under the same condition that makes a tap open a page: a non-null
            // url.
            if (numDataBean.url != null) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = "箭头",
                    tint = getSubTitleColor(MaterialTheme.colors)
                )
            }
        }
    }
}

/**
 * Shows the custom range start and end dates; tapping a row opens the matching date picker.
 * onDismissRequest does nothing, so the dialog stays until a button action runs.
 */
@Composable
fun CRMCardChooseTimeAlertDialog(crmCardType: CrmCardType, homeViewModel: HomeViewModel) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = { },
        text = {
            Column(verticalArrangement = Arrangement.Center) {
                Row(
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .clickable {
                            showStartDatePicker(context, homeViewModel)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "开始时间:  ",
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.subtitle1
                    )
                    // Formats the date with the yyyy-MM-dd pattern; DateTimeShowRow then splits it
                    // into boxed characters.
                    DateTimeShowRow(homeViewModel.diyTimePeriodBean.startTime.toString("yyyy-MM-dd"))
                }
                Row(
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .clickable {
                            showEndDatePicker(context, homeViewModel)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "结束时间:  ",
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.subtitle1
                    )
                    DateTimeShowRow(homeViewModel.diyTimePeriodBean.endTime.toString("yyyy-MM-dd"))
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    chooseTimeConfirmClick(homeViewModel, crmCardType)
                }
            ) {
                chooseTimeConfirmLabel()
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    chooseTimeDismissClick(homeViewModel)
                }
            ) {
                chooseTimeDismissLabel()
            }
        },
        title = { chooseTimeTitle() }
    )
}

/**
 * Explains each count of the data captured in crmAnswerDialogState. If that data is null, the body
 * is empty. The title interpolates crmCardTabType?.title, so a null tab type puts the text null
 * before the suffix.
 */
@Composable
fun CRMCardAnswerAlertDialog(crmAnswerDialogState: CrmCardAnswerDialogInfo, homeViewModel: HomeViewModel) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = {
            homeViewModel.crmAnswerDialogState = homeViewModel.crmAnswerDialogState.copy(
                isShowDialog = false
            )
        },
        text = {
            val crmCardDataBean = crmAnswerDialogState.crmCardDataBean
            if (crmCardDataBean != null) {
                Column {
                    // These items are listed as addCount, waitChange, changeCount, an order that
                    // differs from the card's top row, followed by each typeList entry after a
                    // 10.dp gap.
                    CRMCardAnswerInfoItem(crmCardDataBean.addCount)
                    CRMCardAnswerInfoItem(crmCardDataBean.waitChange)
                    CRMCardAnswerInfoItem(crmCardDataBean.changeCount)
                    HpSpacer(10.dp)
                    for (bean in crmCardDataBean.typeList) {
                        CRMCardAnswerInfoItem(bean)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    answerConfirmClick(homeViewModel)
                }
            ) {
                answerConfirmLabel()
            }
        },
        title = { InfoTitleText(text = "${crmAnswerDialogState.crmCardTabType?.title}名词解释", textColor = MaterialTheme.colors.primary, fontWeight = FontWeight.Bold) }
    )
}

/**
 * Shows one "name：remark" line. Every call in this file uses the default isPoint, so the
 * SubTitleText branch is the one taken.
 */
@Composable
fun CRMCardAnswerInfoItem(crmNumDataBean: CrmNumDataBean, isPoint: Boolean = false) {
    val remarkStr = crmNumDataBean.remark
    // Entries without a remark are skipped entirely.
    if (remarkStr != null) {
        Row(modifier = Modifier.padding(top = 5.dp), verticalAlignment = Alignment.Top) {
            val infoStr = "${crmNumDataBean.name}：${remarkStr}"
            if (isPoint) {
                TitleText(text = infoStr, textColor = MaterialTheme.colors.primary, fontWeight = FontWeight.Bold)
            } else {
                SubTitleText(text = infoStr, textColor = MaterialTheme.colors.onSurface)
            }
        }
    }
}

/**
 * Draws each character of dateTime: divider characters as plain text, all others in coloured
 * boxes. For example, a 10-character string with two dividers yields 8 boxes and 2 plain dashes.
 */
@Composable
fun DateTimeShowRow(
    dateTime: String,
    dividerStr: String = "-"
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        dateTime.forEach { singleChar ->
            val singleCharStr = singleChar.toString()
            // The comparison is between strings, so a dividerStr longer than one character never
            // matches and every character gets a box.
            if (singleCharStr != dividerStr) {
                NumWithBackgroundCard(singleCharStr)
            } else {
                Text(text = dividerStr)
            }
        }
    }
}

/**
 * A single character in white on a primary-coloured card with 1.dp outer padding.
 */
@Composable
fun NumWithBackgroundCard(
    num: String
) {
    Card(
        modifier = Modifier.padding(1.dp),
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = Color.White,
        elevation = 0.dp
    ) {
        Text(
            text = num,
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
            color = Color.White
        )
    }
}

// 横向括号
@Composable
fun CrmCardHorizontalBrace(modifier: Modifier = Modifier, centerX: Float?) {
    // Without a measured position nothing is drawn, and the Canvas takes no space.
    if (centerX != null) {
        val paintColor = getCrmCardDividerLineColor(MaterialTheme.colors)
        Canvas(
            modifier = modifier.fillMaxWidth()
        ) {
            // The line runs from the left edge to the right edge at half the canvas height.
            val x0 = 0F
            val y0 = size.height / 2
            val x1 = size.width
            val y1 = y0
            // The dp offsets are converted to pixels for the current screen density before being
            // added to the pixel position. The apex sits 15.dp right of centerX.
            val xCenter = centerX + 15.dp.toPx()
            // Width of the notch's base, centred on the apex.
            val paintWidth = 32.dp.toPx()
            // The apex sits 16.dp above the midline. The canvas is only 8.dp tall, so the apex
            // can land above the canvas's top edge.
            val arrowHeight = 16.dp.toPx()
            // Draws the line with an upward notch around xCenter, using a 3-pixel stroke that does
            // not scale with density. Example at density 2 with centerX 100: apex x is 130, the
            // base spans 98 to 162, y0 is 8 and the apex y is 8 - 32 = -24.
            drawPath(
                Path().apply {
                    moveTo(x0, y0)
                    lineTo(xCenter - paintWidth / 2, y0)
                    lineTo(xCenter, y0 - arrowHeight)
                    lineTo(xCenter + paintWidth / 2, y0)
                    lineTo(x1, y1)
                },
                color = paintColor,
                style = Stroke(width = 3F, cap = StrokeCap.Round, join = StrokeJoin.Round)
            )
        }
    }

}

/**
 * A null hossTokenValue is passed as an empty string. The data request is made before the sheet is
 * dismissed.
 */
fun bottomSheetUpdateHomeViewModelCrmDataAndTimePeriod(
    timePeriodBean: TimePeriodBean, homeViewModel: HomeViewModel, bottomSheetDialog: BottomSheetDialog, crmCardType: CrmCardType
) {
    homeViewModel.updateHuiPaoCrmDataFromType(
        homeViewModel.hossTokenValue ?: "", timePeriodBean, crmCardType
    )
    bottomSheetDialog.dismiss()
}

/**
 * A null url does nothing. Otherwise HossTokenWebActivity is started with the web type name and
 * the url as extras.
 */
fun openHossTokenWeb(currentContext: Context, numDataBean: CrmNumDataBean) {
    val crmDetail = numDataBean.url
    if (crmDetail != null) {
        val intent = Intent(currentContext, HossTokenWebActivity::class.java)
        intent.putExtra("WebType", HossWebType.HUIPAO_CRM_DIY_URL.name)
        intent.putExtra("WebDiyUrl", crmDetail)
        currentContext.startActivity(intent)
    }
}

/**
 * Opens a DatePickerDialog preset to today. Calendar.MONTH is zero-based, as DatePickerDialog
 * expects, and the listener also receives a zero-based month.
 */
fun showDateTimeSelectorDialog(context: Context, listener: DatePickerDialog.OnDateSetListener) {
    val calendar = Calendar.getInstance()
    val datePickerDialog = DatePickerDialog(
        context,
        listener,
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    )
    datePickerDialog.show()
}

/**
 * Stacks the tab strip, an end-aligned hint icon and the counts. The hint action is rebuilt on
 * each recomposition with the current tab type and data.
 */
@Composable
fun CrmDataCardBody(
    crmCardType: CrmCardType,
    homeViewModel: HomeViewModel,
    cardTabType: CrmCardTabType,
    cardDataBean: CrmCardDataBean
) {
    Column {
        // values() returns CLUE then BUS, so the tabs appear in declaration order.
        HuiPaoCrmCardTabLayout(crmCardType, CrmCardTabType.values().toList(), homeViewModel)
        // 阶段解释: the hint icon opens the explanation dialog for the shown tab's data
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 10.dp, top = 10.dp, end = 10.dp),
            horizontalArrangement = Arrangement.End
        ) {
            Row(modifier = Modifier.clickable(onClick = ShowCrmAnswerDialogAction(homeViewModel, cardTabType, cardDataBean))) {
                ComposableSingletonsHuiPaoCrmCardComposeViewKt.stageHintIcon()
            }
        }
        HuiPaoCrmCardContent(cardTabType, cardDataBean, homeViewModel)
    }
}

/**
 * Each of these wrappers builds a new action object and invokes it immediately through its invoke
 * operator.
 */
fun openCrmDataCard(context: Context) = OpenHuiPaoCrmWebAction(context)()

fun showStartDatePicker(context: Context, homeViewModel: HomeViewModel) = ChooseStartDateAction(context, homeViewModel)()

fun showEndDatePicker(context: Context, homeViewModel: HomeViewModel) = ChooseEndDateAction(context, homeViewModel)()

fun chooseTimeConfirmClick(homeViewModel: HomeViewModel, crmCardType: CrmCardType) =
    ConfirmDiyTimeAction(homeViewModel, crmCardType)()

fun chooseTimeDismissClick(homeViewModel: HomeViewModel) = CloseDiyTimeRangeDialogAction(homeViewModel)()

fun answerConfirmClick(homeViewModel: HomeViewModel) = ResetCrmAnswerDialogAction(homeViewModel)()

/**
 * These label wrappers pass their RowScope receiver as this into the shared lambdas of
 * ComposableSingletonsHuiPaoCrmCardComposeViewKt.
 */
@Composable
fun RowScope.chooseTimeConfirmLabel() = ComposableSingletonsHuiPaoCrmCardComposeViewKt.chooseTimeConfirmText(this)

@Composable
fun RowScope.chooseTimeDismissLabel() = ComposableSingletonsHuiPaoCrmCardComposeViewKt.chooseTimeDismissText(this)

@Composable
fun chooseTimeTitle() = ComposableSingletonsHuiPaoCrmCardComposeViewKt.chooseTimeTitleText()

@Composable
fun RowScope.answerConfirmLabel() = ComposableSingletonsHuiPaoCrmCardComposeViewKt.answerConfirmText(this)
