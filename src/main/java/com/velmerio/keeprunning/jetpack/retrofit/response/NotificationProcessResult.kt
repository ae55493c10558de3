/*
 * Pairs each way a user has handled a notification with a string code from "0" to "3".
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

enum class NotificationProcessResult(val value:String)
{
    /**
     * 用户未操作
     */
    RESULT_NOT_PROCESSED("0"),

    /**
     * 用户已阅读
     */
    RESULT_READ("1"),

    /**
     * 用户忽略
     */
    RESULT_IGNORED("2"),

    /**
     * 用户已处理
     */
    RESULT_PROCESSED("3"),
}
