// Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends): only its name, as the callers pass it to
// ShareSDK.getPlatform and compare it.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
