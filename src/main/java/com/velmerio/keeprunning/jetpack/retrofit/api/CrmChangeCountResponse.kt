/*
 * Response envelope: code and msg strings, plus a nullable CrmCardDataBean value.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class CrmChangeCountResponse(
    val code: String,
    val msg: String,
    val value: CrmCardDataBean?

)
