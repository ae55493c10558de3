/*
 * Shows a collapsible card of app notifications inside a classic Android view hierarchy. The host
 * view keeps the list, the ignore callback and the expanded flag as Compose state. Callers replace
 * or remove items through its two methods, and Content draws NotificationList only while the list
 * has items. NotificationList draws a header row that toggles the shared expanded flag and rotates
 * an arrow. Below it, it shows either the first notification or all of them, and animates the swap
 * unless there are more than 20. NotificationContent draws one entry and reports taps as processed
 * or ignored through the callback, saving an EventAction row when the entry carries an action.
 */
package com.velmerio.keeprunning.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.AbstractComposeView
import com.velmerio.keeprunning.jetpack.retrofit.response.AppNotification
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.EventAction
import com.velmerio.keeprunning.jetpack.retrofit.response.NotificationProcessResult
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.utils.secToDistanceNowStr

/**
 * All three fields are Compose snapshot state, so writes from the owning screen recompose Content
 * without any extra invalidate call.
 */
@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalMaterialApi
class NotificationListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AbstractComposeView(context, attrs, defStyle) {

    /**
     * Content reads this list, so adding or removing items recomposes the card. The same instance
     * is handed to NotificationList, which iterates it directly.
     */
    var appNotificationList: SnapshotStateList<AppNotification> = mutableStateListOf<AppNotification>()
    /**
     * Defaults to a no-op. Because it is delegated to mutableStateOf, assigning a new lambda
     * recomposes Content with it. The lambda receives the notification and a
     * NotificationProcessResult value string.
     */
    var onClickedIgnore by mutableStateOf({ _: AppNotification, _: String -> })
    /**
     * Expanded flag shared with NotificationList, which toggles this same object on header taps,
     * so the owner can read or preset it; it starts collapsed.
     */
    var notificationIsExpend: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Fills the existing list in place rather than assigning a new one, so the instance
     * NotificationList iterates is the one that changes. Passing an empty list makes Content draw
     * nothing.
     */
    fun refreshAppNotification(list: List<AppNotification>) {
        appNotificationList.clear()
        appNotificationList.addAll(list)
    }

    /**
     * Removes the first element equal to the argument and does nothing if none matches; removing
     * the last item hides the whole card.
     */
    fun removeAppNotification(appNotification: AppNotification) {
        appNotificationList.remove(appNotification)
    }

    @Composable
    override fun Content() {
        // With no notifications nothing is composed, so the header, background and padding
        // disappear as well.
        if (appNotificationList.isNotEmpty()) {
            NotificationList(appNotificationList, onClickedIgnore, notificationIsExpend)
        }
    }
}

/**
 * 消息列表视图
 */
@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun NotificationList(
    appNotificationList: SnapshotStateList<AppNotification>,
    onClickedIgnore: (notification: AppNotification, action: String) -> Unit,
    notificationIsExpend: MutableState<Boolean>
) {
    // Everything is wrapped so the MaterialTheme colors and typography read below come from
    // HuiPaoAppTheme.
    HuiPaoAppTheme {
        // remember keeps the first state object passed in for the life of this composition, so a
        // different MutableState passed later is ignored and toggles keep going to the object the
        // host view owns.
        val notificationListExpand = remember { notificationIsExpend }
        // The arrow sits at 0 degrees when collapsed and 180 when expanded. The turn starts 100 ms
        // after a change and lasts 100 ms, so it runs alongside the delayed fade-in of the new
        // content.
        val angle: Float by animateFloatAsState(
            targetValue = if (notificationListExpand.value) 180f else 0f,
            animationSpec = tween(
                durationMillis = 100,
                delayMillis = 100
            )
        )
        Column(
            modifier = Modifier
                .padding(10.dp)
                .background(
                    MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(10.dp)
        ) {
            // The whole header row is the toggle target. SpaceBetween puts the title group on the
            // left and the arrow on the right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        notificationListExpand.value = !notificationListExpand.value
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A thin 3 by 14 dp bar in the secondary color marks the title.
                    Spacer(
                        Modifier
                            .height(14.dp)
                            .width(3.dp)
                            .background(
                                MaterialTheme.colors.secondary,
                            )
                    )
                    Text(
                        text = "我的消息",
                        modifier = Modifier.padding(start = 10.dp),
                        color = MaterialTheme.colors.secondary,
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.h6,
                    )
                }
                // Rotated by angle, so the drop-down arrow flips upward while the list is
                // expanded.
                Icon(
                    Icons.Default.ArrowDropDown,
                    contentDescription = "展开收回箭头",
                    modifier = Modifier.size(24.dp).rotate(angle),
                    tint = MaterialTheme.colors.onSurface,
                )
            }
            val list = appNotificationList
            // Above 20 items the list is drawn without AnimatedContent, so expanding or collapsing
            // switches instantly; at 20 or fewer the swap fades and resizes. Both branches show
            // the same content: the first item when collapsed and every item when expanded.
            if (list.size > 20) {
                Column(modifier = Modifier) {
                    if (!notificationListExpand.value) {
                        if (list.isNotEmpty()) NotificationContent(
                            notification = list.first(),
                            onClickedIgnore = onClickedIgnore
                        )
                    } else {
                        list.forEachIndexed { index, appNotification ->
                            NotificationContent(
                                notification = appNotification,
                                onClickedIgnore = onClickedIgnore
                            )
                            // Dividers go between items only, never after the last one; for three
                            // items, only indices 0 and 1 get one.
                            if (index != list.lastIndex) {
                                Spacer(
                                    Modifier
                                        .height(1.dp)
                                        .fillMaxWidth()
                                        .background(
                                            MaterialTheme.colors.background
                                        )
                                        .padding(bottom = 5.dp)
                                )
                            }
                        }
                    }
                }
            } else {
                // Keyed on the expanded flag. When it flips, the old layout fades out at once over
                // 100 ms and the new one fades in after a 100 ms delay, so the two barely overlap.
                AnimatedContent(
                    notificationListExpand.value,
                    transitionSpec = {
                        fadeIn(animationSpec = tween(durationMillis = 100, delayMillis = 100)) with
                                fadeOut(
                                    animationSpec = tween(
                                        durationMillis = 100,
                                        delayMillis = 0
                                    )
                                ) using
                                SizeTransform { initialSize, targetSize ->
                                    if (targetState) {
                                        // When expanding, the width reaches its target in the
                                        // first 100 ms while the height stays put, and the height
                                        // then grows until 200 ms.
                                        keyframes {
                                            IntSize(targetSize.width, initialSize.height) at 100
                                            durationMillis = 200
                                        }
                                    } else {
                                        // When collapsing, the height shrinks to its target first
                                        // while keeping the old width, and the width changes in
                                        // the last 100 ms.
                                        keyframes {
                                            IntSize(
                                                initialSize.width,
                                                targetSize.height
                                            ) at 100
                                            durationMillis = 200
                                        }
                                    }
                                }
                    }
                ) { targetExpand ->
                    Column(modifier = Modifier) {
                        // targetExpand is the state this content was built for, not the live flag,
                        // so the outgoing layout keeps its old look while it fades out.
                        if (!targetExpand) {
                            // first() throws NoSuchElementException on an empty list, and this
                            // guard keeps a collapsed card with no items from calling it.
                            if (list.isNotEmpty()) NotificationContent(
                                notification = list.first(),
                                onClickedIgnore = onClickedIgnore
                            )
                        } else {
                            list.forEachIndexed { index, appNotification ->
                                NotificationContent(
                                    notification = appNotification,
                                    onClickedIgnore = onClickedIgnore
                                )
                                if (index != list.lastIndex) {
                                    Spacer(
                                        Modifier
                                            .height(1.dp)
                                            .fillMaxWidth()
                                            .background(
                                                MaterialTheme.colors.background
                                            )
                                            .padding(bottom = 5.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}

/**
 * 消息内容视图
 */
@Composable
fun NotificationContent(
    notification: AppNotification,
    onClickedIgnore: (notification: AppNotification, action: String) -> Unit
) {
    // A tap on the entry first reports it as processed, then records its action. The lambda is
    // keyed on the callback and the notification, so it is rebuilt only when one of them changes.
    val onCLickNotification = remember(onClickedIgnore, notification) {
        {
            onClickedIgnore(notification, NotificationProcessResult.RESULT_PROCESSED.value)
            // 保存通知对应的行为到数据库
            if (notification.action != null && notification.actionId != null) {
                VelmerioApplication.appDatabase.eventActionDao().insertEventAction(
                    EventAction(
                        actionType = notification.action!!,
                        actionId = notification.actionId!!,
                        params = notification.parameters ?: ""
                    )
                )
            }
        }
    }
    // The ignore handler reports the RESULT_IGNORED value instead and writes nothing to the
    // database.
    val onIgnore = remember(onClickedIgnore, notification) {
        {
            onClickedIgnore(notification, NotificationProcessResult.RESULT_IGNORED.value)
        }
    }
    // The whole entry is the processed tap target. The ignore row below has its own clickable,
    // which handles taps that land inside it.
    Column(
        modifier = Modifier
            .padding(0.dp, 0.dp, 0.dp, 0.dp)
            .clickable(onClick = onCLickNotification)
    ) {
        val annotatedText = buildAnnotatedString {
            // A space and then the inline icon slot follow the title, so the icon sits right after
            // the last word and wraps with the text.
            append(notification.title + " ")
            // The alternate text "[icon]" marks where the inline icon is placed
            appendInlineContent("inlineContent", "[icon]")
        }
        // Creates a map of composables that you can reference from the annotated string
        val inlineContent = mapOf(
            // create an entry with the same id as used above
            Pair(
                // This tells the [CoreText] to replace the placeholder string "[icon]" by the composable
                // given in the [InlineTextContent] object.
                "inlineContent",
                InlineTextContent(
                    // Placeholder tells text layout the expected size and vertical alignment of
                    // children composable.
                    Placeholder(
                        width = 18.sp,
                        height = 18.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                    )
                ) {
                    // Icon color depends on the notification priority
                    val severityColor = when (notification.priority) {
                        "1" -> Color(0xFFE14440)
                        "2" -> Color(0xFFE6A23C)
                        "3" -> Color(0xFF67C23A)
                        else -> Color(0xFF67C23A)
                    }
                    // Priorities 1, 2 and 3 each get their own tint, and any other value uses the
                    // tint of 3. Priority 4 draws no icon, but the 18 sp placeholder still
                    // reserves its space in the line.
                    if (notification.priority != "4") Icon(
                        painter = painterResource(id = R.drawable.svg_notification),
                        contentDescription = "",
                        tint = severityColor
                    )
                }
            )
        )
        HpSpacer(10.dp)
        // The title is drawn with the inlineContent map; its key "inlineContent" ties the
        // placeholder in annotatedText to the icon composable.
        Text(
            text = annotatedText,
            modifier = Modifier.padding(bottom = 2.dp),
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Normal,
            inlineContent = inlineContent,
            style = MaterialTheme.typography.h6
        )
        // The bottom row puts the secToDistanceNowStr text for notificationTimeInSeconds on the
        // left and the ignore control on the right.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 5.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = notification.notificationTimeInSeconds.secToDistanceNowStr(),
                color = MaterialTheme.colors.getSubTitleColor(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
            // Only this icon and label trigger onIgnore. A tap anywhere else in the entry counts
            // as processed.
            Row(
                modifier = Modifier.clickable(onClick = onIgnore),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painterResource(id = R.drawable.svg_remove),
                    contentDescription = "忽略",
                    modifier = Modifier.size(12.dp),
                    tint = MaterialTheme.colors.getSubTitleColor(),
                )
                Text(
                    text = "忽略",
                    color = MaterialTheme.colors.getSubTitleColor(),
                    fontSize = 12.sp
                )
            }
        }
    }
}
