// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo): only its name, as the callers pass it to
// ShareSDK.getPlatform and compare it.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
