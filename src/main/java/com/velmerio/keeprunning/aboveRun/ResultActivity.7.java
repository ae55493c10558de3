package com.velmerio.keeprunning.aboveRun;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.cardview.widget.CardView;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.RunCircleDetailActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.framework.BasePermissionActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.MoveRelativeLayout;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

import io.realm.Realm;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result screen of one run. It switches between the track, pace, statistics, chart and task views,
 * controls the map, and handles likes, comments and renaming.
 */
public class ResultActivity extends BasePermissionActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,
		TencentMap.OnMapClickListener, OnMapReadyCallback {
	/**
	 * getClass gives the runtime class, so a subclass logs under its own name.
	 */
	private String TAG = ResultActivity.this.getClass().getSimpleName();
	private Context mContext = ResultActivity.this;

	private ImageView iv_result_bottom_head, iv_result_bottom_qrcode, iv_result_map_zoom, iv_result_map_model, iv_result_map_hide, iv_result_map_kilometre, 
			iv_result_paces_comment, iv_result_paces_praise, iv_edit_track_finish,iv_edit_track_left_add, iv_edit_track_left_minus,
			iv_edit_track_right_add, iv_edit_track_right_minus, iv_result_open;
	private RelativeLayout rl_back_btn, rl_more_choose_btn, layout_result_track, layout_result_paces, layout_result_statistics,
			layout_result_chart, layout_result_task;
	private CardView cv_result_bottom_last_segment,cv_result_bottom_first_segment;
	private LinearLayout ll_map_model;
	private MoveRelativeLayout rl_track_edit;
	private TextView tv_result_track, tv_result_statistics, tv_result_paces, tv_result_chart, tv_result_task;
	private ToggleButton mCodeTaskSwitch;
	private TencentMap tencentMap;
	private LatLngBounds latLngBounds;
	private List<List<LatLng>> pointList;// 画图运动轨迹的坐标点列表
	private List<List<LatLng>> offsetPointList;// 画图运动轨迹偏移后的坐标点列表
	private ArrayList<String> kmMarkerTagList;
	private Realm mRealm;
	private Run run;
	private int kmMarkerStatus;// 公里标记按钮的点击状态
	
	private String userId;
	private String runId;
	private String feedId;
	
	private boolean isRealPolyline;// 绘制运动轨迹还是偏移路线的判断变量
	private boolean favorite;// 是否点赞这个运动
	private boolean isOpenClicked;// 打开地图模式弹出栏的点击状态，用于判断显示或隐藏
	private double offsetLocation;
	
	/**
	 * 依据选择的切换显示对应的view，并切换选中项字体颜色
	 * 1：配速，2：统计，3：图表，4：任务，其他：轨迹
	 */
	private void choiceViewVisible(int type) {
		// INVISIBLE keeps each hidden layout's space, so the tab area does not resize. Any type
		// other than 1 to 4, such as the 0 sent by the track tab, selects the track view.
		switch (type) {
		case 1:
			layout_result_track.setVisibility(View.INVISIBLE);
			layout_result_paces.setVisibility(View.VISIBLE);
			layout_result_statistics.setVisibility(View.INVISIBLE);
			layout_result_chart.setVisibility(View.INVISIBLE);
			layout_result_task.setVisibility(View.INVISIBLE);

			tv_result_track.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_paces.setTextColor(SkinUtils.getColor(mContext, R.color.navColorSelected));
			tv_result_statistics.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_chart.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_task.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			break;

		case 2:
			layout_result_track.setVisibility(View.INVISIBLE);
			layout_result_paces.setVisibility(View.INVISIBLE);
			layout_result_statistics.setVisibility(View.VISIBLE);
			layout_result_chart.setVisibility(View.INVISIBLE);
			layout_result_task.setVisibility(View.INVISIBLE);

			tv_result_track.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_paces.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_statistics.setTextColor(SkinUtils.getColor(mContext, R.color.navColorSelected));
			tv_result_chart.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_task.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			break;

		case 3:
			layout_result_track.setVisibility(View.INVISIBLE);
			layout_result_paces.setVisibility(View.INVISIBLE);
			layout_result_statistics.setVisibility(View.INVISIBLE);
			layout_result_chart.setVisibility(View.VISIBLE);
			layout_result_task.setVisibility(View.INVISIBLE);

			tv_result_track.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_paces.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_statistics.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_chart.setTextColor(SkinUtils.getColor(mContext, R.color.navColorSelected));
			tv_result_task.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			break;

		case 4:
			layout_result_track.setVisibility(View.INVISIBLE);
			layout_result_paces.setVisibility(View.INVISIBLE);
			layout_result_statistics.setVisibility(View.INVISIBLE);
			layout_result_chart.setVisibility(View.INVISIBLE);
			layout_result_task.setVisibility(View.VISIBLE);

			tv_result_track.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_paces.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_statistics.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_chart.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_task.setTextColor(SkinUtils.getColor(mContext, R.color.navColorSelected));
			break;

		default:
			layout_result_track.setVisibility(View.VISIBLE);
			layout_result_paces.setVisibility(View.INVISIBLE);
			layout_result_statistics.setVisibility(View.INVISIBLE);
			layout_result_chart.setVisibility(View.INVISIBLE);
			layout_result_task.setVisibility(View.INVISIBLE);

			tv_result_track.setTextColor(SkinUtils.getColor(mContext, R.color.navColorSelected));
			tv_result_paces.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_statistics.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_chart.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			tv_result_task.setTextColor(SkinUtils.getColor(mContext, R.color.navColorNormal));
			break;
		}
	}

	
	/**
	 * 设置点击监听器
	 */
	public void initListener() {
		// Every click goes to onClick, which tells the views apart by id. The task switch goes to
		// onCheckedChanged.
		cv_result_bottom_first_segment.setOnClickListener(this);
		cv_result_bottom_last_segment.setOnClickListener(this);
		rl_back_btn.setOnClickListener(this);
		rl_more_choose_btn.setOnClickListener(this);
		tv_result_track.setOnClickListener(this);
		tv_result_statistics.setOnClickListener(this);
		tv_result_paces.setOnClickListener(this);
		tv_result_chart.setOnClickListener(this);
		tv_result_task.setOnClickListener(this);
		iv_result_open.setOnClickListener(this);
		iv_result_map_zoom.setOnClickListener(this);
		iv_result_map_kilometre.setOnClickListener(this);
		iv_result_map_hide.setOnClickListener(this);
		iv_result_map_model.setOnClickListener(this);
		mCodeTaskSwitch.setOnCheckedChangeListener(this);
		iv_edit_track_finish.setOnClickListener(this);
		iv_edit_track_left_add.setOnClickListener(this);
		iv_edit_track_left_minus.setOnClickListener(this);
		iv_edit_track_right_add.setOnClickListener(this);
		iv_edit_track_right_minus.setOnClickListener(this);

		iv_result_paces_praise.setOnClickListener(this);
		iv_result_paces_comment.setOnClickListener(this);

		iv_result_bottom_head.setOnClickListener(this);
		iv_result_bottom_qrcode.setOnClickListener(this);
	}

	
	/**
	 * 解析json数据转化为Run对象
	 *
	 * @param jsonFormatData
	 *            json数据
	 */
	private Run parseJsonToData(String jsonFormatData) {
		Gson gson = new Gson();
		java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>() {
		}.getType();
		Map<String, Object> dict = gson.fromJson(jsonFormatData, type);
		// As a side effect this also replaces the run field. Gson fills an Object-typed map with
		// Double for every JSON number, so Run.fromDict receives doubles rather than ints.
		run = Run.fromDict(dict);
		return run;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back_btn:
			finish();
			break;
		case R.id.rl_more_choose_btn:
			showMoreFunctionPopup();
			break;
		case R.id.tv_result_track:
			choiceViewVisible(0);
			break;
		case R.id.tv_result_statistics:
			choiceViewVisible(2);
			break;
		case R.id.tv_result_paces:
			choiceViewVisible(1);
			break;
		case R.id.tv_result_chart:
			choiceViewVisible(3);
			break;
		case R.id.tv_result_task:
			choiceViewVisible(4);
			break;
			
		case R.id.iv_result_open:
			// isOpenClicked mirrors the visibility of ll_map_model. It must flip together with it,
			// or the next click shows the wrong state.
			if(isOpenClicked){
				ll_map_model.setVisibility(View.GONE);
				 iv_result_open.setImageResource(R.drawable.ic_path_result_button_unclick);
				isOpenClicked=false;
			}else{
				 ll_map_model.setVisibility(View.VISIBLE);
				 iv_result_open.setImageResource(R.drawable.ic_path_result_button_clicked);
				isOpenClicked=true;
			}
			break;

		case R.id.iv_edit_track_finish:
			// The panel fades from 0.8 to 0 alpha over 500 ms. It becomes GONE only when the
			// animation ends, so it keeps its space until then.
			AlphaAnimation animation = new AlphaAnimation(0.8f, 0.0f);
			animation.setDuration(500);
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					// setFillAfter keeps the faded state applied after the animation ends.
					// Clearing it before hiding keeps the panel from staying transparent the next
					// time it is made visible.
					rl_track_edit.clearAnimation();
					rl_track_edit.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}
			});
			rl_track_edit.startAnimation(animation);
			break;

		case R.id.iv_edit_track_left_add:
		case R.id.iv_edit_track_left_minus:
		case R.id.iv_edit_track_right_add:
		case R.id.iv_edit_track_right_minus:
			updateRangeSeekBar(view.getId());
			break;

			case R.id.iv_result_map_kilometre:
				kmMarkerStatus++;// 公里标记按钮的状态变化（每按一次加一）
				// kmMarkerTagList must not be empty here, because a modulo by a size of zero
				// throws ArithmeticException. With a size of 3, clicks cycle the status 1, 2, 0, 1
				// and so on, so it stays a valid index.
				kmMarkerStatus = kmMarkerStatus % kmMarkerTagList.size();// 防止kmMarkerStatus等于kmMarkerTagList.size()导致数组溢出
				LogUtils.d(TAG, "kmMarkerStatus:" + kmMarkerStatus + "--kmMarkerTagList.size():" + kmMarkerTagList.size());
				if (kmMarkerStatus == 0) {
					//按钮变化
					iv_result_map_kilometre.setImageResource(R.mipmap.ic_kilometre);
				} else if (kmMarkerStatus == 1) {
					iv_result_map_kilometre.setImageResource(R.mipmap.ic_marker_5km);
				} else if (kmMarkerStatus == 2) {
					iv_result_map_kilometre.setImageResource(R.mipmap.ic_marker_10km);
				}
				// This check runs after the icon chain and overrides it for the last index. With a
				// size of 3, status 2 shows ic_initial_state instead of the 10 km icon. With a
				// size of 4, status 3 does.
				if(kmMarkerStatus == kmMarkerTagList.size() - 1){
					iv_result_map_kilometre.setImageResource(R.mipmap.ic_initial_state);
				}
				// The polyline is redrawn with whichever point set is active, so the new marker
				// status shows up on the map.
				showPolyline(isRealPolyline ? pointList : offsetPointList);
				break;
			case R.id.iv_result_map_hide:
				LogUtils.d(TAG, "offsetLocation:" + offsetLocation);
				// isRealPolyline decides whether pointList or offsetPointList is drawn. Each click
				// flips it and swaps the icon.
				if (isRealPolyline) {
					iv_result_map_hide.setImageResource(R.mipmap.ic_polyline_show);
					isRealPolyline = false;
				} else {
					iv_result_map_hide.setImageResource(R.mipmap.ic_polyline_hide);
					isRealPolyline = true;
				}
				showPolyline(isRealPolyline ? pointList : offsetPointList);
				break;
			case R.id.iv_result_map_model:
				// 依次循环切换地图模式：1008 -> 1000 -> 1011 -> 1008
				int mapType = tencentMap.getMapType();
				// Only these three types take part in the cycle. Any other current type is passed
				// back to setMapType unchanged.
				if (mapType == 1008) {
					mapType = 1000;
				} else if (mapType == 1000) {
					mapType = 1011;
				} else if (mapType == 1011) {
					mapType = 1008;
				}
				LogUtils.d(TAG, "选择地图模式--mapType:" + mapType);
				tencentMap.setMapType(mapType);
				break;
				
			case R.id.iv_result_map_zoom:
				if (latLngBounds != null) {
					// Bounds stay null until the track extent has been computed, and the click
					// does nothing before then. The 10 is the padding around the bounds.
					tencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 10));
				}
				break;

			case R.id.iv_result_paces_praise:
				// A null or empty feedId means comments and likes are closed for this record.
				if (feedId != null && !feedId.equals("")) {
					if (favorite) {
						queryAbolishFavorite(feedId);
					} else {
						queryFavorite(feedId);
					}
				} else {
					Utils.toastMessage(mContext, "该运动记录的评论点赞已关闭！");
				}
				break;
			case R.id.iv_result_paces_comment:
				if (feedId != null && !feedId.equals("")) {
					Intent intent = new Intent(mContext, RunCircleDetailActivity.class);
					intent.putExtra("items_feedId", feedId);
					// The screen is started only if something resolves the intent, which avoids
					// ActivityNotFoundException. Request code 2222 is matched in onActivityResult.
					if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
						startActivityForResult(intent, 2222);
					}
				} else {
					Utils.toastMessage(mContext, "该运动记录的评论点赞已关闭！");
				}
				break;

			case R.id.iv_result_bottom_head:
			case R.id.iv_result_bottom_qrcode:
				// No profile opens for a null userId or for the logged-in user's own id.
				if (userId != null && !userId.equals(AppConfig.USER_ID)) {
					new ActionSolveUtils(this).onClickRecommendItem("ViewUser", userId);
				}
				break;
		}
	}

	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 60008:// 处理运行名称修改后的数据传递
				if (data != null) {
					String editText = data.getStringExtra("edit_text");
					// Null or empty names are dropped, so no request is sent and nothing is saved.
					if (!"".equals(editText) && editText != null) {
						// 发送http请求，更新服务器运动记录名称
						Map formMap = Utils.getBaseParams();
						formMap.put("runId", runId);
						formMap.put("runName", editText);
						// The request is asynchronous. The local rename below does not wait for it
						// and is kept even when the server update fails.
						new FormRequest(1,
								ServerUrl.BASE_URL + "/stepCalculation/updateRunName", formMap,
								new Response.Listener<ResponseData>() {
									@Override
									public void onResponse(ResponseData response) {
										LogUtils.d(TAG, "setRunName--response:" + response.toString());
										Utils.toastMessage(mContext, "修改运动名称成功！");
										// 标记推荐内容需要刷新
										AppConfig.IS_UPDATE_RECOMMEND = true;
									}
								}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(IOException error) {
								LogUtils.d(TAG, "setRunName--error:" + error.getMessage());
								Utils.toastMessage(mContext, "修改运动名称失败，请检查网络是否连接正常！");
							}
						});
						// This logs the old name, because setName has not run yet.
						LogUtils.d(TAG, "displayRunInfo--runName:" + run.getName());
						// 往本地保存运动记录
						run.setName(editText);
						RunDataBean runDataBean = run.toRunDataBean();
						addRunRecord(runDataBean);
						// The query result is only tested for presence. run is rebuilt from the
						// bean that was just passed to addRunRecord.
						RunDataBean runDataBean2 = mRealm.where(RunDataBean.class).equalTo("runId", runId).findFirst();
						if (runDataBean2 != null) {
							run = runDataBean.paraseToRun();
							LogUtils.d(TAG, "displayRunInfo--runName:" + run.getName());
						}
					}
				}
				break;
			// After returning from the comment screen, the users who liked this record are queried
			// again, because the like state may have changed there.
			case 2222:// 处理评论点赞后的数据传递
				if (!"".equals(runId)) {
					queryFavoriteUserList(feedId);
				}
				break;
			}
		}
	}
	
}
