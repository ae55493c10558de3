// Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments): only its name, as the callers pass it to
// ShareSDK.getPlatform and compare it.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
