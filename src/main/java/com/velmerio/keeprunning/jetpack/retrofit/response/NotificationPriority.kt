/*
 * Pairs notification priority levels with string codes, where code "1" is the highest priority and
 * "4" the lowest.
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

enum class NotificationPriority(val level:String)
{
    /**
     * 最高优先级
     */
    PRIORITY_CRITICAL("1"),

    /**
     * 较高优先级
     */
    PRIORITY_HIGH("2"),

    /**
     * 常规优先级
     */
    PRIORITY_NORMAL("3"),

    /**
     * 最低优先级
     */
    PRIORITY_LOW("4"),
}
