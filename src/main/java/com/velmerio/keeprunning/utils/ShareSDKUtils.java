/*
 * Collects one share request into static fields, shows a bottom sheet of channels, and then
 * carries out the chosen channel. A channel can be ShareSDK, the in-app contacts or QR screen, a
 * circle post, or a WeChat mini-program card. share() must run first: it checks and normalizes the
 * arguments, works out the image URL, the local image path and the link, and opens the dialog.
 * Each option's listener reads those static fields only when it is tapped. Because the state is
 * static, a later share() call replaces what an already open dialog would send.
 */
package com.velmerio.keeprunning.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.AddressListActivity;
import com.velmerio.keeprunning.aboveMine.QRCodeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.velmerio.keeprunning.view.MyShareDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSDKUtils {
    private static final String TAG = "ShareSDKUtils";
    /**
     * Context of the latest share() call; every dialog, toast, intent and request below uses it,
     * and it stays referenced after the share ends.
     */
    private static Context mContext;
    /**
     * Forwarded as the cyclem parameter to the server and the QR screen; replaced on each share()
     * call.
     */
    private static int mCycle = 999;
    private static String mAction, mActionId, mTitle, mDetail;
    /**
     * shareImagePath is set only for /storage/emulated/ images and otherwise keeps its earlier
     * value. shareTitleUrl is set by share() for ShareWeCanRun and by a successful queryShareUrl
     * response for the other actions.
     */
    private static String shareImagePath, shareImageUrl, shareTitleUrl;

    /**
     * ShareSDK分享入口
     *
     */
    public static void share(Context context, String action, String actionId, String title, String detail, String portraitUrl, int cycle) {
        LogUtils.d(TAG, "action:" + action + "--actionId:" + actionId + "--title:" + title + "--detail:" + detail + "--portraitUrl:" + portraitUrl);
        // Any null argument returns before a field changes, so the previous share's state stays as
        // it was.
        if (context == null || action == null || actionId == null || title == null || detail == null || portraitUrl == null) {
            LogUtils.d(TAG, "share()--参数有空字段");
            return;
        }
        // An empty or GIF portrait falls back to the logo path, which then takes the relative
        // branch below and becomes BASE_URL + "/upload/image/Logo.png".
        if("".equals(portraitUrl) || portraitUrl.endsWith(".gif")){
            portraitUrl = "/upload/image/Logo.png";
        }
        //删除上次分享的临时图片文件；再次分享同一文件（荣誉弹窗）时保留
        if ("ShareImage".equals(mAction) && shareImagePath != null && !shareImagePath.equals(portraitUrl)) {
            // This check reads the previous call's mAction and shareImagePath, so it must run
            // before they are overwritten below. For example, a screenshot at
            // /storage/emulated/0/a.png followed by a share of /storage/emulated/0/b.png deletes
            // a.png, while sharing a.png again keeps it.
            new File(shareImagePath).delete();
        }
        mContext = context;
        mAction = action;
        mActionId = actionId;
        mTitle = title;
        mDetail = detail;
        // A local file is kept as shareImagePath, and the link-based channels get the user's own
        // small portrait from the server as their image URL. Values starting with http are used as
        // given, and anything else is treated as a server-relative path.
        if (portraitUrl.startsWith("/storage/emulated/")) {
            shareImagePath = portraitUrl;
            shareImageUrl = ServerUrl.BASE_URL + AppConfig.SELFINFO.getPortraitSmall();
        } else if (portraitUrl.startsWith("http")) {
            shareImageUrl = portraitUrl;
        } else {
            shareImageUrl = ServerUrl.BASE_URL + portraitUrl;
        }
        LogUtils.i(TAG, "portraitUrl:" + portraitUrl + "--shareImagePath:" + shareImagePath + "--shareImageUrl:" + shareImageUrl);
        mCycle = cycle;
        // Only the invitation share has a fixed link; the other actions get theirs from
        // queryShareUrl before OnekeyShare opens.
        if (mAction.equals("ShareWeCanRun")) {
            shareTitleUrl = ServerUrl.BASE_URL + "/page/download";
        }
        showShareDialog();
    }


    /**
     * 选择分享的渠道
     */
    private static void showShareDialog() {
        // Options appear in the order they are added: the four third-party platforms, then an
        // optional mini-program entry, then the action-specific in-app entries.
        BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(mContext);
        builder.setTitle("分享", Color.parseColor("#ff666666"));
        // When isPeak() is true, the WeChat, Moments, QQ and Weibo entries are left out.
        if (!BuildTypeUtils.isPeak()) {
            builder.addOption("微信", Color.parseColor("#ff3a8aff"), new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    shareThirdPlatform(Wechat.NAME);
                }
            }).addOption("朋友圈", Color.parseColor("#ff3a8aff"), new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    shareThirdPlatform(WechatMoments.NAME);
                }
            }).addOption("QQ", Color.parseColor("#ff3a8aff"), new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    shareThirdPlatform(QQ.NAME);
                }
            }).addOption("微博", Color.parseColor("#ff3a8aff"), new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    shareThirdPlatform(SinaWeibo.NAME);
                }
            });
        }
        //区分是否是活动分享
        switch (mAction) {
            // mAction cannot be null here because share() rejects a null action; only these two
            // actions get a mini-program entry.
            case "RunActivity":
                builder.addOption("小程序", Color.parseColor("#ff3a8aff"), new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        // The card image is the image URL, which for a local-file share is the
                        // user's own small portrait.
                        shareWXMiNiApp(mTitle, mDetail, shareImageUrl, fromActionGetWxPath());
                    }
                });
                break;
            case "SharedRunDetail":
                builder.addOption("小程序", Color.parseColor("#ff3a8aff"), new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        // The card image is the local file path, which shareWXMiNiApp sends as an
                        // image file rather than a URL.
                        shareWXMiNiApp(mTitle, mDetail, shareImagePath, fromActionGetWxPath());
                    }
                });
                break;
        }
        // ShareWeCanRun gets only a QR entry, and ShareImage gets only the in-app friends entry
        // with the local file. Every other action gets the circle, friends and QR entries.
        if (mAction.equals("ShareWeCanRun")) {
            //分享行动邀请页
            builder.addOption("二维码", Color.parseColor("#ff3a8aff"), new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    Intent intent = new Intent(mContext, QRCodeActivity.class);
                    intent.putExtra(AppConfig.ACTION_KEY, mAction);
                    intent.putExtra(AppConfig.ID_KEY, mActionId);
                    intent.putExtra("title", mTitle);
                    intent.putExtra("detail", mDetail);
                    intent.putExtra("portraitUrl", shareImageUrl);
                    intent.putExtra("cyclem", String.valueOf(mCycle));
                    PackageManager packageManager = mContext.getPackageManager();
                    // The activity is started only when resolveActivity finds a match, which
                    // avoids the ActivityNotFoundException that startActivity would throw.
                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfo != null) {
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (mAction.equals("ShareImage")) {
            //分享截图
            builder.addOption(mContext.getResources().getString(R.string.friend_name), Color.parseColor("#ff3a8aff"), new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    // Passes the local screenshot path instead of the image URL that the other
                    // actions pass.
                    shareHuiPaoContacts(shareImagePath);
                }
            });
        } else {
            //不是分享行动邀请页面
            builder.addOption(mContext.getResources().getString(R.string.circle_name), Color.parseColor("#ff3a8aff"), new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    shareRunCricle();
                }
            }).addOption(mContext.getResources().getString(R.string.friend_name), Color.parseColor("#ff3a8aff"), new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    shareHuiPaoContacts(shareImageUrl);
                }
            }).addOption("二维码", Color.parseColor("#ff3a8aff"), new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    // Builds the same intent as the invitation QR option; portraitUrl carries the
                    // image URL, not the local path.
                    Intent intent = new Intent(mContext, QRCodeActivity.class);
                    intent.putExtra(AppConfig.ACTION_KEY, mAction);
                    intent.putExtra(AppConfig.ID_KEY, mActionId);
                    intent.putExtra("title", mTitle);
                    intent.putExtra("detail", mDetail);
                    intent.putExtra("portraitUrl", shareImageUrl);
                    intent.putExtra("cyclem", String.valueOf(mCycle));
                    PackageManager packageManager = mContext.getPackageManager();
                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfo != null) {
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        // Tapping outside the sheet closes it without sharing.
        builder.setCanceledOnTouchOutside(true).create().show();
    }

    /**
     * 分享到微信、朋友圈、QQ、微博
     *
     * @param platform 微信（朋友圈）、QQ、微博
     */
    private static void shareThirdPlatform(String platform) {
        //区分是否是分享行动邀请页、分享截图
        if (mAction.equals("ShareWeCanRun") || mAction.equals("ShareImage")) {
            // These two skip the link request: the invitation link was already set in share(), and
            // a screenshot is shared as an image only.
            showOnekeyShare(platform);
        } else {
            //其他页面需要链接加密
            queryShareUrl(platform);
        }
    }

    /**
     * 链接加密请求
     */
    private static void queryShareUrl(final String platform) {
        // The loading dialog is closed in both the success and the error listener, before the body
        // is parsed.
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("shareType", mAction);
        requestParams.put("cyclem", String.valueOf(mCycle));
        requestParams.put("id", mActionId);
        // Maps the ShareSDK platform name to the server's channel value; a name outside these four
        // adds no channel parameter.
        if (platform.equalsIgnoreCase(Wechat.NAME)) {
            requestParams.put("channel", "weixin");
        } else if (platform.equalsIgnoreCase(WechatMoments.NAME)) {
            requestParams.put("channel", "weixinTimeline");
        } else if (platform.equalsIgnoreCase(QQ.NAME)) {
            requestParams.put("channel", "qq");
        } else if (platform.equalsIgnoreCase(SinaWeibo.NAME)) {
            requestParams.put("channel", "weibo");
        }
        LogUtils.d(TAG, "queryShareUrl--requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/getShareUrl",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "queryShareUrl--response:" + response.toString());
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject object = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(object, "success");
                    String message = NullableJSONObjectUtils.getString(object, "message");
                    // On success the returned relative value is appended to BASE_URL (a value
                    // "/s/1" gives BASE_URL + "/s/1") and stored as shareTitleUrl before
                    // OnekeyShare opens. A false flag and a body that fails to parse both show the
                    // same network toast.
                    if (success) {
                        String value = NullableJSONObjectUtils.getString(object, "value");
                        shareTitleUrl = ServerUrl.BASE_URL + value;
                        showOnekeyShare(platform);
                    } else {
                        LogUtils.d(TAG, "queryEventDetail--success false--message:" + message);
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "share--JSONException:" + e.getMessage());
                    Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryShareUrl--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                // Failures are also reported as an analytics event that is labelled with the error
                // text.
                Analytics.onEvent(mContext, "queryShareUrl", Utils.getBaiduEventLabel() +
                        "&ShareSDKUtils获取加密后的分享链接请求失败@error:" + error.toString());
            }
        });
    }

    /**
     * 分享到圈子
     */
    private static void shareRunCricle() {
        // Opens an input dialog; pressing send posts the typed text as the circle feed content.
        MyShareDialog myShareDialog = new MyShareDialog(mContext);
        myShareDialog.setTitle("发送到" + mContext.getResources().getString(R.string.circle_name));
        myShareDialog.setOnCancelClickListener("取消", new MyShareDialog.OnCancelClickListener() {
            @Override
            public void onCancle() {
                myShareDialog.dismiss();
            }
        });
        myShareDialog.setOnConfirmClickListener("发送", new MyShareDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String inputText) {
                inputText = inputText.isEmpty() ? "" : inputText;
                // Empty text is still sent, and the dialog closes without waiting for the request.
                shareRunCircleRequest(inputText);
                myShareDialog.dismiss();
            }
        });
        myShareDialog.show();
    }

    /**
     * 发布分享到圈子的请求
     */
    private static void shareRunCircleRequest(String inputText) {
        // The feed carries the share's title, action, action id and image URL, with the user's
        // text as content; no loading dialog is shown.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("title", mTitle);
        requestParams.put("content", inputText);
        requestParams.put("action", mAction);
        requestParams.put("actionIcon", shareImageUrl);
        requestParams.put("id", String.valueOf(mActionId));
        LogUtils.d(TAG, "shareRunCircleRequest-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/publish/common/feed",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                // A body whose success flag is true shows 分享成功. A false flag, a body that does not
                // parse as JSON or a transport error shows 分享失败.
                LogUtils.d(TAG, "shareRunCircleRequest--response:" + response.toString());
                try {
                    JSONObject object = new JSONObject(response.getResponseBody());
                    if (NullableJSONObjectUtils.getBoolean(object, "success")) {
                        Utils.toastMessage(mContext, "分享成功");
                    } else {
                        Utils.toastMessage(mContext, "分享失败");
                    }
                } catch (JSONException e) {
                    LogUtils.d(TAG, "shareRunCircleRequest--JSONException:" + e.getMessage());
                    Utils.toastMessage(mContext, "分享失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "shareRunCircleRequest--error:" + error.getMessage());
                Utils.toastMessage(mContext, "分享失败");
            }
        });
    }

    /**
     * 分享到汇跑好友
     *
     */
    private static void shareHuiPaoContacts(String portraitUrl) {
        // AddressListActivity receives the action as List_Type and the title as FileName. The
        // image argument is the URL or, for screenshots, the local path.
        Intent intent = new Intent(mContext, AddressListActivity.class);
        intent.putExtra("List_Type", mAction);
        intent.putExtra("FileName", mTitle);
        intent.putExtra("ActionId", mActionId);
        intent.putExtra("detail", mDetail);
        intent.putExtra("portraitUrl", portraitUrl);
        PackageManager packageManager = mContext.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            mContext.startActivity(intent);
        }
    }


    /**
     * 分享到微信好友或微信朋友圈、QQ、微博
     *
     * @param platform 微信朋友圈、QQ、微博
     */
    private static void showOnekeyShare(final String platform) {
        OnekeyShare onekeyShare = new OnekeyShare();
        // 指定分享的平台，如果为空，还是会调用九宫格的平台列表界面
        if (platform != null) {
            onekeyShare.setPlatform(platform);
        }
        LogUtils.d(TAG, "showOnekeyShare--shareTitleUrl:" + shareTitleUrl + "--platform:" + platform);
        // 关闭sso授权
        onekeyShare.disableSSOWhenAuthorize();
        // A screenshot share carries only the local image file. Every other action sends the
        // title, the detail text with a random ad line appended, the image URL, and shareTitleUrl
        // as both link and title link.
        if (mAction.equals("ShareImage")) {
            onekeyShare.setImagePath(shareImagePath);
        } else {
            onekeyShare.setTitle(mTitle);
            onekeyShare.setText(mDetail + "\n" + Utils.getHuiPaoRandomAd());
            onekeyShare.setImageUrl(shareImageUrl);
            onekeyShare.setUrl(shareTitleUrl);
            onekeyShare.setTitleUrl(shareTitleUrl);
        }
        // 设置平台分享过程的回调监听器
        onekeyShare.setCallback(new PlatformActionListener() {
            // All three outcomes only show a toast. The ShareImage file is deleted when the next
            // share starts (see share()), so a dialog can share the same file again.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Utils.toastMessage(mContext, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Utils.toastMessage(mContext, "分享失败！");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Utils.toastMessage(mContext, "分享取消！");
            }
        });
        // Opens the OnekeyShare UI using the context stored by share().
        onekeyShare.show(mContext);
    }

    /**
     * 保存收藏的文章
     */
    private static void saveFavorite() {
        // Posts the stored action id as newsId. Any HTTP response shows the success toast, and a
        // transport error shows the failure toast.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("newsId", String.valueOf(mActionId));
        LogUtils.d(TAG, "saveFavorite-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/news/saveNewsFavorite",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "saveFavorite--response:" + response.toString());
                Utils.toastMessage(mContext, "收藏成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "saveFavorite--error:" + error.getMessage());
                Utils.toastMessage(mContext, "收藏失败");
            }
        });
    }

    /**
     * 取消收藏的文章
     */
    private static void deleteFavorite() {
        // Same request shape as saveFavorite, sent to the delete endpoint.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("newsId", String.valueOf(mActionId));
        LogUtils.d(TAG, "deleteFavorite-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/news/deleteNewsFavorite",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "deleteFavorite--response:" + response.toString());
                Utils.toastMessage(mContext, "取消收藏成功");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "deleteFavorite--error:" + error.getMessage());
                Utils.toastMessage(mContext, "取消收藏失败");
            }
        });
    }

    /**
     * 分享到微信小程序静态方法
     */
    public static void shareWXMiNiApp(String title, String decription, String photopaht, String path) {
        // Shares straight through the WeChat platform without a dialog and reads none of the
        // static fields, so callers can use it without share().
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(11); //微信小程序
        sp.setWxUserName("gh_xxxxxxxxxxxx");
        sp.setWxPath(path);
        sp.setTitle(title);
        sp.setText(decription); //分享文本
        sp.setWxWithShareTicket(true);
        sp.setWxMiniProgramType(0);//正式版:0，测试版:1，体验版:2
        // photopaht must not be null. A path under /storage/emulated/ is sent as a local image
        // file, and anything else as an image URL.
        if (photopaht.startsWith("/storage/emulated/")) {
            sp.setImagePath(photopaht);
        } else {
            sp.setImageUrl(photopaht);
        }
        sp.setUrl("http://sharesdk.cn");
        wechat.share(sp);
    }

    /**
     * 分享到指定id的微信小程序静态方法
     */
    public static void shareWXMiNiAppWithMiniGramId(String title, String decription, String photopaht, String path, String miniGramId) {
        // Differs from shareWXMiNiApp only in taking the mini-program user name as a parameter
        // instead of a fixed value.
        LogUtils.d(TAG, "shareWXMiNiAppWithMiniGramId--miniGramId:" + miniGramId);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(11); //微信小程序
        sp.setWxUserName(miniGramId);
        sp.setWxPath(path);
        sp.setTitle(title);
        sp.setText(decription); //分享文本
        sp.setWxWithShareTicket(true);
        sp.setWxMiniProgramType(0);//正式版:0，测试版:1，体验版:2
        if (photopaht.startsWith("/storage/emulated/")) {
            sp.setImagePath(photopaht);
        } else {
            sp.setImageUrl(photopaht);
        }
        sp.setUrl("http://sharesdk.cn");
        wechat.share(sp);
    }

    /**
     * 根据传入的Action获取小程序的Path
     */
    private static String fromActionGetWxPath() {
        // Builds the mini-program page path from the action. For example, RunActivity with
        // mActionId "42" and USER_ID "7" gives pages/activity/activity?activityId=42&userId=7.
        String path = "";
        switch (mAction) {
            case "RunActivity":
                path += "pages/activity/activity?activityId=" + mActionId
                        + "&userId=" + AppConfig.USER_ID;
                break;
            case "SharedRunDetail":
                // The current user id is written into both friendId and userId.
                path += "pages/record/record?recordId=" + mActionId
                        + "&friendId=" + AppConfig.USER_ID
                        + "&userId=" + AppConfig.USER_ID;
                break;
            default:
                // Other actions get null; the shown callers invoke this only from the RunActivity
                // and SharedRunDetail options.
                path = null;
        }

        return path;
    }
}
