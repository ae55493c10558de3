/*
 * Builds a new AMap location client option object with its no-argument constructor on each
 * invocation, for lazy initialisation.
 */
package com.velmerio.keeprunning.aboveRun

import com.amap.api.location.AMapLocationClientOption

/** AMapLocationClientOption()（mLocationOption 初始化） */
internal object LocationOptionFactory : () -> AMapLocationClientOption {
    override fun invoke(): AMapLocationClientOption = AMapLocationClientOption()
}
