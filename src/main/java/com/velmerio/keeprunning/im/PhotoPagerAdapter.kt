/*
 * Builds ViewPager2 pages for photo messages. Each page is a full-size frame holding a zoomable
 * image with a centered white spinner on top, and binding loads the message's media URL through
 * Glide. Only the page at startIndex uses the supplied preview drawable as its placeholder and
 * error image, so that page shows no spinner. The shared chromeVisible flag and both HUD frames go
 * to every page's tap callback.
 */
package com.velmerio.keeprunning.im

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.jvm.internal.Ref

/**
 * A simple pager adapter that loads the provided list of photo messages into
 * an adapter for ViewPager2.
 */
class PhotoPagerAdapter(
    private val photos: List<HpMessage>,
    private val activity: ImChatSearchActivity,
    private val chromeVisible: Ref.BooleanRef,
    private val topHud: FrameLayout,
    private val bottomHud: FrameLayout,
    private val preview: Drawable?,
    private val startIndex: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val frame = FrameLayout(activity).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT) }
        val loading = ProgressBar(activity).apply { indeterminateTintList = ColorStateList.valueOf(Color.WHITE) }
        // A single tap on the zoomable image toggles the top and bottom overlays.
        val image = ImChatSearchActivity.ZoomableImageView(activity).apply { setOnSingleTap(PhotoZoomTapCallback(chromeVisible, topHud, bottomHud)) }
        frame.addView(image, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // The spinner is 32 dp square, using the activity's dp helper. Child order matters because
        // binding casts index 0 to the image and index 1 to the spinner.
        frame.addView(loading, FrameLayout.LayoutParams(activity.dp(32), activity.dp(32), Gravity.CENTER))
        return PhotoPageViewHolder(frame)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val frame = holder.itemView as FrameLayout
        val image = frame.getChildAt(0) as ImChatSearchActivity.ZoomableImageView
        val loading = frame.getChildAt(1) as ProgressBar
        // For example, with startIndex 3, position 3 gets the preview and a hidden spinner, while
        // position 4 gets a null placeholder and a visible spinner.
        val drawable = if (position == startIndex) preview else null
        loading.visibility = if (drawable == null) View.VISIBLE else View.GONE
        // Reset any previous zoom state.
        image.resetZoom()
        val url = photos[position].body.optString("url")
        val media = HpIm.mediaURL(url)
        Glide.with(activity)
            .load(media)
            .apply(RequestOptions().placeholder(drawable).error(drawable))
            .listener(PhotoLoadListener(loading))
            .into(image)
    }

    // A RecyclerView.ViewHolder wrapper for our pager item.
    private class PhotoPageViewHolder(private val root: FrameLayout) : RecyclerView.ViewHolder(root)
}
