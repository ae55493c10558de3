/*
 * Pairs each notification message kind with the string code held in type.
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

enum class NotificationMsgType(val type:String)
{
    /**
     * 事件消息
     */
    MSG_TYPE_EVENT("2"),

    /**
     * 应用消息
     */
    MSG_TYPE_APP_EVENT("3"),

    /**
     * 应用通知
     */
    MSG_SCOPE_GLOBAL("1"),
}
