// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq): only its name, as the callers pass it to
// ShareSDK.getPlatform and compare it.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
