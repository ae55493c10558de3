/*
 * Builds the honour screen from two lists: honour certificates read from a view model list, and
 * race medals collected from a paging flow. Each list shows a message when it is empty, but only
 * once that list's query flag is set. Tapping a certificate calls honourDialog, which loads the
 * picture through the app image loader, saves it as a file, sizes the card to the picture's aspect
 * ratio and shows a dialog with close, share and save buttons. Tapping a medal opens
 * AddHonourActivity in "revise" mode for that medal's id. getCurrentContext casts the composition
 * context to Activity, so these composables must be hosted directly by an Activity.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.layout.Spacer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.items
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMine.AddHonourActivity
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.retrofit.response.HonorDTO
import com.velmerio.keeprunning.jetpack.retrofit.response.RaceCupDTO
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.HonorViewModel
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.solveUrl
import com.velmerio.keeprunning.utils.toastMessage
import com.velmerio.keeprunning.view.SparkleTextView
import com.google.accompanist.insets.ProvideWindowInsets

/**
 * Keeps the selected tab index and the tab names across recompositions, and hands them with the
 * context to HonorScaffoldContent inside the app theme and a window insets provider.
 */
@Composable
fun HonorScreen() {
    val context = LocalContext.current
    // The MutableState object itself is passed on, so whoever switches tabs writes into this same
    // state and the screen recomposes; the first selection is the MY_HONOR entry.
    val selectedTabIndex = remember {
        mutableStateOf(HonorTabs.MY_HONOR.ordinal)
    }
    val tabsName = remember {
        HonorTabs.values().map { it.value }
    }
    val myTabs = listOf("我的荣誉", "我的奖牌")
    HuiPaoAppTheme {
        ProvideWindowInsets {
            HonorScaffoldContent(selectedTabIndex, context, tabsName)
        }
    }

}

/**
 * Shows honorsList from the Hilt view model in a lazy column. When the list is empty, the message
 * appears only while isQueryHonor is true; otherwise the area stays blank.
 */
@Composable
fun HonorList() {
    val honorViewModel = hiltViewModel<HonorViewModel>()
    if (honorViewModel.honorsList.isNotEmpty()) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(items = honorViewModel.honorsList) {
                HonorItem(honorDTO = it)
            }
        }
    } else {
        // The Box aligns its content to the top start, but the Text's own align modifier overrides
        // that, so the message sits in the centre.
        if (honorViewModel.isQueryHonor) Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Text(text = "您还没有荣誉证书哦，快去参加线上赛事吧:)", modifier = Modifier.align(Alignment.Center))
        }
    }
}
/**
 * Draws one certificate row through HonorItemLayout; a tap on the row opens honourDialog for this
 * item.
 */
@Composable
fun HonorItem(honorDTO: HonorDTO) {
    // The Activity is read during composition and captured here, because a composition local
    // cannot be read inside the non-composable click lambda.
    val currentContext = getCurrentContext()
    val honorViewModel = hiltViewModel<HonorViewModel>()

    Surface(modifier = Modifier.clickable {
        honourDialog(honorDTO, currentContext)
    }) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .background(MaterialTheme.colors.surface)
        ) {
            HonorItemLayout(honorDTO)
        }
    }
}
/**
 * Collects the paged medal flow into lazy paging items. An itemCount of zero covers both "no
 * medals" and "first page not loaded yet", and isQueryRace decides whether the empty message is
 * shown.
 */
@Composable
fun RaceCupList() {
    val honorViewModel = hiltViewModel<HonorViewModel>()
    val list = honorViewModel.raceCupListFlow.collectAsLazyPagingItems()
    if (list.itemCount != 0) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Paging items can be null while placeholders stand in for unloaded positions; those
            // rows render nothing.
            items(list) { item ->
                if (item != null) {
                    RaceCupItem(item)
                }
            }
        }
    } else {
        if (honorViewModel.isQueryRace) Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Text(text = "您还没有奖牌哦，快去参加线上赛事吧:)", modifier = Modifier.align(Alignment.Center))
        }
    }
}
/**
 * A tap starts AddHonourActivity with the extras type = "revise" and id = this medal's id.
 */
@Composable
fun RaceCupItem(raceCupDTO: RaceCupDTO) {
    val currentContext = getCurrentContext()
    Surface(modifier = Modifier.clickable {
        val intent = Intent(currentContext, AddHonourActivity::class.java)
        intent.putExtra("type", "revise")
        intent.putExtra("id", raceCupDTO.id)
        currentContext.startActivity(intent)
    }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .background(MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null race name falls back to a fixed placeholder text.
            Text(
                text = raceCupDTO.raceName ?: "暂无赛事名称",
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.h6,
            )
            HpSpacer(height = 5.dp)
            // A 360dp corner radius is larger than half of any row height, and RoundedCornerShape
            // clamps it, so the border draws as a capsule around the item content.
            Surface(
                modifier = Modifier.border(1.dp, MaterialTheme.colors.primary, RoundedCornerShape(360.dp)),
                content = { RaceCupItemContent(raceCupDTO = raceCupDTO) }
            )
            HpSpacer(height = 3.dp)
            // The score line is shown only when totalTime is present, formatted as seconds by
            // Utils.secondsToString; the !! depends on the null check just above.
            if (raceCupDTO.totalTime != null) {
                Text(
                    text = "赛事成绩：" + Utils.secondsToString(raceCupDTO.totalTime!!),
                    color = MaterialTheme.colors.getSubTitleColor(),
                    style = MaterialTheme.typography.subtitle2
                )
            }
            Text(
                text = "赛事日期：" + raceCupDTO.raceTime,
                color = MaterialTheme.colors.getSubTitleColor(),
                style = MaterialTheme.typography.subtitle2
            )
            // raceFile holds comma-separated image paths, so "a.jpg,b.jpg" gives two tiles; a null
            // raceFile gives an empty list and the whole image row is skipped.
            val imgFiles = raceCupDTO.raceFile?.split(",") ?: arrayListOf()
            if (imgFiles.isNotEmpty()) {
                HpSpacer(height = 10.dp)
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each image gets an 80dp square tile with 12dp rounded corners, and a 15dp
                    // gap follows every tile, including the last one.
                    imgFiles.forEach { item ->
                        val modifier = Modifier
                            .size(80.dp)
                            .clip(RoundedCornerShape(12.dp))
                        val url = item.solveUrl()
                        // Coil loads each resolved url asynchronously, and the app icon is drawn
                        // both while it loads and if loading fails.
                        val painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current).apply {
                                data(url)
                                placeholder(R.mipmap.ic_app)
                                error(R.mipmap.ic_app)
                            }.build()
                        )
                        Image(
                            painter = painter,
                            contentDescription = "赛事图片",
                            contentScale = ContentScale.Crop,
                            modifier = modifier
                        )
                        HpSpacer(width = 15.dp)
                    }
                }
            }
        }

    }
}

/**
 * Draws a 2dp bar in the given colour, inset by 32dp on each side of whatever width the caller's
 * modifier supplies.
 */
@Composable
fun HuiPaoTabIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
) {
    Spacer(
        modifier = modifier
            .padding(horizontal = 32.dp)
            .height(2.dp)
            .background(color)
    )
}

/**
 * 荣誉证书弹窗
 */

fun honourDialog(honorDTO: HonorDTO, context: Activity) {
    // The display width is used later as the base for the dialog width.
    val width = Utils.getDisplayWidth(context)
    Utils.getDisplayHeight(context)
    // The layout is inflated without a parent, because the view is later handed to the dialog
    // through setView; the child views are looked up once and captured by the listeners below.
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_reward_huipao, null)
    val ivHonour = view.findViewById<ImageView>(R.id.iv_reward_dialog)
    val ivTip = view.findViewById<ImageView>(R.id.iv_dialog_reward_question)
    val tvDescribe = view.findViewById<SparkleTextView>(R.id.stv_reward_describe)
    val ivShare = view.findViewById<ImageView>(R.id.iv_reward_dialog_share)
    val ivDownload = view.findViewById<ImageView>(R.id.iv_reward_dialog_download)
    val ivClose = view.findViewById<ImageView>(R.id.iv_reward_close)
    val cardView = view.findViewById<CardView>(R.id.cv_reward_dialog_cover)
    // honourBitmap is assigned only inside onSuccess, before any code reads it.
    lateinit var honourBitmap: Bitmap
    // With a non-empty description, the tip icon toggles the description view, and the sparkle
    // effect restarts each time it becomes visible. Otherwise both views are hidden.
    if (honorDTO.description != null && honorDTO.description != "") {
        ivTip.visibility = View.VISIBLE
        tvDescribe.text = honorDTO.description
        ivTip.setOnClickListener {
            if (tvDescribe.visibility == View.VISIBLE) {
                tvDescribe.visibility = View.GONE
            } else {
                tvDescribe.visibility = View.VISIBLE
                tvDescribe.startSparkle()
            }
        }
    } else {
        ivTip.visibility = View.GONE
        tvDescribe.visibility = View.GONE
    }
    // The picture becomes clickable only when both action and actionId are present.
    if (honorDTO.action != null && honorDTO.actionId != null) {
        ivHonour.setOnClickListener {
            ActionSolveUtils(context).onClickRecommendItem(honorDTO.action, honorDTO.actionId)
        }
    }
    // 图片url
    var url = honorDTO.pictureUrl ?: return

    // A path that does not start with "http" is treated as relative and prefixed with
    // ServerUrl.BASE_URL. A null pictureUrl returns from the function above, so no image is loaded
    // and no dialog is shown.
    if (!url.startsWith("http")) {
        url = ServerUrl.BASE_URL + honorDTO.pictureUrl
    }

    // The dialog is built only in onSuccess, so a failed load just shows a toast. On success the
    // drawable is cast to BitmapDrawable. The dialog width is 0.8 of the display width, and the
    // height keeps the picture's aspect ratio: a 1080px display gives 864, and a 1000x1400 picture
    // gives 864 / (1000/1400) = 1209.6, truncated to 1209. The bitmap is saved as honour<id>.jpg
    // under the app's external pictures directory, and that path is what sharing uses. The window
    // gets an extra 86dp of height below the card and a 0.85 dim. Because the dialog is not
    // cancelable, only the close button dismisses it.
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(
            onError = {
                // Handle the error drawable.
                "荣誉证书加载失败，请稍后重试！".toastMessage(context)
            },
            onSuccess = {
                ivHonour.setImageDrawable(it)
                val bitmapDrawable = ivHonour.drawable as BitmapDrawable
                honourBitmap = bitmapDrawable.bitmap
                //看图片尺寸来计算dialog宽高
                val picheight = bitmapDrawable.bitmap.height.toFloat() // 获取图片的高度
                val picwidth = bitmapDrawable.bitmap.width.toFloat() // 获取图片的宽度
                val scale = 0.8f//dialog的宽度占比
                val dialogWidth = width * scale
                val dialogheight = dialogWidth / (picwidth / picheight)
                val path =
                    (VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        ?.absolutePath ?: "") + "/honour" + honorDTO.id + ".jpg"
                BitmapUtils.saveBitmapFile(honourBitmap, path)

                val params: ViewGroup.LayoutParams = cardView.layoutParams
                params.width = dialogWidth.toInt()
                params.height = dialogheight.toInt()
                cardView.layoutParams = params

                val builder = AlertDialog.Builder(context, R.style.MyDialog)
                builder.setCancelable(false)
                builder.setView(view)
                val dialog = builder.create()
                dialog.show()

                val lp: WindowManager.LayoutParams? = dialog.window?.attributes

                lp?.dimAmount = 0.85f

                lp?.width = (dialogWidth.toInt())
                lp?.height = ((dialogheight + Utils.dp2px(context, 86)).toInt())
                dialog.window?.attributes = lp
                dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)


                ivClose.setOnClickListener(DismissHonourDialogListener(dialog))
                ivShare.setOnClickListener(ShareHonourListener(context, path))
                ivDownload.setOnClickListener(HonourSaveClickListener(context, Ref.ObjectRef<Bitmap?>().apply { element = honourBitmap }))
            })
        .build()
    // enqueue runs the request asynchronously and returns at once; the dialog appears later, from
    // the success callback.
    VelmerioApplication.imageLoader.enqueue(request)


}

/**
 * Throws ClassCastException if the composition's context is not itself an Activity.
 */
@Composable
fun getCurrentContext(): Activity = LocalContext.current as Activity
