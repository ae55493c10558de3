/*
 * Shows a paged feed of run-circle posts in Jetpack Compose, with every composable sharing one
 * RunCircleViewModel obtained through Hilt. RunCircleListScreen wraps the scaffold in the app
 * theme and a window-insets provider. RunCircleList collects the view model's paging flow into
 * pull-to-refresh over a LazyColumn whose rows come from runCircleListContent. Each post row reads
 * cached user info from the view model's Realm and shows the name, then an action card or text
 * with thumbnails, then a footer with date, delete, favourite and comment controls. Tapping a
 * thumbnail writes runCircleShowBigImageBean with the tapped index, BigImageDialog pages through
 * such a bean and writes a hidden one back when tapped, and favourite counts are adjusted from
 * runCircleItemActionMap without reloading the page.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMine.OnlyRunCircleListActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.components.smartrefreshlayout.SwipeRefreshLayout
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.ui.theme.subTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleShowBigImageBean
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleViewModel
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.solveUrl
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

/**
 * Tag passed to every LogUtils.d call in this file.
 */
private val TAG = "RunCircleListScreen"
var times = 0;
/**
 * Entry composable: the default hiltViewModel() resolves the view model from the current owner,
 * and the same model is handed down to the scaffold.
 */
@Composable
fun RunCircleListScreen(
    model: RunCircleViewModel = hiltViewModel()
) {
    // The context is read once here and passed explicitly to the scaffold, because that call takes
    // it as an argument.
    val context = LocalContext.current
    HuiPaoAppTheme {
        ProvideWindowInsets {
            RunCircleListScreenScaffold(model, context)
        }
    }
}

/**
 * Full-screen viewer for the image list in the given bean; the pager, the dot indicator and the
 * close gesture all read the same bean.
 */
@Composable
fun BigImageDialog(
    runCircleShowBigImageBean: RunCircleShowBigImageBean,
    model: RunCircleViewModel = hiltViewModel()
) {
    LogUtils.d(TAG, "BigImageDialog:${runCircleShowBigImageBean}")
    // rememberPagerState only uses its argument as the initial page, so a bean with currentIndex 2
    // and three urls opens on the third image; later changes to currentIndex in the same
    // composition do not move the pager.
    val state = rememberPagerState(runCircleShowBigImageBean.currentIndex)
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF212126))
            .clickable {
                model.runCircleShowBigImageBean.value =
                    RunCircleShowBigImageBean(false)
            }
    ) {
        // One page per url, so the page index `it` is always a valid index into imgUrlList.
        HorizontalPager(
            count = runCircleShowBigImageBean.imgUrlList.size,
            modifier = Modifier.align(Alignment.Center),
            state = state
        ) {
            // Each stored path goes through solveUrl before loading, as every image url in this
            // file does.
            val imgUrl = solveUrl(runCircleShowBigImageBean.imgUrlList.get(it))
            // Loads through the application-wide image loader, with the app icon used both while
            // loading and on failure.
            AsyncImage(
                model = imgUrl,
                contentDescription = "会跑圈大图",
                imageLoader = VelmerioApplication.imageLoader,
                modifier = Modifier
                    .fillMaxWidth(),
                placeholder = painterResource(id = R.mipmap.ic_app),
                error = painterResource(id = R.mipmap.ic_app),
                contentScale = ContentScale.FillWidth
            )
        }
        // Page indicator pinned to the bottom, drawn over the pager.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // One 6dp dot per image; the dot whose index equals state.currentPage is white and the
            // rest are grey, so it follows swipes.
            runCircleShowBigImageBean.imgUrlList.forEachIndexed { index, it ->
                Spacer(
                    modifier = Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(if (index == state.currentPage) Color.White else Color(0xFF707070))
                )
                // Gaps go only between dots: three images give dot, gap, dot, gap, dot, with no
                // trailing gap.
                if (index != runCircleShowBigImageBean.imgUrlList.lastIndex) {
                    HpSpacer(width = 5.dp)
                }
            }
        }
    }
}

/**
 * Feed list with pull-to-refresh, fed by the view model's paging flow.
 */
@Composable
fun RunCircleList(
    model: RunCircleViewModel = hiltViewModel()
) {
    // The cast requires the composable to be hosted in a ComponentActivity; any other context
    // throws ClassCastException.
    val activity = LocalContext.current as ComponentActivity
    // Collecting here ties the paging items to this composition; both the refresh callback and the
    // list content use this one instance.
    val runCircleLazyPagingItems =
        model.runCircleListFlow.collectAsLazyPagingItems()
    // The spinner shows only while the model's isRefresh flag is set and the paging refresh state
    // is Loading, so a load that was not started by a pull shows no spinner unless the flag is
    // already true.
    SwipeRefreshLayout(
        refreshing = (model.isRefresh.value && (runCircleLazyPagingItems.loadState.refresh is LoadState.Loading)),
        onRefresh = {
            LogUtils.d(TAG, "RunCircleList-刷新");
            runCircleLazyPagingItems.refresh()
            model.isRefresh.value = true;
        }
    ) {
        // Rows are emitted by runCircleListContent, which receives the model, the paging items and
        // the activity.
        LazyColumn(modifier = Modifier.fillMaxHeight().background(MaterialTheme.colors.background)) {
            runCircleListContent(model, runCircleLazyPagingItems, activity)
        }
    }
}

/**
 * Footer slogan centred between two lines; the free width is split by weights 1, 1.5, 1.5 and 1, a
 * total of 5.
 */
@Composable
fun HuiPaoBottomLine() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Blank outer margin: with 300dp of free width, each margin takes 60dp and each line takes
        // 90dp.
        Spacer(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
        )
        Spacer(
            modifier = Modifier
                .weight(1.5f)
                .height(1.dp)
                .background(MaterialTheme.colors.subTitleColor)
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = "会跑·人生更美好",
            color = MaterialTheme.colors.subTitleColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.subtitle1
        )
        Spacer(modifier = Modifier.width(5.dp))
        Spacer(
            modifier = Modifier
                .weight(1.5f)
                .height(1.dp)
                .background(MaterialTheme.colors.subTitleColor)
        )
        Spacer(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
        )
    }
}

/**
 * Header with the cover image, the user's nickname and avatar; taps open the cover menu or the
 * user's own post list.
 */
@Composable
fun RunCircleHeaderCard(
    model: RunCircleViewModel = hiltViewModel()
) {
    val activity = LocalContext.current as ComponentActivity
    val value = model.runCircleHeaderShowBean
    // 195dp tall: the cover fills the top 180dp, and the bottom-aligned row with its 52dp avatar
    // starts at about 143dp, so the avatar overlaps the cover and its lower 15dp hangs below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(15.dp + 180.dp)
            .background(MaterialTheme.colors.background)
    ) {
        // Local bitmap first, then the remote header url, then the bundled default
        val painter = value.headerBitmap?.let {
            // Painter for the locally held bitmap, remembered so recompositions reuse it.
            rememberAsyncImagePainter(it)
        } ?: value.headerUrl?.let {
            val imgUrl = solveUrl(it)
            // Remote cover: the bundled default background is shown while loading and on error, so
            // the header is never blank.
            rememberAsyncImagePainter(model = ImageRequest.Builder(LocalContext.current).data(imgUrl)
                .apply {
                    placeholder(R.drawable.bg_activity_run_circle_top)
                    error(R.drawable.bg_activity_run_circle_top)
                }.build()
            )
        } ?: painterResource(id = R.drawable.bg_activity_run_circle_top)
        Image(
            painter = painter,
            contentDescription = "会跑圈顶部背景图",
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .align(Alignment.TopCenter)
                .clickable {
                    // Cover menu with two choices, dispatched below by position.
                    val items = arrayOf<CharSequence>("更换主题封面", "恢复默认")
                    val builder = AlertDialog.Builder(activity)
                        .setItems(items) { dialog, which ->
                            LogUtils.d(TAG, "" + which)
                            // which is the index into items: 0 starts the permission check and
                            // album picker, 1 calls saveUserBackground with an empty string, the
                            // activity and the model.
                            when (which) {
                                0 -> {
                                    model.runCircleController.queryPermissionAndOpenAlbum(activity)
                                }
                                1 -> {
                                    model.runCircleController.saveUserBackground("", activity, model)
                                }
                            }
                        }
                    builder.show()
                },
            contentScale = ContentScale.Crop
        )
        Row(
            modifier = Modifier.align(Alignment.BottomEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Nickname and portrait come from the global AppConfig.SELFINFO rather than from the
            // view model.
            Text(
                text = AppConfig.SELFINFO.nickName,
                modifier = Modifier
                    .padding(top = 10.dp),
                color = Color.White,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.width(5.dp))
            AsyncImage(
                model = solveUrl(AppConfig.SELFINFO.portrait),
                contentDescription = "会跑圈头像",
                imageLoader = VelmerioApplication.imageLoader,
                modifier = Modifier
                    .height(52.dp)
                    .width(52.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .clickable {
                        // Tapping the avatar opens OnlyRunCircleListActivity with no extras.
                        activity.startActivity(
                            Intent(
                                activity,
                                OnlyRunCircleListActivity::class.java
                            )
                        )
                    },
                placeholder = painterResource(id = R.drawable.ic_user_head_default),
                error = painterResource(id = R.drawable.ic_user_head_default)
            )
            Spacer(modifier = Modifier.width(10.dp))
        }

    }
}

/**
 * One feed row: avatar, name and content, followed by a 1dp divider.
 */
@Composable
fun RunCircleListItem(
    runCircleItemBean: RunCircleItemBean,
    model: RunCircleViewModel = hiltViewModel()
) {
    val activity = LocalContext.current as Activity
    // The Realm lookup is keyed on userId, so it runs once per user instead of on every
    // recomposition, and again only when the row is shown for a different user; the state stays
    // null when no UserBasicInfo row exists.
    val userBasicInfo =
        remember(key1 = runCircleItemBean.userId) {
            mutableStateOf(
                model.mRealm.where(UserBasicInfo::class.java)
                    .equalTo("userId", runCircleItemBean.userId).findFirst()?.let {
                        // copyFromRealm returns an unmanaged copy, so the object can be read later
                        // without touching the Realm; it also means later Realm changes do not
                        // reach this row.
                        model.mRealm.copyFromRealm(it)
                    }
            )
        };
    // Tapping the row opens the detail screen for feedId; the avatar has its own click handler,
    // which takes that tap instead.
    Column(horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .clickable {
                model.runCircleController.enterRunCircleDetailActivity(
                    activity, runCircleItemBean.feedId
                )
            }) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(start = 10.dp, top = 6.dp)
        ) {
            // The model is null when user info or its small portrait is missing; the default head
            // drawable covers loading and error.
            AsyncImage(
                model = userBasicInfo.value?.portraitSmall?.let { solveUrl(it) },
                contentDescription = "会跑圈列表头像",
                imageLoader = VelmerioApplication.imageLoader,
                modifier = Modifier
                    .padding(5.dp)
                    .height(40.dp)
                    .width(40.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .clickable {
                        // Avatar taps go through the generic action handler with the "ViewUser"
                        // action and the poster's userId.
                        ActionSolveUtils(activity).onClickRecommendItem(
                            "ViewUser",
                            runCircleItemBean.userId
                        )
                    },
                placeholder = painterResource(id = R.drawable.ic_user_head_default),
                error = painterResource(id = R.drawable.ic_user_head_default),
                contentScale = ContentScale.FillBounds
            )
            RunCircleDetailContent(runCircleItemBean, userBasicInfo.value);
        }
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
        )
    }
}

/**
 * Body of a feed row; value may be null when no cached user info was found.
 */
@Composable
fun RunCircleDetailContent(
    runCircleItemBean: RunCircleItemBean,
    value: UserBasicInfo?,
) {
    Column(horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
        , modifier = Modifier
            .fillMaxWidth()
            .padding(start = 5.dp, top = 5.dp, end = 10.dp, bottom = 0.dp)
    ) {
        // A non-blank remark name wins over the nickname; without user info the label masks the
        // id, so userId "12345678" shows the fixed prefix, then ***, then 45678. The fallback
        // needs a userId of at least three characters.
        Text(
            text = value?.let {
                if (it.remarkName.isNullOrBlank()) it.nickName else it.remarkName
            } ?: "会跑用户***${runCircleItemBean.userId.substring(3)}",
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.Bold, style = MaterialTheme.typography.h6
        )
        // A non-empty actionTitle means the post shows an action card instead of its text and
        // photos.
        if (runCircleItemBean.actionTitle.length > 0) {
            Spacer(modifier = Modifier.height(10.dp))
            RunCircleDetailActionContent(runCircleItemBean = runCircleItemBean)
        } else {
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = runCircleItemBean.postContent,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle1
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Photos are drawn only when smallPicPath is non-null, which the photo group relies on
            // when it uses !!.
            if (runCircleItemBean.smallPicPath != null) {
                RunCircleDetailPhotoGroup(runCircleItemBean)
            }
        }
        // The footer is drawn for both kinds of post.
        RunCircleDetailFooter(runCircleItemBean);
    }
}

/**
 * Row of 84dp thumbnails with 10dp spacing, each opening the large-image viewer.
 */
@Composable
fun RunCircleDetailPhotoGroup(
    runCircleItemBean: RunCircleItemBean,
    model: RunCircleViewModel = hiltViewModel()
) {

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp)
    ) {
        run {
            // Non-null is guaranteed by the caller's check on smallPicPath.
            runCircleItemBean.smallPicPath!!.forEachIndexed { index, s ->
                AsyncImage(
                    model = solveUrl(s),
                    contentDescription = "会跑圈图片",
                    imageLoader = VelmerioApplication.imageLoader,
                    modifier = Modifier
                        .height(84.dp)
                        .width(84.dp)
                        .clickable {
                            // Prefer the original artwork url, fall back to the thumbnail
                            val imageUrls = ArrayList<String>();
                            // Builds a full-size list parallel to the thumbnails: thumbnails [a,
                            // b, c] with artworkPath [A] give [A, b, c], and a null artworkPath
                            // gives the thumbnails themselves.
                            runCircleItemBean.smallPicPath!!.forEachIndexed { index1, s1 ->
                                imageUrls.add(
                                    runCircleItemBean.artworkPath?.getOrNull(index1) ?: s1
                                );
                            }
                            LogUtils.d(TAG, "UrlList:${imageUrls}")
                            // Writing the shared bean with true and the tapped index is what opens
                            // the viewer on that image.
                            model.runCircleShowBigImageBean.value =
                                RunCircleShowBigImageBean(true, index, imageUrls)
                        },
                    placeholder = painterResource(id = R.mipmap.ic_app),
                    error = painterResource(id = R.mipmap.ic_app)
                )
                Spacer(modifier = Modifier.width(10.dp))
            }
        }
    }
}

/**
 * Card for posts that link to an action: icon on the left, title on the right, and the whole card
 * clickable.
 */
@Composable
fun RunCircleDetailActionContent(
    runCircleItemBean: RunCircleItemBean,
) {
    val activity = LocalContext.current as ComponentActivity
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(5.dp)
            .clickable {
                // Dispatches the post's action string with its id, not its feedId.
                ActionSolveUtils(activity).onClickRecommendItem(
                    runCircleItemBean.action,
                    runCircleItemBean.id
                )
            }
    ) {
        // The icon url is resolved and loaded with the app icon as placeholder and error image.
        val imgUrl = solveUrl(runCircleItemBean.actionIcon)
        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current).data(imgUrl)
                    .apply {
                        placeholder(R.mipmap.ic_app)
                        error(R.mipmap.ic_app)
                    }.build()
            ), contentDescription = "活动头像",
            modifier = Modifier
                .height(45.dp)
                .width(45.dp),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(10.dp))
        // Long titles are cut to two lines with an ellipsis.
        Text(
            text = runCircleItemBean.actionTitle,
            color = MaterialTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.subtitle1
        )
    }
}

/**
 * Footer with date, a delete link on the user's own posts, and the favourite and comment buttons
 * with counts.
 */
@Composable
fun RunCircleDetailFooter(
    runCircleItemBean: RunCircleItemBean,
    model: RunCircleViewModel = hiltViewModel()
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
    ) {
        val activity = LocalContext.current as Activity
        // The map is keyed by feedId; an entry overrides the loaded favourite flag, and no entry
        // means the loaded values are shown unchanged.
        val valueMap = model.runCircleItemActionMap
        val isFav = valueMap.get(runCircleItemBean.feedId) ?: (runCircleItemBean.favorite);
        // Adjust the loaded count by the locally toggled favourite state
        val favNum = if (valueMap.get(runCircleItemBean.feedId) == null) (runCircleItemBean.favoriteNumber) else {
            if (valueMap.get(runCircleItemBean.feedId)!!) {
                runCircleItemBean.favoriteNumber + (if (runCircleItemBean.favorite) 0 else 1)
            } else {
                runCircleItemBean.favoriteNumber - (if (runCircleItemBean.favorite) 1 else 0)
            }
        };
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(bottom = 8.dp)
        ) {
            Text(
                text = runCircleItemBean.creationDate,
                color = MaterialTheme.colors.subTitleColor,
                style = MaterialTheme.typography.subtitle2
            )
            // Delete is offered only when the post's userId matches the signed-in
            // AppConfig.USER_ID.
            if (runCircleItemBean.userId == AppConfig.USER_ID) {
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "删除",
                    modifier = Modifier.clickable {
                        // Confirming removes the item from the repository first, then asks the
                        // controller to delete it by feedId; the cancel button has a null
                        // listener, so it only dismisses the dialog.
                        android.app.AlertDialog.Builder(activity)
                            .setTitle("删除提示")
                            .setMessage("您确定要删除吗？")
                            .setPositiveButton(
                                "确定"
                            ) { dialogInterface, _ ->
                                model.runCircleRepository.removeItem(runCircleItemBean)
                                model.runCircleController.deleteRunCircle(
                                    runCircleItemBean.feedId,
                                    activity
                                )
                            }
                            .setNegativeButton(
                                "取消",
                                null
                            ).show()
                    },
                    color = MaterialTheme.colors.secondary,
                    style = MaterialTheme.typography.subtitle2
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box() {
                // The click passes !isFav, the state being requested, together with the model and
                // the item.
                IconButton(onClick = {
                    model.runCircleController.queryFavOrAbolishFav(
                        activity,
                        model,
                        runCircleItemBean,
                        !isFav
                    )
                }) {
                    // Icon and tint both follow isFav: a lit red heart when favourited, otherwise
                    // an unlit heart in the subtitle colour.
                    Icon(
                        painter = painterResource(
                            if (isFav) R.drawable.heart_lighted else R.drawable.heart_unlighted
                        ), "",
                        modifier = Modifier
                            .height(30.dp)
                            .width(30.dp),
                        tint = if (isFav) Color(0xFFFB4949) else colorResource(
                            id = R.color.subTitleColor
                        )
                    )
                }
                // The count badge is drawn only for a positive count and sits at the top-end
                // corner over the heart.
                if (favNum > 0) Text(
                    text = "" + favNum,
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 11.sp,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 4.dp, end = 2.dp)
                )
            }
            Spacer(
                modifier = Modifier.width(20.dp)
            )
            Box(
                modifier = Modifier
            ) {
                // The comment button opens the same detail screen as tapping the row.
                IconButton(
                    onClick = {
                        model.runCircleController.enterRunCircleDetailActivity(
                            activity,
                            runCircleItemBean.feedId
                        )
                    }
                ) {
                    commentIcon()
                }
                // As with favourites, a zero comment count shows no badge.
                if (runCircleItemBean.commentNumber > 0) {
                    Text(
                        text = "" + runCircleItemBean.commentNumber, color = MaterialTheme
                            .colors.onSurface, fontSize = 11.sp,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 4.dp, end = 2.dp)
                    )
                }
            }
        }
    }
}
