/*
 * Shows the user's race results as a paged list fetched by POST from the server, and lets the user
 * delete an entry, open AddHonourActivity to add or edit one, and, when started with the action
 * "AddAchievement", tick up to three entries and return them to the caller. initView reads the
 * intent extras, builds the RecyclerView with HonourAdapter and the SmartRefreshLayout, then calls
 * queryHonourList. Pull-to-refresh, load-more, a returning AddHonourActivity and a finished delete
 * each set the shared refreshType and start fields before calling queryHonourList. Its response
 * closes the indicator that matches refreshType, then either replaces or appends the adapter's
 * rows. honourCheckedMap is filled by the adapter's checkboxes and read by processClick when the
 * select button is tapped.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.HonourModel;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的赛事成绩页面
 */
public class MineHonourActivity extends BaseTitleActivity {
	private final String TAG = getClass().getSimpleName();
	private final Context mContext = this;
	private TextView tv_honour_none;
	private RecyclerView rl_honour_list;
	private TextView tv_select_honour_btn;
	private SmartRefreshLayout smartR_honour;
	/**
	 * Ids to pre-check, split from the "CheckedIds" extra; it stays null when the extra is absent.
	 * onBindViewHolder nulls each entry once it has matched, so a pre-selected id is moved into
	 * honourCheckedMap only once.
	 */
	private String[] checkedIdsSplit;
	/**
	 * Read from the AppConfig.ACTION_KEY extra. The value "AddAchievement" switches to selection
	 * mode: checkboxes shown, delete button hidden, and the select button shown once records
	 * exist.
	 */
	private String action;
	private int refreshType;//0:初始化 ；1：下拉刷新；2：上拉加载
	/**
	 * Offset sent as "start". Load-more adds limit, so it goes 0, 15, 30. Refresh, a returning
	 * edit screen and a delete reset it to 0. A failed load-more subtracts limit again, so a
	 * failure at 30 leaves it at 15 and the same page is asked for next time.
	 */
	private int start;
	private final int limit = 15; //每页请求的数据数量

	/**
	 * The first query runs in initial mode (dialog, rows replaced) from offset 0.
	 */
	public MineHonourActivity(){
		refreshType = 0;
		start = 0;
	}
	/**
	 * 荣誉列表适配器
	 */
	private HonourAdapter honourAdapter;

	private final Gson gson = new Gson();
	/**
	 * 点击选择之后的赛事成绩集合
	 */
	private final Map<String, HonourModel> honourCheckedMap = new LinkedHashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View setContView() {
		return View.inflate(this, R.layout.activity_honour, null);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		super.initView();
		isShowBack(true);
		isShowAdd(true);
		setTitle("证书奖牌室");

        // The extras are read before the adapter is attached and before the first query, so every
        // holder and bind that follows sees action and checkedIdsSplit.
        action = getIntent().getStringExtra(AppConfig.ACTION_KEY);
        String checkedIds = getIntent().getStringExtra("CheckedIds");
        if (checkedIds != null) {
			// For example "12,7" becomes {"12","7"}, and each entry is compared later with item
			// ids while binding.
			checkedIdsSplit = checkedIds.split(",");
        }

		smartR_honour = (SmartRefreshLayout) findView(R.id.smartR_honour);
		rl_honour_list = (RecyclerView) findView(R.id.rl_honour_list);
		tv_honour_none = (TextView) findView(R.id.tv_honour_none);
		tv_select_honour_btn = (TextView) findView(R.id.tv_select_honour_btn);

		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		honourAdapter = new HonourAdapter();
		rl_honour_list.setLayoutManager(manager);
		rl_honour_list.setAdapter(honourAdapter);

		initRefreshLayout();
		// refreshType is still 0 here, so this first request shows the loading dialog and replaces
		// the rows.
		queryHonourList();
	}


	@Override
	protected void initListener() {
		setOnClick(tv_select_honour_btn);
	}

	@Override
	public void processClick(View v) {
		if (v.getId() == R.id.tv_select_honour_btn) {
			// Returns only when at least one entry is ticked; otherwise the screen stays open with
			// a prompt.
			if (honourCheckedMap.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra("HonourCheckedMap", (Serializable) honourCheckedMap);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Utils.toastMessage(mContext, "请选择成绩");
			}
		}
	}

	private void initRefreshLayout() {
		// Load-more fires on its own when the list is scrolled to the end, unless
		// setNoMoreData(true) has been set.
		smartR_honour.setEnableAutoLoadMore(true);
		smartR_honour.setRefreshHeader(new ClassicsHeader(mContext));
		smartR_honour.setRefreshFooter(new ClassicsFooter(mContext));
		smartR_honour.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// The short delay runs on this thread's Handler; mode 1 with offset 0 makes the
				// response replace every row.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshType = 1;
						start = 0;
						queryHonourList();
					}
				}, 100);
			}
		});

		smartR_honour.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshType = 2;
						// The offset advances before the request, and the error handler undoes it
						// if the request fails.
						start = start + limit;
						queryHonourList();
					}
				}, 100);
			}
		});
	}

	@Override
	protected void onShowAdd() {
		super.onShowAdd();

		Intent intent = new Intent(MineHonourActivity.this, AddHonourActivity.class);
		// Starts only if an activity resolves the intent. Request code 200 is shared with the edit
		// action in the adapter, so both returns reload the list.
		if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
			startActivityForResult(intent, 200);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled returns leave the list as it is. A successful add or edit reloads from offset
		// 0 with the loading dialog.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 200://添加赛事成绩页面返回数据
					LogUtils.d(TAG, "onActivityResult 200");
					refreshType = 0;
					start = 0;
					queryHonourList();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Holds the rows shown in the list: changedAll replaces them for initial and refresh loads,
	 * addAll appends them for load-more.
	 */
	class HonourAdapter extends RecyclerView.Adapter<HonourAdapter.HonourViewHolder> {
		private List<HonourModel> honourAdapterModels = new ArrayList<>();

		@Override
		public HonourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new HonourViewHolder(LayoutInflater.from(MineHonourActivity.this)
					.inflate(R.layout.item_honour, parent, false));
		}

		@Override
		public void onBindViewHolder(HonourViewHolder holder, final int position) {
			final HonourModel honourShow = honourAdapterModels.get(position);
			String id = honourShow.getId();
			// The listener is detached first so that setChecked on a recycled holder does not fire
			// the previous item's listener and add or remove the wrong id in honourCheckedMap.
			holder.cb_choice_position.setOnCheckedChangeListener(null);
			// Entries set to null never match again, because equals with a null argument returns
			// false.
			if (checkedIdsSplit != null) {
				for (int i = 0; i < checkedIdsSplit.length; i++) {
					if (id.equals(checkedIdsSplit[i])) {
						honourCheckedMap.put(id, honourShow);
						checkedIdsSplit[i] = null;
					}
				}
			}
			// The checked state comes from honourCheckedMap, so it survives recycling and
			// scrolling.
			holder.cb_choice_position.setChecked(honourCheckedMap.containsKey(id));
			// Only the first row hides its divider; the else branch restores it on holders reused
			// for later rows.
			if (position == 0) {
				holder.dividing_line.setVisibility(View.GONE);
			}else{
				holder.dividing_line.setVisibility(View.VISIBLE);
			}
			holder.tv_item_honour_title.setText(honourShow.getRaceName());
			holder.tv_item_honour_content_type.setText(honourShow.getRaceType());
			// If secondsToString throws IllegalArgumentException, the raw total-time value is
			// shown instead.
			try {
				holder.tv_item_competition_results.setText("赛事成绩：" + Utils.secondsToString(honourShow.getTotalTime()));
				LogUtils.d(TAG, "getTotal:" + honourShow.getTotalTime() + "  text:" + Utils.secondsToString(honourShow.getTotalTime()));
			} catch (IllegalArgumentException e) {
				holder.tv_item_competition_results.setText("赛事成绩：" + honourShow.getTotalTime());
			}
			holder.tv_item_competition_date.setText("赛事日期：" + honourShow.getRaceTime());


			// Photos are centre-cropped, then given 5dp rounded corners, and the same drawable
			// serves as placeholder and error image.
			RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 5));
			RequestOptions requestOptions = new RequestOptions();
			final RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), roundedCorners))
					.error(R.drawable.ic_default_error)
					.placeholder(R.drawable.ic_default_error);
			// Clearing both image views first stops a recycled row from keeping the previous
			// item's photos when this item has fewer or none.
			Glide.with(MineHonourActivity.this).clear(holder.iv_item_honour_photo1);
			Glide.with(MineHonourActivity.this).clear(holder.iv_item_honour_photo2);
			// When smallFile is non-empty, the photos still come from raceFile: at most its first
			// two comma entries are loaded. In the else branch a raceFile split into exactly one
			// or two entries is loaded, and three or more load nothing. For example
			// "a.jpg,b.jpg,c.jpg" gives two photos in the first branch and none here.
			if (!honourShow.getSmallFile().equals("")) {
				String[] racePhotoUrl = honourShow.getRaceFile().split(",");
				if (racePhotoUrl[0] != null && !"".equals(racePhotoUrl[0])) {
					Glide.with(MineHonourActivity.this).load(ServerUrl.BASE_URL + racePhotoUrl[0]).apply(options).into(holder.iv_item_honour_photo1);
				}

				if (racePhotoUrl.length > 1 && racePhotoUrl[1] != null && !"".equals(racePhotoUrl[1])) {
					Glide.with(MineHonourActivity.this).load(ServerUrl.BASE_URL + racePhotoUrl[1]).apply(options).into(holder.iv_item_honour_photo2);
				}
			} else {
				if (!honourShow.getRaceFile().equals("")) {
					String[] racePhotoUrl = honourShow.getRaceFile().split(",");
					if (racePhotoUrl.length == 1) {

						if (racePhotoUrl[0] != null && !"".equals(racePhotoUrl[0])) {
							Glide.with(MineHonourActivity.this).load(ServerUrl.BASE_URL + racePhotoUrl[0]).apply(options).into(holder.iv_item_honour_photo1);
						}
					} else if (racePhotoUrl.length == 2) {

						if (racePhotoUrl[0] != null && !"".equals(racePhotoUrl[0])) {
							Glide.with(MineHonourActivity.this).load(ServerUrl.BASE_URL + racePhotoUrl[0]).apply(options).into(holder.iv_item_honour_photo1);
						}

						if (racePhotoUrl[1] != null && !"".equals(racePhotoUrl[1])) {
							Glide.with(MineHonourActivity.this).load(ServerUrl.BASE_URL + racePhotoUrl[1]).apply(options).into(holder.iv_item_honour_photo2);
						}
					}
				}
			}

			// Each thumbnail opens the full-screen viewer for this row, starting at page 0 or page
			// 1.
			holder.iv_item_honour_photo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showImageDetail(position, 0);
				}
			});
			holder.iv_item_honour_photo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showImageDetail(position, 1);
				}
			});

			//删除荣誉
			holder.tv_item_honour_header_remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirming calls removeHonour with this item's id; cancelling only closes
					// the dialog.
					new AlertDialog.Builder(MineHonourActivity.this).setTitle("删除荣誉").setMessage("确定删除该荣誉项吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									//删除荣誉项
									removeHonour(honourShow.getId());
								}
							}).setNegativeButton("取消", null).show();
				}
			});

			// Opens AddHonourActivity in "revise" mode for this id, under request code 200, so a
			// RESULT_OK return reloads the list.
			holder.rl_item_honour_data_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MineHonourActivity.this, AddHonourActivity.class);
					intent.putExtra("type", "revise");
					intent.putExtra("id", honourShow.getId());
					overridePendingTransition(0, 0);
					/**利用Intent内置方法检查是否可以启动此意图**/
					if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
						startActivityForResult(intent, 200);
					}
				}
			});

			// The listener is attached after setChecked above, so binding itself never changes the
			// map. When three entries are already ticked, the check is undone. That undo calls
			// this listener again with false and removes an id that was never added, so the map is
			// unchanged.
			holder.cb_choice_position.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					String checkedHonourId = honourShow.getId();
					LogUtils.d(TAG, "position:" + position + "--checkedHonourId:" + checkedHonourId + "--isChecked:" + isChecked);
					if (isChecked) {
						if (honourCheckedMap.size() == 3) {
							Utils.toastMessage(mContext, "最多可选3个成绩");
							holder.cb_choice_position.setChecked(false);
						} else {
							honourCheckedMap.put(checkedHonourId, honourShow);
						}
					} else {
						honourCheckedMap.remove(checkedHonourId);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return honourAdapterModels.size();
		}

		/**
		 * Each holder picks selection mode or delete mode once, when it is created, from the
		 * action extra.
		 */
		class HonourViewHolder extends RecyclerView.ViewHolder {
			private CheckBox cb_choice_position;
			private RelativeLayout rl_item_honour_data_layout;
			private final View dividing_line;
			private final TextView tv_item_honour_title;
			private final TextView tv_item_honour_content_type;
			private final TextView tv_item_competition_results;
			private final TextView tv_item_competition_date;
			private final ImageView iv_item_honour_photo1;
			private final ImageView iv_item_honour_photo2;
			private final TextView tv_item_honour_header_remove;

			HonourViewHolder(View itemView) {
				super(itemView);
				cb_choice_position = (CheckBox) itemView.findViewById(R.id.cb_choice_position);
				rl_item_honour_data_layout = (RelativeLayout) itemView.findViewById(R.id.rl_item_honour_data_layout);
				dividing_line = itemView.findViewById(R.id.dividing_line);
				tv_item_honour_title = (TextView) itemView.findViewById(R.id.tv_item_honour_title);
				tv_item_honour_content_type = (TextView) itemView.findViewById(R.id.tv_item_honour_content_type);
				tv_item_competition_results = (TextView) itemView.findViewById(R.id.tv_item_competition_results);
				tv_item_competition_date = (TextView) itemView.findViewById(R.id.tv_item_competition_date);
				iv_item_honour_photo1 = (ImageView) itemView.findViewById(R.id.iv_item_honour_photo1);
				iv_item_honour_photo2 = (ImageView) itemView.findViewById(R.id.iv_item_honour_photo2);
				tv_item_honour_header_remove = (TextView) itemView.findViewById(R.id.tv_item_honour_header_remove);

				if (action != null && action.equals("AddAchievement")) {
					cb_choice_position.setVisibility(View.VISIBLE);
					tv_item_honour_header_remove.setVisibility(View.GONE);
				} else {
					cb_choice_position.setVisibility(View.GONE);
					tv_item_honour_header_remove.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * Replaces every row and redraws the whole list.
		 */
		private void changedAll(List<HonourModel> honourModels) {
			honourAdapterModels.clear();
			honourAdapterModels.addAll(honourModels);
			notifyDataSetChanged();
		}

		/**
		 * Only the new range is notified: with 15 existing rows and 15 new ones, positions 15 to
		 * 29 are inserted.
		 */
		private void addAll(List<HonourModel> honourModels) {
			int all = honourAdapterModels.size();
			int addall = honourModels.size();
			honourAdapterModels.addAll(honourModels);

			notifyItemRangeInserted(all,addall);
		}

		/**
		 * Builds one full-screen page for each comma entry of the row's raceFile, each loaded from
		 * BASE_URL plus that path. Tapping any page dismisses the popup, and select picks the
		 * starting page.
		 */
		private void showImageDetail(final int position, int select) {
			View contentView = View.inflate(mContext, R.layout.popup_albums_image_detail, null);
			ViewPager viewPagerImageDetail = contentView.findViewById(R.id.vp_albums);
			final PopupWindow albumsPopupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT, true);
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			List<View> listViews = new ArrayList<>();

			HonourModel honourModel = honourAdapterModels.get(position);
			String[] allImage = honourModel.getRaceFile().split(",");
			for (int i = 0; i < allImage.length; i++) {
				RelativeLayout viewPopupImage = (RelativeLayout) mInflater.inflate(R.layout.popup_chat_image_detail, null, false);
				ImageView ivViewPopupImage = viewPopupImage.findViewById(R.id.iv_vp_image_detail);
				RequestOptions options = new RequestOptions()
						.error(R.drawable.ease_default_image)
						.placeholder(R.drawable.ease_default_image);
				Glide.with(mContext).load(ServerUrl.BASE_URL + allImage[i]).apply(options).into(ivViewPopupImage);
				ivViewPopupImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (albumsPopupWindow.isShowing()) {
							albumsPopupWindow.dismiss();
						}
					}
				});
				listViews.add(viewPopupImage);
			}
			MyAlbumsPagerAdapter albumsAdapter = new MyAlbumsPagerAdapter(listViews);
			viewPagerImageDetail.setAdapter(albumsAdapter);
			viewPagerImageDetail.setCurrentItem(select);

			// An opaque dark background with clipping disabled lets the popup cover the full
			// window. It is shown centred over the list view.
			albumsPopupWindow.setBackgroundDrawable(new ColorDrawable(0xff222222));
			albumsPopupWindow.setClippingEnabled(false);
			albumsPopupWindow.setOutsideTouchable(true);
			albumsPopupWindow.setFocusable(true);
			albumsPopupWindow.setAnimationStyle(R.style.popwin_anim_style);

			albumsPopupWindow.showAtLocation(rl_honour_list, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Pages over a fixed list of views built in advance. instantiateItem adds the view and returns
	 * it as its own key, which is why isViewFromObject compares by identity.
	 */
	private class MyAlbumsPagerAdapter extends PagerAdapter {
		private final List<View> mAlbumsList;

		public MyAlbumsPagerAdapter(List<View> albumsList) {
			mAlbumsList = albumsList;
		}

		@Override
		public int getCount() {
			return mAlbumsList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mAlbumsList.get(position);
			container.addView(view);
			return mAlbumsList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mAlbumsList.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	}

	/**
	 * 删除荣誉项
	 */
	public void removeHonour(String id) {
		// Shows the loading dialog, posts the id to invalidRaceCup, and on a response reloads from
		// offset 0 in initial mode. A network error only closes the dialog and shows a message.
		LoadingDialogUtils.showLoadingDialog(mContext);
		Map<String, String> requestParams = Utils.getBaseParams();
		requestParams.put("id", id);
		LogUtils.d(TAG, "removeHonour--requestParams:" + requestParams);
		new FormRequest(Request.Method.POST,
				ServerUrl.BASE_URL + "/raceCup/invalidRaceCup", requestParams,
				new Response.Listener<ResponseData>() {
					@Override
					public void onResponse(ResponseData response) {
						LogUtils.d(TAG, "removeHonour--response:" + response.toString());
						Utils.toastMessage(mContext, "删除荣誉成功！");
						LoadingDialogUtils.closeLoadingDialog();
						refreshType = 0;
						start = 0;
						queryHonourList();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(IOException error) {
						LogUtils.d(TAG, "removeHonour--error:" + error.getMessage());
						Utils.toastMessage(mContext, "网络异常，请稍后再试！");
						LoadingDialogUtils.closeLoadingDialog();
					}
				});
	}

	/**
	 * Uses the shared start, limit and refreshType fields, so callers must set refreshType and
	 * start before calling it.
	 */
	public void queryHonourList() {
		Map<String, String> requestParams = Utils.getBaseParams();
		requestParams.put("start", String.valueOf(start));
		requestParams.put("limit", String.valueOf(limit));
		LogUtils.d(TAG, "queryHonourList--requestParams:" + requestParams);

		if (refreshType == 0) {
			LoadingDialogUtils.showLoadingDialog(mContext);
		}
		new FormRequest(Request.Method.POST,
				ServerUrl.BASE_URL + "/raceCup/listRaceCup", requestParams,
				new Response.Listener<ResponseData>() {
					@Override
					public void onResponse(ResponseData response) {
						LogUtils.d(TAG, "queryHonourList--response:" + response.toString());
						// The indicator for the current mode is closed before the body is parsed,
						// so it ends whatever the body holds.
						if (refreshType == 0) {
							LoadingDialogUtils.closeLoadingDialog();
						} else if (refreshType == 1) {
							smartR_honour.finishRefresh(0,true);//传入false表示刷新失败
						} else if (refreshType == 2) {
							smartR_honour.finishLoadMore();
						}
						if (response.isSuccessful()) {
							List<HonourModel> honourModels = new ArrayList<>();
							try {
								JSONObject responseJson = new JSONObject(response.getResponseBody());
								// The body must carry success=true and a "value" object whose
								// "records" array holds the rows. Each record is turned into a
								// HonourModel by Gson from its JSON text.
								if (responseJson.optBoolean("success")) {
									JSONObject valueJson = responseJson.optJSONObject("value");
									if (valueJson != null) {
										JSONArray records = valueJson.optJSONArray("records");
										if (records != null && records.length() > 0) {
											tv_honour_none.setVisibility(View.GONE);
											if (action != null && action.equals("AddAchievement")) {
												tv_select_honour_btn.setVisibility(View.VISIBLE);
											} else {
												tv_select_honour_btn.setVisibility(View.GONE);
											}
											for (int i = 0; i < records.length(); i++) {
												JSONObject recordJson = records.optJSONObject(i);
												HonourModel honourModel = gson.fromJson(String.valueOf(recordJson), HonourModel.class);
												honourModels.add(honourModel);
											}
											// A short page means the last page: 7 records against
											// a limit of 15 stops further loads. Exactly 15 keeps
											// load-more on; if the next page is then empty, the
											// branch below sets no-more-data.
											if (records.length() < limit) {
												smartR_honour.setNoMoreData(true);
											} else {
												smartR_honour.setNoMoreData(false);
											}
										} else if (refreshType == 2) {
											smartR_honour.setNoMoreData(true);
										} else {
											tv_honour_none.setVisibility(View.VISIBLE);
											tv_select_honour_btn.setVisibility(View.GONE);
										}
									} else {
										Utils.toastMessage(mContext, "数据异常，请稍后再试");
									}
								} else {
									// The server's message is shown, or a generic one when it is
									// empty.
									String message = responseJson.optString("message");
									if (message.equals("")) {
										message = "网络异常，请稍后再试";
									}
									Utils.toastMessage(mContext, message);
								}
							} catch (JSONException e) {
								// After a parse error, honourModels holds whatever rows were
								// parsed before it and is still applied below.
								e.printStackTrace();
							}

							// This also runs when success is false or value is missing. In modes 0
							// and 1 the list is then replaced by an empty one; in mode 2 nothing
							// is added.
							if (refreshType == 2) {
								honourAdapter.addAll(honourModels);
							} else {
								honourAdapter.changedAll(honourModels);
							}

						} else {
							Utils.toastMessage(mContext, "网络异常，请稍后再试");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(IOException error) {
						LogUtils.d(TAG, "queryHonourList--error:" + error.getMessage());
						Utils.toastMessage(mContext, "网络异常，请稍后再试");
						// On a failure the indicator for the current mode is closed. Load-more
						// also rolls start back and reports the failure to the footer.
						if (refreshType == 0) {
							LoadingDialogUtils.closeLoadingDialog();
						} else if (refreshType == 1) {
							smartR_honour.finishRefresh(0, false);//传入false表示刷新失败
						} else if (refreshType == 2) {
							start = start - limit;
							smartR_honour.finishLoadMore(false);
						}
					}
				});
	}
}
