/*
 * One counted entry: a non-null count with optional name, url and remark.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class CrmNumDataBean(
        var name:String?,
        var count:Int,
        var url:String?,
        var remark:String?
)
