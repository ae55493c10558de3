/*
 * Renders one owner's run-circle timeline: a cover header, a fading sticky year bar, and rows that
 * each show a date column, a photo block and up to three lines of text. The entry composable picks
 * the skin theme, provides window insets, and invokes the value returned by
 * NewOnlyRunCircleListScreenContent. The row helpers work from creation-time strings.
 * timelineDateLabel drops the date when the previous row falls on the same day. timelineYearHeader
 * adds a year title when a past year begins. yearTextOrNull formats the year the same way. All of
 * them parse through toDateOrNull, which yields null for blank or unparseable text, so a bad
 * timestamp hides the label rather than failing.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.ui.theme.circleBarBorderColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleBarColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleMutedColor
import com.velmerio.keeprunning.jetpack.ui.theme.circlePhotoTileColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleTimelineTextColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleTitleColor
import com.velmerio.keeprunning.utils.SkinUtils
import com.velmerio.keeprunning.utils.solveUrl
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.statusBarsPadding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Text past this many lines is cut with an ellipsis.
 */
private const val TIMELINE_TEXT_MAX_LINES = 3

/**
 * Horizontal padding shared by the year bar and the rows, which keeps the chevron and the date
 * column on one vertical edge.
 */
private val TimelineGutter = 16.dp
/**
 * Split evenly into top and bottom row padding, so two adjacent rows end up 14 + 14 = 28dp apart.
 */
private val TimelineRowSpacing = 28.dp
/**
 * Fixed width even when a row has no label, so photo blocks in every row start at the same x.
 */
private val TimelineDateColumnWidth = 76.dp

/**
 * Fixed height of the cover header box.
 */
val MineCoverHeight = 296.dp

/**
 * Rows without photos reserve this width plus the 10dp spacer, so their text still lines up with
 * rows that have photos.
 */
private val TimelinePhotoBlockWidth = 116.dp
private val TimelinePhotoGap = 3.dp

/**
 * Compose 我的跑圈列表页（timeline 样式）。
 */
@Composable
fun NewOnlyRunCircleListScreen(
    ownerNickName: String,
    ownerPortrait: String,
    coverPainter: Painter,
    items: List<RunCircleItemBean>,
    isLoading: Boolean,
    isEnd: Boolean,
    onBack: () -> Unit,
    onLoadMore: () -> Unit,
    onItemClick: (RunCircleItemBean) -> Unit,
) {
    // The global skin may be null, in which case the theme falls back to SUN_MODE.
    val hpse = SkinUtils.GLOBAL_SKIN_ENUM
    HuiPaoAppTheme(hpse ?: HuiPaoSkinEnum.SUN_MODE) {
        ProvideWindowInsets {
            // The trailing () invokes the returned value inside ProvideWindowInsets, so any
            // statusBarsPadding in that content sees real insets.
            NewOnlyRunCircleListScreenContent(
                items = items,
                onLoadMore = onLoadMore,
                ownerNickName = ownerNickName,
                ownerPortrait = ownerPortrait,
                coverPainter = coverPainter,
                onBack = onBack,
                onItemClick = onItemClick,
                isLoading = isLoading,
                isEnd = isEnd,
            )()
        }
    }
}

/**
 * 时间线吸顶年份栏：当前年份 + 旋转后的 chevron，底部一条分隔线。
 * 左右端留白与 TimelineGutter 对齐使 chevron 与内容列对齐。
 */
@Composable
internal fun NewTimelineStickyYearBar(visible: Boolean, year: String?, onDoubleTap: (() -> Unit)? = null) {
    // 缓存最新 callback，使 pointerInput(Unit) 无需因回调变化而重启
    val currentOnDoubleTap by rememberUpdatedState(onDoubleTap)
    // The bar stays hidden while visible is false or year is null, and fades in and out over
    // 150ms.
    AnimatedVisibility(
        visible = visible && year != null,
        enter = fadeIn(animationSpec = tween(150)),
        exit = fadeOut(animationSpec = tween(150)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.circleBarColor)
                // 避开状态栏
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // pointerInput comes before padding, so double-taps on the gutter area are detected as
            // well.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .pointerInput(Unit) {
                        // Only double-taps are handled, and a null callback makes the gesture do
                        // nothing.
                        detectTapGestures(onDoubleTap = { currentOnDoubleTap?.invoke() })
                    }
                    .padding(horizontal = TimelineGutter),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // year can become null while the exit fade is still drawing this content, so the
                // empty-string fallback keeps the Text valid.
                Text(
                    text = year ?: "",
                    color = MaterialTheme.colors.circleMutedColor,
                    fontSize = 14.sp,
                )
                Spacer(Modifier.width(4.dp))
                // The left chevron is rotated -90 degrees so that it points down.
                Icon(
                    painter = painterResource(id = R.drawable.ic_circle_chevron_left),
                    contentDescription = null,
                    modifier = Modifier
                        .size(11.dp)
                        .rotate(-90f),
                    tint = MaterialTheme.colors.circleMutedColor,
                )
            }
            // 底部实线分割线
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(MaterialTheme.colors.circleBarBorderColor)
            )
        }
    }
}

/**
 * 吸顶年栏应显示的年份。
 * 返回 "YYYY年"，无法解析时间时返回 null。
 */
internal fun String?.yearTextOrNull(): String? {
    // Null, blank or unparseable input returns null here, and then no year is shown.
    val date = this.toDateOrNull() ?: return null
    // The Calendar uses the default time zone, so "2023-05-01 08:00" yields "2023年".
    val c = Calendar.getInstance().apply { time = date }
    return "${c.get(Calendar.YEAR)}年"
}

/**
 * 按下标遍历列表生成 lazy items。
 */
private fun LazyListScope.itemsIndexed(
    items: List<RunCircleItemBean>,
    itemContent: @Composable (index: Int, item: RunCircleItemBean) -> Unit,
) {
    // No keys are passed, so lazy items are identified by their position in the list.
    items(items.size) { index ->
        itemContent(index, items[index])
    }
}

/**
 * 自定义主题背景页头：封面图 + 渐变蒙层 + 左上返回 + 右下昵称 + 右下方形圆角头像。
 */
@Composable
internal fun NewMineCoverHeader(
    nickName: String,
    avatarUrl: String,
    coverPainter: Painter,
    onBack: () -> Unit,
) {
    // Children are drawn in declaration order: the cover, then the gradient over it, then the back
    // button, the nickname and the avatar on top.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(MineCoverHeight)
    ) {
        // Crop scales the cover to fill the whole 296dp box and trims whatever overflows.
        Image(
            painter = coverPainter,
            contentDescription = "主题封面",
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
        )
        // 顶部偏上一点的渐变遮罩
        Spacer(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0.0f to Color(0x40000000),
                        0.4f to Color(0x00000000),
                        1.0f to Color(0x26000000),
                    )
                )
        )

        // The button sits in the band that the gradient darkens most (alpha 0x40 at the top), so
        // the white icon stays visible on light covers.
        NewCircleIconButton(
            iconId = R.drawable.ic_circle_chevron_left,
            description = "返回",
            modifier = Modifier
                .align(Alignment.TopStart)
                // 避开状态栏
                .statusBarsPadding()
                .padding(start = 4.dp, top = 2.dp),
            size = 22.dp,
            tint = Color.White,
            onClick = onBack,
        )

        // The end padding of 94dp is the avatar's 16dp margin plus its 64dp width plus a 14dp gap,
        // so the ellipsized name never runs under the avatar.
        Text(
            text = nickName,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                // 为右下头像（64dp 以及边距）留出空间。
                .padding(end = 94.dp, bottom = 32.dp),
            style = MaterialTheme.typography.body1.copy(
                shadow = Shadow(
                    color = Color(0x80000000),
                    offset = Offset(0f, 1f),
                    blurRadius = 3f,
                ),
            ),
            color = Color.White,
            fontSize = 19.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // 圆角矩形头像
        AsyncImage(
            model = avatarUrl,
            contentDescription = "头像",
            imageLoader = VelmerioApplication.imageLoader,
            placeholder = painterResource(id = R.drawable.ic_user_head_default),
            error = painterResource(id = R.drawable.ic_user_head_default),
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 18.dp)
                .size(64.dp)
                .clip(RoundedCornerShape(8.dp)),
        )
    }
}

/**
 * timeline 一行：第一行上方（可选）年份标题，再跟左侧日期栏（日 + 月两列）
 * + 中间卡片缩略块 + 右侧多行文字。
 */
@Composable
internal fun NewTimelineRow(
    bean: RunCircleItemBean,
    label: DateLabel?,
    yearHeader: String?,
    isFirst: Boolean,
    onClick: () -> Unit,
) {
    // 封面：行动取 actionIcon，帖子取 smallPicPath。
    val coverUrl = if (bean.actionTitle.isNotEmpty()) {
        // An action whose icon is empty yields an empty list, and the row then shows no photo
        // block.
        bean.actionIcon.takeIf { it.isNotEmpty() }?.let { listOf(it) } ?: emptyList()
    } else {
        // A post with a null picture list is treated as having no photos.
        bean.smallPicPath ?: emptyList()
    }
    // A non-empty actionTitle marks the row as an action, which selects both the cover source and
    // the text.
    val text = if (bean.actionTitle.isNotEmpty()) bean.actionTitle else bean.postContent

    // The year title is emitted before the Row as a separate child of the caller's layout, not
    // inside the clickable area.
    if (yearHeader != null) {
        Text(
            text = yearHeader,
            modifier = Modifier.padding(start = TimelineGutter, top = 32.dp, end = TimelineGutter),
            color = MaterialTheme.colors.circleTitleColor,
            fontSize = 25.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    // Clip comes before clickable so the ripple follows the 12dp corners, and padding comes after
    // so the padded area also takes clicks. The first row gets 20dp of top padding and every other
    // row gets 14dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(
                start = TimelineGutter,
                top = if (isFirst) 20.dp else TimelineRowSpacing / 2,
                end = TimelineGutter,
                bottom = TimelineRowSpacing / 2,
            ),
        verticalAlignment = Alignment.Top,
    ) {
        // 日期列
        Box(modifier = Modifier.width(TimelineDateColumnWidth), contentAlignment = Alignment.TopStart) {
            // A null label leaves the fixed-width column empty, which is how later rows from the
            // same day appear.
            if (label != null) {
                val month = label.month
                // timelineDateLabel sets month to null only for the 今天 and 昨天 words, which are
                // drawn alone at 24sp.
                if (month == null) {
                    Text(
                        text = label.day,
                        color = MaterialTheme.colors.circleTitleColor,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    )
                } else {
                    // The 28sp day and the 13sp month share a baseline, so "05" and "3月" sit on
                    // one line.
                    Row(verticalAlignment = Alignment.Top) {
                        Text(
                            text = label.day,
                            modifier = Modifier.alignByBaseline(),
                            color = MaterialTheme.colors.circleTitleColor,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            text = month,
                            modifier = Modifier
                                .alignByBaseline()
                                .padding(start = 3.dp),
                            color = MaterialTheme.colors.circleTitleColor,
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        }

        Spacer(Modifier.width(12.dp))

        // 中间缩略图块：按 1/2/3/4/其余（最多 9 张）布局
        if (coverUrl.isNotEmpty()) {
            // The block is always 116dp wide, whatever the photo count.
            TimelinePhotoBlock(coverUrl)
            Spacer(Modifier.width(10.dp))
        } else {
            // With no photos the row reserves 116 + 10 = 126dp, so the text keeps its x position.
            Spacer(Modifier.width(TimelinePhotoBlockWidth + 10.dp))
        }

        // 右侧文字
        if (text.isNotBlank()) {
            // weight(1f) gives the text all the width left after the date column and the photo
            // block.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.circleTimelineTextColor,
                fontSize = 15.sp,
                lineHeight = 22.5.sp,
                maxLines = TIMELINE_TEXT_MAX_LINES,
                overflow = TextOverflow.Ellipsis,
            )
        } else {
            // Blank text still takes up the remaining width, which keeps the row's layout
            // unchanged.
            Spacer(Modifier.weight(1f))
        }
    }
}

@Composable
private fun TimelinePhotoBlock(photos: List<String>) {
    // All tile sizes are derived from the block width so that every layout totals 116dp across.
    val gap = TimelinePhotoGap
    val outerWidth = TimelinePhotoBlockWidth
    // (116 - 3) / 2 = 56.5dp, so two tiles plus one gap fill the width.
    val halfW = (outerWidth - gap) / 2
    // (116 - 2 × 3) / 3 ≈ 36.67dp, so three tiles plus two gaps fill the width.
    val thirdW = (outerWidth - gap * 2) / 3

    Box(modifier = Modifier.width(outerWidth), contentAlignment = Alignment.TopStart) {
        // An empty list would reach the else branch and draw nothing; the caller only calls this
        // when photos exist.
        when (photos.size) {
            // A single photo is shown as a 116dp square.
            1 -> TimelineThumb(photos[0], outerWidth, outerWidth)
            2 -> Row(horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.Top) {
                photos.forEach { TimelineThumb(it, halfW, halfW) }
            }
            // The left tile is 56.5 × 116. The two stacked right tiles total 56.5 + 3 + 56.5 =
            // 116, so the block stays square.
            3 -> Row(horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.Top) {
                TimelineThumb(photos[0], halfW, outerWidth)
                Column(verticalArrangement = Arrangement.spacedBy(gap), horizontalAlignment = Alignment.Start) {
                    TimelineThumb(photos[1], halfW, halfW)
                    TimelineThumb(photos[2], halfW, halfW)
                }
            }
            // Four photos form a 2×2 grid of 56.5dp tiles.
            4 -> Column(verticalArrangement = Arrangement.spacedBy(gap), horizontalAlignment = Alignment.Start) {
                photos.chunked(2).forEach { pair ->
                    Row(horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.Top) {
                        pair.forEach { TimelineThumb(it, halfW, halfW) }
                    }
                }
            }
            else -> Column(verticalArrangement = Arrangement.spacedBy(gap), horizontalAlignment = Alignment.Start) {
                // Five or more photos are capped at 9 and laid out in rows of three. For example,
                // 5 photos give a row of 3 and a row of 2, with the second row left-aligned.
                photos.take(9).chunked(3).forEach { chunk ->
                    Row(horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.Top) {
                        chunk.forEach { TimelineThumb(it, thirdW, thirdW) }
                    }
                }
            }
        }
    }
}

@Composable
private fun TimelineThumb(url: String, width: Dp, height: Dp) {
    // The URL passes through solveUrl before loading, and the app icon stands in while loading or
    // on error. The background is applied after the clip, so the tile colour shows through with
    // the same 2dp corners.
    AsyncImage(
        model = url.solveUrl(),
        contentDescription = "会跑圈图片",
        imageLoader = VelmerioApplication.imageLoader,
        placeholder = painterResource(id = R.mipmap.ic_app),
        error = painterResource(id = R.mipmap.ic_app),
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .size(width, height)
            .clip(RoundedCornerShape(2.dp))
            .background(MaterialTheme.colors.circlePhotoTileColor),
    )
}

/**
 * Returns null when current cannot be parsed or falls on the same calendar day as previous. An
 * unparseable previous counts as a different day, so that row gets a label.
 */
internal fun timelineDateLabel(current: String?, previous: String?): DateLabel? {
    val currentDate = current.toDateOrNull() ?: return null
    val previousDate = previous.toDateOrNull()
    if (previousDate != null && isSameDay(currentDate, previousDate)) return null

    // Today and yesterday are computed from the device clock on each call, so labels change after
    // midnight when the row recomposes.
    val today = Calendar.getInstance().time
    val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time
    return when {
        // Today and yesterday are checked before the numeric form, so a post from yesterday shows
        // 昨天 rather than its day number.
        isSameDay(currentDate, today) -> DateLabel(day = "今天", month = null)
        isSameDay(currentDate, yesterday) -> DateLabel(day = "昨天", month = null)
        else -> {
            // Calendar.MONTH is zero-based, hence the + 1. For example, "2024-03-05 10:00" gives
            // day "05" and month "3月".
            val c = Calendar.getInstance().apply { time = currentDate }
            DateLabel(
                day = c.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0'),
                month = "${c.get(Calendar.MONTH) + 1}月",
            )
        }
    }
}

/**
 * 若当前数据行的年份与上一行不同，则返回要展示的年份文本；今年返回 null。
 */
internal fun timelineYearHeader(current: String?, previous: String?): String? {
    // Unparseable current text gives no header.
    val currentDate = current.toDateOrNull() ?: return null
    val c = Calendar.getInstance().apply { time = currentDate }
    val year = c.get(Calendar.YEAR)
    // Rows from the current year never get a header.
    if (year == Calendar.getInstance().get(Calendar.YEAR)) return null
    // A missing or unparseable previous date counts as the current year. So the first row from an
    // earlier year, including one at the very top of the list, gets its header.
    val prevYear = previous.toDateOrNull()?.let {
        Calendar.getInstance().apply { time = it }.get(Calendar.YEAR)
    } ?: Calendar.getInstance().get(Calendar.YEAR)
    // For example, current 2022 after previous 2023 returns "2022年", while current 2022 after
    // previous 2022 returns null.
    return if (year != prevYear) "${year}年" else null
}

/**
 * The pattern with seconds is tried first. It fails on text that has no seconds, which then falls
 * to the minute-only pattern.
 */
private val CREATION_DATE_FORMATS = listOf(
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA),
    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA),
)

private fun String?.toDateOrNull(): Date? {
    // Null or blank input returns null without trying any pattern.
    if (this.isNullOrBlank()) return null
    for (fmt in CREATION_DATE_FORMATS) {
        try {
            // The first pattern that parses wins. A ParseException is caught, and the next pattern
            // is tried.
            return fmt.parse(this)
        } catch (_: Exception) {
            // try next format
        }
    }
    // Reached only when no pattern matched.
    return null
}

/**
 * Compares the year and the day of the year in the default time zone. So 2023-12-31 and 2024-12-31
 * differ by year even though both have the same month and day.
 */
private fun isSameDay(a: Date, b: Date): Boolean {
    val ca = Calendar.getInstance().apply { time = a }
    val cb = Calendar.getInstance().apply { time = b }
    return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) &&
            ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
}
