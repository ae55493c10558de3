package com.velmerio.keeprunning.aboveMine

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum
import com.velmerio.keeprunning.jetpack.database.entity.SkinSetting
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.ScreenShotHelper
import com.velmerio.keeprunning.utils.ShareSDKUtils
import com.tencent.tencentmap.mapsdk.maps.TencentMap

class ShareBeautyImageActivity {
    class MyBeautyImageViewPagerAdapter {
        class ShareLocusViewHolder {
            /**
             * Keeps the map type in step with the app skin. Only NIGHT_MODE and SUN_MODE change
             * it; other skins keep the current type, and null is only logged.
             */
            class SkinObserver(
                private val activity: ShareBeautyImageActivity,
                private val map: TencentMap,
            ): Observer<SkinSetting?> {
                override fun onChanged(skinSetting: SkinSetting?) {
                    if (skinSetting != null) {
                        if (skinSetting.selectSkin == HuiPaoSkinEnum.NIGHT_MODE) {
                            LogUtils.i(activity.TAG, "selectSkin is NIGHT_MODE")
                            map.mapType = 1008
                        } else if (skinSetting.selectSkin == HuiPaoSkinEnum.SUN_MODE) {
                            LogUtils.i(activity.TAG, "selectSkin is SUN_MODE")
                            map.mapType = 1000
                        }
                    } else {
                        LogUtils.i(activity.TAG, "skinSetting is null")
                    }
                }
            }
        }

        class SnapshotCallback(
            private val holder: RecyclerView.ViewHolder,
            private val adapter: MyBeautyImageViewPagerAdapter,
            private val activity: ShareBeautyImageActivity,
        ): TencentMap.SnapshotReadyCallback {
            override fun onSnapshotReady(bitmap: Bitmap?) {
                // The cast requires a ShareLocusViewHolder; any other holder throws
                // ClassCastException.
                val locusHolder = holder as ShareLocusViewHolder
                // The map snapshot is combined with the root view and the map view into the saved
                // share image.
                val shareImagePath = ScreenShotHelper.saveScreenShot(
                    bitmap,
                    locusHolder.cl_share_locus_root as ViewGroup,
                    locusHolder.tmv_share_locus, locusHolder.cl_share_locus_root as View
                )
                // The share text is built from the app name resource; the other text arguments are
                // empty.
                ShareSDKUtils.share(
                    adapter.context,
                    "ShareImage",
                    "",
                    "我获得的" + activity.resources.getString(R.string.app_name) + "荣誉~",
                    "",
                    shareImagePath,
                    111
                )
            }
        }
    }
}
