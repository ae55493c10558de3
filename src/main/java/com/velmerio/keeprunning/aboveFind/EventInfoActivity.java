/*
 * Shows a web detail page for one of three event kinds and turns a JSON string passed to submit
 * into a share call. onCreate reads the id, kind and optional source user from the launching
 * intent, builds the matching page URL and loads it into the inherited mWebView. The kind is kept
 * in event_type so that submit later picks the same branch. In submit, each kind expects its own
 * JSON shape and maps it to a title, detail text, image and id for ShareSDKUtils.share.
 */
package com.velmerio.keeprunning.aboveFind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseWebViewActivity;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情   纯web页面
 * 赛事详情   纯web页面
 */
public class EventInfoActivity extends BaseWebViewActivity {
	
	private static final String TAG = "EventInfoActivity";
	private Context mContext = this;
	/** 类型：RunActivity/RUNNING 跑步活动，OtherActivity/OTHER 其他活动，OnlineGameDetail 线上赛事 */
	private String event_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String id = intent.getStringExtra(AppConfig.ID_KEY);
		// Stored in a field because submit branches on the same values after the page has loaded.
		event_type = intent.getStringExtra(AppConfig.ACTION_KEY);
		String sourceUserId = intent.getStringExtra("SourceUserId");
		LogUtils.d(TAG, "id:" + id + "--event_type:" + event_type + "--sourceUserId:" + sourceUserId);
		String html_url;
		// Each kind accepts two spellings, and submit checks the same pairs.
		if ("RunActivity".equals(event_type) || "RUNNING".equals(event_type)) {
			setTitle("活动详情");
			html_url = ServerUrl.BASE_URL + "/page/ypddDetail?id=" + id + "&userId=" + AppConfig.USER_ID;
		} else if ("OtherActivity".equals(event_type) || "OTHER".equals(event_type)) {
			setTitle("活动详情");
			html_url = ServerUrl.BASE_URL + "/page/recreationActivityDetail?id=" + id + "&userId="
					+ AppConfig.USER_ID;
		} else if ("OnlineGameDetail".equals(event_type)) {// 线上赛事
			setTitle("线上赛事");
			html_url = ServerUrl.BASE_URL + "/page/raceOnline?userId=" + AppConfig.USER_ID + "&id=" + id;
			// shareUserId is only appended when the intent carried SourceUserId.
			if (sourceUserId != null) {
				html_url = html_url + "&shareUserId=" + sourceUserId;
			}
		} else {
			// For an unrecognised kind, no title is set and an empty string is passed to loadUrl.
			html_url = "";
		}
		LogUtils.d(TAG, "initView--html_url:" + html_url);
		isShowTitle(true);
		setSubmitTitle("分享");
		isShowSubmit(true);
		mWebView.loadUrl(html_url);
	}

	@Override
	protected void submit(String params) {
		LogUtils.d(TAG, "submit--params:" + params);
		if ("RunActivity".equals(event_type) || "RUNNING".equals(event_type)) {

			try {
				JSONObject jsonObject = new JSONObject(params);
				JSONObject value   = jsonObject.optJSONObject("value");
				JSONObject info    = value.optJSONObject("info");
				// optInt gives 0 when the key is missing, so a missing id is shared as "0".
				int id 			   = info.optInt("id");// 分享的活动id
				int sportsType 	   = info.optInt("sportsType");// 分享的活动类型
				String sportsName  = info.optString("sportsName");

				// 活动封面
				String urlSmall    = info.optString("urlSmall");
				// 距离
				int distance 	   = info.optInt("distance");// 单位为米，/ 1000 即为界面显示的公里数
				// 报名费用
				String cost 	   = info.optString("cost");
				// 奖金总额
				String jackpot     = info.optString("jackpot");
				// 类型
				String type 	   = info.optString("type");

				String title 	   = "";
				String detail 	   = "";	// 奖金 报名费 距离
				// sports_type    0 周跑      1 月跑    其他 约定
				if (sportsType == 0) {// 周跑
					// 组织与私人
					title = "我分享了一个组织周跑活动";
					// An empty or PRIVATE type, compared case-insensitively, is treated as private
					// and drops the 组织 wording; any other type keeps it.
					if ("".equals(type) || "PRIVATE".equalsIgnoreCase(type)) {
						// 组织与私人
						title = "我分享了一个周跑活动";
					}
				} else if (sportsType == 1) {// 月跑
					// 组织与私人
					title = "我分享了一个组织月跑活动";
					if ("".equals(type) || "PRIVATE".equalsIgnoreCase(type)) {
						// 组织与私人
						title = "我分享了一个月跑活动";
					}
				} else {// 约定
					// 组织与私人
					title = "我分享了一个组织约定跑活动";
					if ("".equals(type) || "PRIVATE".equalsIgnoreCase(type)) {
						// 组织与私人
						title = "我分享了一个约定跑活动";
					}
					
				}
				// Integer division truncates, so a distance of 2500 metres shows as 2 公里.
				detail = "距离：" + (distance / 1000) + "公里，总奖金：￥" + jackpot;
				// Private activities show the entry fee instead of the prize pool, using the same
				// empty-or-PRIVATE test as the title.
				if ("".equals(type) || "PRIVATE".equalsIgnoreCase(type)) {
					detail = "距离：" + (distance / 1000) + "公里，报名费用：￥" + cost;
				}
				// optString returns "" for a missing key, so a missing cover also falls back to
				// the default image path.
				if (urlSmall.equals("")) {
					urlSmall = "/upload/image/velmerio-huodongyaoqing.jpg";
				}
				// 分享
				ShareSDKUtils.share(this, "RunActivity", String.valueOf(id),
						title + " | " + sportsName,
						detail, urlSmall, 999);

			} catch (JSONException e) {
				// On a parse failure the trace is printed and nothing is shared.
				e.printStackTrace();
			}

			
		} else if ("OtherActivity".equals(event_type) || "OTHER".equals(event_type)) {
			// 回传值需要传活动的id
			try {
				JSONObject jsonObj = new JSONObject(params);
				// The int id becomes a string through concatenation, so a missing id gives "0".
				String activity_id =  jsonObj.optJSONObject("value").optJSONObject("activity").optInt("id")+"";
				String actiName = jsonObj.optJSONObject("value").optJSONObject("activity").optString("name");
				String introduction = jsonObj.optJSONObject("value").optJSONObject("activity").optString("introduction");
				// 封面
				String shareCover = "/upload/image/velmerio-huodongyaoqing.jpg";
				// 分享
				ShareSDKUtils.share(this, "OtherActivity", activity_id,actiName,
						introduction, shareCover, 999);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} else if ("OnlineGameDetail".equals(event_type)) {// 线上赛事判断
			// 回传值需要传活动的id
			try {
				JSONObject jsonObj = new JSONObject(params);
				// Unlike the other kinds, these fields are read from the top level of the JSON
				// rather than from a nested value object.
				int id = jsonObj.optInt("id");
				String title = jsonObj.optString("title");
				String detail = jsonObj.optString("detail");
				String image = jsonObj.optString("image");
				
				// 分享
				ShareSDKUtils.share(this, "OnlineGameDetail", String.valueOf(id),
						title,
						detail, image, 999);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
}
