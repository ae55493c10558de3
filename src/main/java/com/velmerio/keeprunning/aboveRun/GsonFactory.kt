/*
 * Creates a new Gson instance on every call, for lazy initialisation.
 */
package com.velmerio.keeprunning.aboveRun

import com.google.gson.Gson

/** Gson 实例创建（gson 属性的懒加载初始化） */
internal object GsonFactory : () -> Gson {
    override fun invoke(): Gson = Gson()
}
