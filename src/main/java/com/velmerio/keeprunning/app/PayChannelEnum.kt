/*
 * Lists payment channels; each nameStr matches its constant's name.
 */
package com.velmerio.keeprunning.app

enum class PayChannelEnum(val nameStr: String) {
    ALIPAY("ALIPAY"),
    WECHAT("WECHAT")
}
