/*
 * Shows the signed-in user's own run-circle feed as a paged list with a profile header, and
 * manages a custom cover image for that header. Refresh and load-more requests fill the adapter,
 * using a timeline cursor kept in lastTimelineId to fetch later pages. Likes, deletes and returns
 * from the detail screen update single rows through payload rebinds. The cover image goes from a
 * gallery pick in onActivityResult to a local JPEG, then to uploadPhoto, then to saveDiyPath, and
 * the header redraws it through changeDiyBackgroundObject. Row positions in the list equal data
 * indices plus mHeaderCount, which is 1 once a non-empty first page has loaded and 0 otherwise.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.RunCircleDetailBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.BitmapUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity screen whose initView wires the list and both pull gestures and then requests the first
 * page directly.
 */
public class RunCircleListActivity extends BaseTitleActivity {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Holds only the most recent page from a refresh or load-more, because it is cleared before
	 * each page is copied in; the adapter's own list is what accumulates every row.
	 */
	private List<JSONObject> circleDataList;
	private SmartRefreshLayout smartRL_circle;
	private TextView tv_empty_tips;
	private MyRunCircleListAdapter mAdapter;

	/**
	 * Set to 1 by a non-empty refresh and to 0 by an empty one; every conversion between an
	 * adapter position and an mAdapterData index adds or subtracts it.
	 */
	private int mHeaderCount = 0;   // 头部item的数量，当取值为0时，不存在headerview
	private int size = 12;//每次请求的数据条目数量
	/**
	 * Cursor read from value.timelineId of each page response and sent as lastTimelineId by the
	 * next load-more; both refresh and load-more overwrite it.
	 */
	private String lastTimelineId;//上次加载的id
	/**
	 * Request codes for startActivityForResult; onActivityResult handles only
	 * requestCode_commentDetail and the gallery code 100.
	 */
	private int requestCode_allComments = 1111;
	private int requestCode_commentDetail = 2222;
	/**
	 * Unread count shown in the header badge; onResume reads it from AppConfig and caps it at 99.
	 */
	private int unReadNewsNum = 0;
	/**
	 * Server path of the custom cover, set from the upload response or from getDiyPath, sent by
	 * saveDiyPath(UPLOAD), and prefixed with ServerUrl.BASE_URL when loaded; empty means no custom
	 * cover is known.
	 */
	private String uploadDiyUrl = "";
	/**
	 * Modes for saveDiyPath: UPLOAD saves uploadDiyUrl as the cover path, and NORMAL saves an
	 * empty path to restore the default cover.
	 */
	private final int UPLOAD = 555;
	private final int NORMAL = 666;


	/**
	 * Bitmap decoded from the picked gallery image, kept so that saveDiyPath can show it once the
	 * server confirms the saved path.
	 */
	private Bitmap BITMAP_DIY;
	/**
	 * Handle to the local cached cover at filepath_photo; whether that file exists decides if the
	 * header reads the cover from disk or from the server.
	 */
	private File fileDiyPhoto;
	/**
	 * Fixed file name in the app's external pictures directory, so each new pick overwrites the
	 * previous cover.
	 */
	private String filepath_photo = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/mine_hpCircle_diy_background.jpg";

	private Context context = this;

	@Override
	protected View setContView() {
		return View.inflate(this, R.layout.activity_run_circle, null);
	}

	@Override
	protected void initView() {
		super.initView();
		isShowBack(true);
		isShowMoreChoose(true);
		setTitle(getResources().getString(R.string.circle_name));

		circleDataList = new ArrayList<>();

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		//设置为垂直布局，这也是默认的
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		//设置Adapter
		mAdapter = new MyRunCircleListAdapter(this);

		tv_empty_tips = (TextView) findView(R.id.tv_empty_tips);
		smartRL_circle = (SmartRefreshLayout) findView(R.id.smartRL_circle);
		RecyclerView my_recycler_view = (RecyclerView) findView(R.id.recycler_view_run_circle);
		my_recycler_view.setLayoutManager(layoutManager);
		my_recycler_view.setAdapter(mAdapter);

		fileDiyPhoto = new File(filepath_photo);

		smartRL_circle.setEnableAutoLoadMore(false);//触底自动加载更多，这里禁用
		smartRL_circle.setRefreshHeader(new ClassicsHeader(this));
		smartRL_circle.setRefreshFooter(new ClassicsFooter(this));
		// Both listeners wait 100 ms on a Handler tied to the current thread's looper before
		// sending the request. The refresh or load-more indicator stays active until that
		// request's callback calls finishRefresh or finishLoadMore.
		smartRL_circle.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(final RefreshLayout refreshLayout) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						//刷新数据
						queryRefreshData();
					}
				}, 100);
			}
		});

		smartRL_circle.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(final RefreshLayout refreshLayout) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						//加载数据
						queryLoadMoreData();
					}
				}, 100);
			}
		});

		// The first page is requested here without waiting for a pull gesture.
		queryRefreshData();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts the entries in the shared unread array on every resume, e.g. 150 entries become
		// 99. The header shows the new value only on its next full bind; a payload rebind does not
		// update it.
		unReadNewsNum = AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY.length();
		LogUtils.d(TAG, "onResume-unReadNewsNum:" + unReadNewsNum);
		if (unReadNewsNum > 99) unReadNewsNum = 99;

		// A cached cover file takes priority: it is decoded with BitmapUtils.toSlimBitmap and
		// pushed to the header as a Bitmap payload. Without a cached file, getDiyPath asks the
		// server and chooses between a URL and the default cover.
		if (fileDiyPhoto.exists()) {
			LogUtils.d(TAG, "执行读取本地缓存");
			Bitmap bitmap = BitmapUtils.toSlimBitmap(filepath_photo);
			mAdapter.changeDiyBackgroundObject(bitmap);
		} else {
			LogUtils.d(TAG, "执行读取网络地址");
			getDiyPath();
		}
	}

	@Override
	protected void onMoreChoose() {
		super.onMoreChoose();
		// Opens the full news list. resolveActivity checks that the intent resolves; if it does
		// not, nothing happens.
		Intent intent_more = new Intent(this, AllCommentsActivity.class);
		intent_more.putExtra("comments_from", "allNews");
		if (getPackageManager().resolveActivity(intent_more, PackageManager.MATCH_DEFAULT_ONLY) != null) startActivityForResult(intent_more, requestCode_allComments);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.d(TAG, "onActivityResult-requestCode:" + requestCode + "//resultCode:" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK returns are handled, so a cancelled pick or detail screen leaves the list
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == requestCode_commentDetail) {//从RunCircleDetailActivity进入后的返回
				RunCircleDetailBean resultBean = (RunCircleDetailBean) data.getSerializableExtra("result_bean");
				// result_position is the adapter position that the comment row sent as
				// items_position, so the header offset is subtracted to reach the data index; e.g.
				// position 3 with a header is data index 2. It defaults to 0 when absent, which
				// fails the bounds check while a header exists.
				int resultPosition = data.getIntExtra("result_position", 0);
				if (resultBean != null && resultPosition >= mHeaderCount && resultPosition - mHeaderCount < mAdapter.mAdapterData.size()) {
					try {
						JSONObject itemsObject = mAdapter.mAdapterData.get(resultPosition - mHeaderCount);
						// The stored JSON is updated so that later full binds and the favorite
						// click handler, which both re-parse it, see the like and comment state
						// from the detail screen.
						itemsObject.put("favorite", resultBean.getFavorite());
						itemsObject.put("favoriteNumber", resultBean.getFavoriteNumber());
						itemsObject.put("commentNumber", resultBean.getCommentNumber());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Passing the bean as a payload routes onBindViewHolder to its partial path, which
				// refreshes only the two counters and the heart icon.
				mAdapter.notifyItemChanged(resultPosition, resultBean);
			} else if (requestCode == 100) {
				//从相册选择图片后的返回
				if (data != null) {
					// A gallery pick for a new cover is decoded at full size into BITMAP_DIY,
					// written to filepath_photo, and then uploaded; if saving returns null, the
					// upload is skipped.
					Uri uri = data.getData();
					LogUtils.d(TAG, "uri:" + uri);
					if (uri != null) {
						try {
							// try-with-resources closes the content stream even when decoding
							// throws.
							try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
								BITMAP_DIY = BitmapFactory.decodeStream(inputStream);
							}
							if (BitmapUtils.saveBitmapFile(BITMAP_DIY, filepath_photo) == null) {
								return;
							}
							fileDiyPhoto = new File(filepath_photo);
							// BitmapUtils.setRotateNo processes the saved file in place before the
							// upload, so the uploaded file is the processed one.
							BitmapUtils.setRotateNo(filepath_photo);
							uploadPhoto(fileDiyPhoto);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	@Override
	public void processClick(View v) {

	}

	/**
	 * 进入界面拉去第一次数据
	 */
	private void queryRefreshData() {
		// Fetches the newest page of the user's own posts (isSelf=true, size entries) and replaces
		// the whole list. The loading dialog shown here is closed either in the finally block or
		// in the error callback.
		LoadingDialogUtils.showLoadingDialog(this);
		Map<String, String> requestParams = Utils.getBaseParams();
		requestParams.put("size", String.valueOf(size));
		requestParams.put("isSelf", "true");

		LogUtils.d(TAG, "queryRefreshData-requestParams:" + requestParams.toString());
		new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/pulldown/messagesV2", requestParams,
				new Response.Listener<ResponseData>() {
					@Override
					public void onResponse(ResponseData response) {
						LogUtils.d(TAG, "queryRefreshData--response:" + response.toString());
						// The refresh state ends before parsing, so a malformed body still stops
						// the header indicator.
						smartRL_circle.finishRefresh(0, true);
						try {
							JSONObject responseObject = new JSONObject(response.getResponseBody());
							JSONObject valueObject = NullableJSONObjectUtils.getJSONObject(responseObject, "value");

							if (valueObject != null) {
								// A refresh also resets the cursor, so the next load-more
								// continues from the end of this newest page.
								lastTimelineId = NullableJSONObjectUtils.getString(valueObject, "timelineId");
								JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(valueObject, "items");
								// An empty first page hides the header (mHeaderCount 0), clears the
								// rows, shows the empty tip, and turns off load-more; pull-to-refresh
								// stays on.
								if (jsonArray.length() > 0) {
									// The header appears only together with data. Setting
									// mHeaderCount before addAll makes addAll place the new rows
									// after the header.
									mHeaderCount = 1;
									smartRL_circle.setEnableLoadMore(true);
									tv_empty_tips.setVisibility(View.GONE);
									circleDataList.clear();
									for (int i = 0; i < jsonArray.length(); i++) {
										circleDataList.add(jsonArray.getJSONObject(i));
									}
									// removeAll drops the old rows with a full data change, and
									// addAll then inserts the new page starting at position
									// mHeaderCount.
									mAdapter.removeAll();
									mAdapter.addAll(circleDataList);
								} else {
									mHeaderCount = 0;
									mAdapter.removeAll();
									tv_empty_tips.setVisibility(View.VISIBLE);
									smartRL_circle.setEnableLoadMore(false);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// The finally block closes the dialog even when parsing throws.
							LoadingDialogUtils.closeLoadingDialog();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(IOException error) {
				LogUtils.d(TAG, "queryRefreshData--error:" + error.getMessage());
				LoadingDialogUtils.closeLoadingDialog();
				smartRL_circle.finishRefresh(0, false);
				// The failure is reported as an analytics event, with the error text in its label.
				Analytics.onEvent(RunCircleListActivity.this, "queryRefreshData", Utils.getBaiduEventLabel() + "&RunCircleListActivity会跑圈数据请求失败&error:" + error.toString());
			}
		});
	}

	/**
	 * 上拉加载更多数据
	 */
	private void queryLoadMoreData() {
		// Requests the page after lastTimelineId and appends it. No loading dialog is shown here;
		// the footer indicator is the only sign of progress.
		Map<String, String> requestParams = Utils.getBaseParams();
		requestParams.put("size", String.valueOf(size));
		requestParams.put("isSelf", "true");
		requestParams.put("lastTimelineId", lastTimelineId);

		LogUtils.d(TAG, "queryLoadMoreData-requestParams:" + requestParams.toString());
		new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/pullup/messagesV2", requestParams,
				new Response.Listener<ResponseData>() {
					@Override
					public void onResponse(ResponseData response) {
						LogUtils.d(TAG, "queryLoadMoreData--response:" + response.toString());
						// The load-more state ends before parsing. An empty page then calls
						// finishLoadMore again with the no-more-data flag, so the footer stops
						// offering further loads.
						smartRL_circle.finishLoadMore();
						try {
							JSONObject responseObject = new JSONObject(response.getResponseBody());
							JSONObject valueObject = NullableJSONObjectUtils.getJSONObject(responseObject, "value");
							if (valueObject != null) {
								lastTimelineId = NullableJSONObjectUtils.getString(valueObject, "timelineId");
								JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(valueObject, "items");
								if (jsonArray.length() > 0) {
									// circleDataList serves only as a buffer for this page. addAll
									// appends it after the existing rows; e.g. with 12 posts and a
									// header, the next 12 start at position 13.
									circleDataList.clear();
									for (int i = 0; i < jsonArray.length(); i++) {
										circleDataList.add(jsonArray.getJSONObject(i));
									}
									mAdapter.addAll(circleDataList);
								} else {
									//recycler do not loadMore
									smartRL_circle.finishLoadMore(0, true, true);
									Utils.toastMessage(RunCircleListActivity.this, "已加载全部数据！");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(IOException error) {
				LogUtils.d(TAG, "queryLoadMoreData--error:" + error.getMessage());
				// On failure only the footer is ended as failed. lastTimelineId does not change,
				// so the next pull requests the same page again.
				smartRL_circle.finishLoadMore(false);
			}
		});
	}

	/**
	 * Deletes a post on the server and removes it locally on success. position is an mAdapterData
	 * index, not an adapter position; remove adds mHeaderCount back when it notifies. The index is
	 * captured when the user confirms, so it reflects the list at that moment.
	 */
	private void deleteRunCircle(final String feedId, final int position) {
		Map<String, String> requestParams = Utils.getBaseParams();
		requestParams.put("feedId", feedId);

		LogUtils.d(TAG, "deleteRunCircle-requestParams:" + requestParams.toString());
		new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/remove/feed", requestParams,
				new Response.Listener<ResponseData>() {
					@Override
					public void onResponse(ResponseData response) {
						LogUtils.d(TAG, "deleteRunCircle--response:" + response.toString());
						try {
							JSONObject responseObject = new JSONObject(response.getResponseBody());
							boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");
							if (success) {
								mAdapter.remove(position, 1);
								Utils.toastMessage(RunCircleListActivity.this, "删除成功");
							} else {
								Utils.toastMessage(RunCircleListActivity.this, "删除失败，请稍后重试！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(IOException error) {
				LogUtils.d(TAG, "deleteRunCircle--error:" + error.getMessage());
				Utils.toastMessage(RunCircleListActivity.this, "删除失败，请稍后重试！");
			}
		});
	}

	/**
	 * Builds a full-screen pager over a post's pictures. It uses the full-size artwork paths when
	 * the bean has any, otherwise the thumbnail paths. One page is built per path before showing,
	 * and imgPosition selects the starting page, matching the index of the tapped thumbnail.
	 */
	private void showImageDetail(RunCircleDetailBean runCircleDetailBean, int imgPosition) {
		View albumsDialogView = View.inflate(this, R.layout.popup_albums_image_detail, null);
		ViewPager vp_albums = (ViewPager) albumsDialogView.findViewById(R.id.vp_albums);
		final PopupWindow albumsPopupWindow = new PopupWindow(albumsDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		List<View> albumsList = new ArrayList<>();
		List<String> artworkPathList;
		if (runCircleDetailBean.getArtworkPath().size() > 0) {
			artworkPathList = runCircleDetailBean.getArtworkPath();
		} else {
			artworkPathList = runCircleDetailBean.getSmallPicPath();
		}
		for (int i = 0; i < artworkPathList.size(); i++) {
			RelativeLayout popupDetailImage = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popup_chat_image_detail, null, false);
			ImageView iv_vp_image_detail = (ImageView) popupDetailImage.findViewById(R.id.iv_vp_image_detail);
			RequestOptions requestOptions = new RequestOptions()
					.error(R.drawable.ease_default_image)
					.placeholder(R.drawable.ease_default_image);
			Glide.with(context).load(ServerUrl.BASE_URL + artworkPathList.get(i)).apply(requestOptions).into(iv_vp_image_detail);
			// Tapping any picture closes the popup.
			iv_vp_image_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (albumsPopupWindow.isShowing()) albumsPopupWindow.dismiss();
				}
			});
			albumsList.add(popupDetailImage);
		}

		MyAlbumsPagerAdapter albumsPagerAdapter = new MyAlbumsPagerAdapter(albumsList);
		vp_albums.setAdapter(albumsPagerAdapter);
		vp_albums.setCurrentItem(imgPosition);

		// Dark opaque backdrop. Clipping is off, so the window is not kept inside the screen
		// bounds; smartRL_circle serves only as the parent whose window the popup attaches to.
		albumsPopupWindow.setBackgroundDrawable(new ColorDrawable(0xff222222));
		albumsPopupWindow.setClippingEnabled(false);
		albumsPopupWindow.setOutsideTouchable(true);
		albumsPopupWindow.setFocusable(true);
		albumsPopupWindow.setAnimationStyle(R.style.popwin_anim_style);//动画效果
		albumsPopupWindow.showAtLocation(smartRL_circle, Gravity.CENTER, 0, 0);
	}

	/**
	 * 上传自定义背景图片
	 *
	 * @param file 要上传的图片文件
	 */
	public void uploadPhoto(final File file) {
		// Uploads the cover as a multipart request under the form field image, with type=user and
		// compressAll=true. On success, the first string in the response's value array becomes
		// uploadDiyUrl and saveDiyPath(UPLOAD) records it. Either way, the local copy written in
		// onActivityResult remains.
		LogUtils.d(TAG, "开始上传DIY背景:" + file.exists());
		LoadingDialogUtils.showLoadingDialog(context);
		Map<String, String> requestParams = Utils.getBaseParams();
		requestParams.put("type", "user");
		requestParams.put("compressAll", "true");

		Map<String, List<File>> photos = new HashMap<>();
		List<File> files = new ArrayList<>();
		files.add(file);
		photos.put("image", files);

		new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal", requestParams, photos,
				new Response.Listener<ResponseData>() {
					@Override
					public void onResponse(ResponseData response) {
						LogUtils.d(TAG, "uploadPhoto--response:" + response.toString());
						LoadingDialogUtils.closeLoadingDialog();
						try {
							JSONObject responseObject = new JSONObject(response.getResponseBody());

							if (NullableJSONObjectUtils.getBoolean(responseObject, "success")) {
								JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(responseObject, "value");
								LogUtils.d(TAG, "上传成功:" + jsonArray.getString(0));
								uploadDiyUrl = jsonArray.getString(0);
								saveDiyPath(UPLOAD);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(IOException error) {
				LogUtils.d(TAG, "uploadPhoto--error:" + error.getMessage());
				LoadingDialogUtils.closeLoadingDialog();
			}
		});
	}

	/**
	 * Records the cover choice on the server for purpose MineHpCircleDiyBackground. The type
	 * decides the path sent (UPLOAD sends uploadDiyUrl, NORMAL an empty string) and the success
	 * action: show BITMAP_DIY, or show the default cover and delete the cached file. Any other
	 * type sends no path.
	 */
	public void saveDiyPath(final int type) {
		LoadingDialogUtils.showLoadingDialog(this);
		Map<String, String> requestParams = Utils.getBaseParams();
		requestParams.put("userId", AppConfig.USER_ID);
		requestParams.put("purpose", "MineHpCircleDiyBackground");
		if (type == UPLOAD) requestParams.put("path", uploadDiyUrl);
		if (type == NORMAL) requestParams.put("path", "");

		LogUtils.d(TAG, "saveDiyPath-requestParams:" + requestParams.toString());
		new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/saveUserBackground", requestParams,
				new Response.Listener<ResponseData>() {
					@Override
					public void onResponse(ResponseData response) {
						LogUtils.d(TAG, "saveDiyPath--response:" + response.toString());
						LoadingDialogUtils.closeLoadingDialog();
						try {
							JSONObject responseObject = new JSONObject(response.getResponseBody());
							// optBoolean returns false when success is missing, which leads to the
							// failure toast.
							if (responseObject.optBoolean("success")) {
								if (type == UPLOAD) {
									mAdapter.changeDiyBackgroundObject(BITMAP_DIY);
								} else if (type == NORMAL) {
									mAdapter.changeDiyBackgroundObject("NORMAL");
									if (fileDiyPhoto.exists()) {
										fileDiyPhoto.delete();
									}
								}
							} else {
								Utils.toastMessage(Utils.getContext(), "上传失败，请稍后重试！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(IOException error) {
				LogUtils.d(TAG, "saveDiyPath--error:" + error.getMessage());
				LoadingDialogUtils.closeLoadingDialog();
			}
		});
	}

	/**
	 * Asks the server for the saved cover path. A non-empty path goes to the header as a URL
	 * payload; an empty one shows the default cover and deletes the cached file. The loading
	 * dialog is closed on every branch, including parse failure and network error.
	 */
	public void getDiyPath() {
		LoadingDialogUtils.showLoadingDialog(this);
		Map<String, String> requestParams = Utils.getBaseParams();
		requestParams.put("userId", AppConfig.USER_ID);
		requestParams.put("purpose", "MineHpCircleDiyBackground");

		LogUtils.d(TAG, "getDiyPath-requestParams:" + requestParams.toString());
		new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/listUserBackground", requestParams,
				new Response.Listener<ResponseData>() {
					@Override
					public void onResponse(ResponseData response) {
						LogUtils.d(TAG, "getDiyPath--response:" + response.toString());
						try {
							JSONObject responseObject = new JSONObject(response.getResponseBody());
							if (responseObject.optBoolean("success")) {

								JSONArray valueArray = responseObject.optJSONArray("value");
								// Only the first entry is used. With no entries, uploadDiyUrl
								// keeps its earlier value, which starts as the empty string.
								if (valueArray != null && valueArray.length() > 0) {
									JSONObject valueObject = valueArray.getJSONObject(0);
									uploadDiyUrl = valueObject.optString("path");
								}


								if (!uploadDiyUrl.equals("")) {
									mAdapter.changeDiyBackgroundObject(uploadDiyUrl);
								} else {
									mAdapter.changeDiyBackgroundObject("NORMAL");
									if (fileDiyPhoto.exists()) {
										fileDiyPhoto.delete();
									}
								}
							} else {
								Utils.toastMessage(Utils.getContext(), "上传失败，请稍后重试！");
							}
							LoadingDialogUtils.closeLoadingDialog();
						} catch (JSONException e) {
							e.printStackTrace();
							LoadingDialogUtils.closeLoadingDialog();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(IOException error) {
				LogUtils.d(TAG, "getDiyPath--error:" + error.getMessage());
				LoadingDialogUtils.closeLoadingDialog();
			}
		});
	}

	/**
	 * Adapter over mAdapterData, with an optional single header at position 0. Posts are stored as
	 * raw JSONObjects and converted to RunCircleDetailBean with Gson on every bind, so edits to
	 * the JSON show on the next bind. Partial updates use payloads: a RunCircleDetailBean for the
	 * counters, a String or Bitmap for the header cover.
	 */
	private class MyRunCircleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private List<JSONObject> mAdapterData = new ArrayList<>();//数据的准备
		private Context mContext;//上下文对象的持有

		MyRunCircleListAdapter(Context context) {
			mContext = context;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// getItemViewType returns the position itself, so viewType < mHeaderCount means the
			// header slot. Every other position has its own type and gets a content layout, so a
			// holder is reused only for the same position.
			if (mHeaderCount != 0 && viewType < mHeaderCount) { // 第一个位置，并且初始化好了
				return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_run_circle_header, parent, false));
			}
			return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_run_circle_content, parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
			LogUtils.d(TAG, "onBindViewHolder-payloads--position:" + position);
			LogUtils.d(TAG, "onBindViewHolder-payloads--payloads:" + payloads);
			// Empty payloads come from full changes such as notifyDataSetChanged or inserts and
			// use the full bind; otherwise only the first payload is read.
			if (payloads.isEmpty()) {
				onBindViewHolder(holder, position);
			} else {
				if (holder instanceof ContentViewHolder) {
					// The counters follow the same rules as the full bind: a zero count is hidden
					// with INVISIBLE so its space stays, and the heart icon follows the favorite
					// flag.
					RunCircleDetailBean runCircleDetailBean = (RunCircleDetailBean) payloads.get(0);
					ContentViewHolder contentHolder = (ContentViewHolder) holder;
					int favoriteNumber = runCircleDetailBean.getFavoriteNumber();
					if (favoriteNumber > 0) {
						contentHolder.tv_favoriteNumber.setVisibility(View.VISIBLE);
						contentHolder.tv_favoriteNumber.setText(String.valueOf(favoriteNumber));
					} else {
						contentHolder.tv_favoriteNumber.setVisibility(View.INVISIBLE);
					}

					int commentNumber = runCircleDetailBean.getCommentNumber();
					if (commentNumber > 0) {
						contentHolder.tv_commentNumber.setVisibility(View.VISIBLE);
						contentHolder.tv_commentNumber.setText(String.valueOf(commentNumber));
					} else {
						contentHolder.tv_commentNumber.setVisibility(View.INVISIBLE);
					}

					if (runCircleDetailBean.getFavorite()) {
						contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_lighted);
					} else {
						contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_unlighted);
					}
				} else {
					HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
					// In header payloads, the string NORMAL restores the bundled default cover and
					// deletes the cached file. Any other string is a server-relative path loaded
					// with Glide. A Bitmap is shown directly.
					if (payloads.get(0) instanceof String) {
						String imagePath = (String) payloads.get(0);
						if (imagePath.equals("NORMAL")) {
							headerHolder.iv_header_img.setImageDrawable(getResources().getDrawable(R.drawable.bg_activity_run_circle_top));
							if (fileDiyPhoto.exists()) {
								fileDiyPhoto.delete();
							}
						} else {
							RequestOptions requestOptions = new RequestOptions()
									.error(R.drawable.fragment_mine_top_bg)
									.placeholder(R.drawable.fragment_mine_top_bg);
							Glide.with(Utils.getContext()).load(ServerUrl.BASE_URL + imagePath).apply(requestOptions).into(headerHolder.iv_header_img);
						}
					} else if (payloads.get(0) instanceof Bitmap) {
						headerHolder.iv_header_img.setImageBitmap((Bitmap) payloads.get(0));
					}
				}
			}
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
			LogUtils.d(TAG, "onBindViewHolder");
			if (holder instanceof HeaderViewHolder) {
				final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

				RequestOptions requestOptions = new RequestOptions()
						.error(R.drawable.ic_user_head_default)
						.placeholder(R.drawable.ic_user_head_default)
						.circleCrop();
				// The header avatar is the signed-in user's small portrait, cropped to a circle.
				Glide.with(mContext).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.getPortraitSmall()).apply(requestOptions).into(headerHolder.iv_runCircle_userHead);

				// The cached cover file is used first, then the server path if known. With
				// neither, the image view keeps what it already shows.
				if (fileDiyPhoto.exists()) {
					LogUtils.d(TAG, "执行读取本地缓存");
					// Decoded at full size with BitmapFactory here, while onResume decodes the
					// same file through BitmapUtils.toSlimBitmap.
					Bitmap bitmap = BitmapFactory.decodeFile(filepath_photo);
					headerHolder.iv_header_img.setImageBitmap(bitmap);
				} else {
					if (!uploadDiyUrl.equals("")) {
						RequestOptions requestOptions1 = new RequestOptions()
								.error(R.drawable.fragment_mine_top_bg)
								.placeholder(R.drawable.fragment_mine_top_bg);
						Glide.with(Utils.getContext()).load(ServerUrl.BASE_URL + uploadDiyUrl).apply(requestOptions1).into(headerHolder.iv_header_img);
					}
				}

				headerHolder.tv_header_nick_name.setText(Utils.displayName(AppConfig.USER_ID));

				//未读消息数量
				if (unReadNewsNum > 0) {
					// The badge shows the capped count, e.g. 120 unread entries display as
					// 99条未读消息; a zero count hides it with GONE.
					headerHolder.tv_unread_news.setVisibility(View.VISIBLE);
					headerHolder.tv_unread_news.setText(unReadNewsNum + "条未读消息");
				} else {
					headerHolder.tv_unread_news.setVisibility(View.GONE);
				}
			} else if (holder instanceof ContentViewHolder) {
				final ContentViewHolder contentHolder = (ContentViewHolder) holder;
				// The data index is the adapter position minus the header count; e.g. position 1
				// with a header is the first post.
				final RunCircleDetailBean runCircleDetailBean = new Gson().fromJson(String.valueOf(mAdapterData.get(position - mHeaderCount)), RunCircleDetailBean.class);
				String userId = runCircleDetailBean.getUserId();
				// The author avatar comes from the local Realm copy of the user. copyFromRealm
				// makes a detached object, so its portrait path can be read after the instance is
				// closed. Both branches close the instance opened here; an author who is not
				// cached gets no avatar load in this bind.
				Realm realm = Realm.getDefaultInstance();
				final UserBasicInfo resultUser = realm.where(UserBasicInfo.class).equalTo("userId", userId).findFirst();
				if (resultUser != null) {
					UserBasicInfo userBasicInfo = realm.copyFromRealm(resultUser);
					realm.close();
					RequestOptions requestOptions = new RequestOptions()
							.error(R.drawable.ic_user_head_default)
							.placeholder(R.drawable.ic_user_head_default)
							.circleCrop();

					Glide.with(mContext).load(ServerUrl.BASE_URL + userBasicInfo.getPortraitSmall()).apply(requestOptions).into(contentHolder.iv_runCircle_userHeader);
				} else {
					realm.close();
				}
				contentHolder.tv_nick_name.setText(Utils.displayName(userId));
				// Delete is offered only on the signed-in user's own posts, whose author name
				// shows as 我.
				if (!AppConfig.USER_ID.equals(userId)) {
					contentHolder.tv_delete.setVisibility(View.GONE);
				} else {
					contentHolder.tv_delete.setVisibility(View.VISIBLE);
					contentHolder.tv_nick_name.setText("我");
				}

				// Empty post text hides the text view entirely.
				if (runCircleDetailBean.getPostContent().isEmpty()) {
					contentHolder.tv_content.setVisibility(View.GONE);
				} else {
					contentHolder.tv_content.setVisibility(View.VISIBLE);
					contentHolder.tv_content.setText(runCircleDetailBean.getPostContent());
				}


				final String action = runCircleDetailBean.getAction();
				final String actionId = runCircleDetailBean.getId();
				// Plain posts show their thumbnails in ll_photo_group. Posts with an action title
				// show a tappable action row instead and hide the photo group.
				if (runCircleDetailBean.getActionTitle().isEmpty()) {
					contentHolder.ll_action_title.setVisibility(View.GONE);
					float density = mContext.getResources().getDisplayMetrics().density;
					// Thumbnails are 80 dp squares converted to pixels, e.g. 240 px at density
					// 3.0, each with a 20 px right margin.
					final int width = (int) (80 * density);
					List<String> imgList = runCircleDetailBean.getSmallPicPath();
					final List<String> artworkPathList = runCircleDetailBean.getArtworkPath();
					if (imgList.size() > 0) {
						// Old thumbnails are removed before new ones are added, so a rebind does
						// not stack images; when there are no thumbnails, the group is only
						// hidden.
						contentHolder.ll_photo_group.removeAllViews();
						contentHolder.ll_photo_group.setVisibility(View.VISIBLE);
					} else {
						contentHolder.ll_photo_group.setVisibility(View.GONE);
					}
					for (int i = 0; i < imgList.size(); i++) {
						ImageView iv_image = new ImageView(mContext);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
						layoutParams.setMargins(0, 0, 20, 0);//4个参数按顺序分别是左上右下
						iv_image.setLayoutParams(layoutParams);
						iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
						RequestOptions requestOptions = new RequestOptions()
								.error(R.drawable.ease_default_image)
								.placeholder(R.drawable.ease_default_image);
						Glide.with(mContext).load(ServerUrl.BASE_URL + imgList.get(i)).apply(requestOptions).into(iv_image);
						contentHolder.ll_photo_group.addView(iv_image);
						// Each thumbnail opens the viewer at its own index.
						final int imgPosition = i;
						iv_image.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showImageDetail(runCircleDetailBean, imgPosition);
							}
						});
					}
				} else {
					contentHolder.ll_action_title.setVisibility(View.VISIBLE);
					contentHolder.ll_photo_group.setVisibility(View.GONE);
					contentHolder.tv_action_title.setText(runCircleDetailBean.getActionTitle());
					String path_img = runCircleDetailBean.getActionIcon();
					// An empty icon path falls back to a fixed logo path, and any path not
					// starting with http is treated as server-relative and gets BASE_URL
					// prepended.
					if ("".equals(path_img)) {
						path_img = "/upload/image/Logo.png";
					}
					if (!path_img.startsWith("http")) {
						path_img = ServerUrl.BASE_URL + path_img;
					}
					// Corners are rounded by 5 dp, converted to pixels by Utils.dp2px.
					RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 5));
					RequestOptions requestOptions = new RequestOptions()
							.error(R.mipmap.ic_app)
							.placeholder(R.mipmap.ic_app)
							.transform(roundedCorners);
					Glide.with(mContext).load(path_img).apply(requestOptions).into(contentHolder.iv_runCircle_type_activity);
					contentHolder.ll_action_title.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ActionSolveUtils actionSolveUtils = new ActionSolveUtils(RunCircleListActivity.this);
							// The post's action and id are passed to
							// ActionSolveUtils.onClickRecommendItem.
							actionSolveUtils.onClickRecommendItem(action, actionId);
						}
					});
				}

				contentHolder.tv_creationDate.setText(runCircleDetailBean.getCreationDate());
				//点赞情况和评论情况
				int favoriteNumber = runCircleDetailBean.getFavoriteNumber();
				if (favoriteNumber > 0) {
					contentHolder.tv_favoriteNumber.setVisibility(View.VISIBLE);
					contentHolder.tv_favoriteNumber.setText(String.valueOf(favoriteNumber));
				} else {
					contentHolder.tv_favoriteNumber.setVisibility(View.INVISIBLE);
				}

				int commentNumber = runCircleDetailBean.getCommentNumber();
				if (commentNumber > 0) {
					contentHolder.tv_commentNumber.setVisibility(View.VISIBLE);
					contentHolder.tv_commentNumber.setText(String.valueOf(commentNumber));
				} else {
					contentHolder.tv_commentNumber.setVisibility(View.INVISIBLE);
				}

				if (runCircleDetailBean.getFavorite()) {
					contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_lighted);
				} else {
					contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_unlighted);
				}

				// Tapping the author avatar sends the ViewUser action with the author's id.
				contentHolder.iv_runCircle_userHeader.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActionSolveUtils actionSolveUtils = new ActionSolveUtils(RunCircleListActivity.this);
						actionSolveUtils.onClickRecommendItem("ViewUser", userId);
					}
				});

				final String feedId = runCircleDetailBean.getFeedId();
				contentHolder.ll_comment_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_commentDetail = new Intent(mContext, RunCircleDetailActivity.class);
						intent_commentDetail.putExtra("items_feedId", feedId);
						// The live adapter position is sent, not the bound one, and it comes back
						// as result_position for onActivityResult.
						intent_commentDetail.putExtra("items_position", contentHolder.getAdapterPosition());
						if (getPackageManager().resolveActivity(intent_commentDetail, PackageManager.MATCH_DEFAULT_ONLY) != null) startActivityForResult(intent_commentDetail, requestCode_commentDetail);
					}
				});

				contentHolder.ll_favorite_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read at click time because deletes shift rows after
						// binding; NO_POSITION means the row is being removed. The JSON is parsed
						// again so that like versus unlike follows the latest favorite state, and
						// the data index (position minus header) is passed on.
						int currentPosition = contentHolder.getAdapterPosition();
						if (currentPosition == RecyclerView.NO_POSITION) return;
						RunCircleDetailBean runCircleDetailBean = new Gson().fromJson(String.valueOf(mAdapterData.get(currentPosition - mHeaderCount)), RunCircleDetailBean.class);
						if (runCircleDetailBean.getFavorite()) {
							queryAbolishFavorite(feedId, currentPosition - mHeaderCount);
						} else {
							queryFavorite(feedId, currentPosition - mHeaderCount);
						}
					}
				});

				contentHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deleting needs confirmation, and the position is read again when the
						// user confirms, not when the dialog opens.
						new android.app.AlertDialog.Builder(RunCircleListActivity.this)
								.setTitle("删除提示")
								.setMessage("您确定要删除吗？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										//确定的点击事件
										int currentPosition = contentHolder.getAdapterPosition();
										if (currentPosition == RecyclerView.NO_POSITION) return;
										deleteRunCircle(feedId, currentPosition - mHeaderCount);
									}
								})
								.setNegativeButton("取消", null)
								.show();
					}
				});
			}
		}

		@Override
		public int getItemViewType(int position) {
			// Each position is its own view type; onCreateViewHolder relies on this to tell the
			// header (type 0 while mHeaderCount is 1) from content rows.
			return position;
		}

		@Override
		public int getItemCount() {
			// For example, 12 posts with a header make 13 rows. With no data, mHeaderCount is 0,
			// so the list is empty and the header is gone too.
			return mAdapterData.size() + mHeaderCount;
		}

		/**
		 * Removes itemCount consecutive entries starting at data index position. Removing at the
		 * same index each time works because the following entries shift down. The notification
		 * adds mHeaderCount, e.g. data index 2 with a header notifies row 3.
		 */
		protected void remove(int position, int itemCount) {
			LogUtils.d(TAG, "remove--mAdapterData.size():" + mAdapterData.size());
			for (int i = 0; i < itemCount; i++) {
				mAdapterData.remove(position);
			}
			LogUtils.d(TAG, "remove--mAdapterData.size():" + mAdapterData.size());
			// 数据下标加上头部数量才是列表中的位置
			notifyItemRangeRemoved(position + mHeaderCount, itemCount);
		}

		/**
		 * Sends the cover object as a payload to row 0, where the header's partial bind interprets
		 * it.
		 */
		private void changeDiyBackgroundObject(Object object) {
			LogUtils.d(TAG, "changeDiyBackgroundObject--object:" + object);
			notifyItemChanged(0, object);
		}


		private void removeAll() {
			mAdapterData.clear();
			notifyDataSetChanged();
		}

		public void add(JSONObject data, int position) {
			mAdapterData.add(position, data);
			notifyItemInserted(position);
		}

		private void addAll(List<JSONObject> data) {
			// 新数据在列表中的起始位置
			int positionStart = mAdapterData.size() + mHeaderCount;
			mAdapterData.addAll(mAdapterData.size(), data);
			notifyItemRangeInserted(positionStart, data.size());
		}


		/**
		 * Finds the header's views once and attaches its click handlers: the avatar opens
		 * OnlyRunCircleListActivity, the cover opens a two-choice dialog, and the unread badge
		 * opens the unread news list.
		 */
		class HeaderViewHolder extends RecyclerView.ViewHolder {
			private TextView tv_header_nick_name, tv_unread_news;
			private ImageView iv_header_img, iv_runCircle_userHead;

			HeaderViewHolder(View itemView) {
				super(itemView);
				iv_runCircle_userHead = (ImageView) itemView.findViewById(R.id.iv_runCircle_userHead);
				iv_runCircle_userHead.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_circle = new Intent(RunCircleListActivity.this, OnlyRunCircleListActivity.class);
						startActivity(intent_circle);
					}
				});
				tv_header_nick_name = (TextView) itemView.findViewById(R.id.tv_header_nick_name);
				iv_header_img = (ImageView) itemView.findViewById(R.id.iv_header_img);
				tv_unread_news = (TextView) itemView.findViewById(R.id.tv_unread_news);

				iv_header_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Choice 0 picks a gallery image with request code 100, which
						// onActivityResult handles; choice 1 calls saveDiyPath(NORMAL) to restore
						// the default cover.
						final String[] chatFiles = {"更换主题封面", "恢复默认"};
						AlertDialog.Builder alertDialog_chatFiles = new AlertDialog.Builder(mContext);
						alertDialog_chatFiles.setItems(chatFiles, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case 0: //更换主题封面
										Intent intent_changePhoto = new Intent(Intent.ACTION_PICK);
										intent_changePhoto.setType("image/*");
										if (getPackageManager().resolveActivity(intent_changePhoto, PackageManager.MATCH_DEFAULT_ONLY) != null) {
											startActivityForResult(intent_changePhoto, 100);
										}
										break;
									case 1: //恢复默认
										saveDiyPath(NORMAL);
										break;
								}
							}
						});
						alertDialog_chatFiles.show();
					}
				});

				tv_unread_news.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_more = new Intent(RunCircleListActivity.this, AllCommentsActivity.class);
						intent_more.putExtra("comments_from", "unreadNews");
						if (getPackageManager().resolveActivity(intent_more, PackageManager.MATCH_DEFAULT_ONLY) != null) startActivityForResult(intent_more, requestCode_allComments);
						// The badge is hidden 500 ms after the news screen is launched;
						// unReadNewsNum itself is refreshed only in onResume.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								tv_unread_news.setVisibility(View.GONE);
							}
						}, 500);
					}
				});
			}
		}

		/**
		 * Holds the view references of one content row; all the binding happens in the adapter.
		 */
		private class ContentViewHolder extends RecyclerView.ViewHolder {
			ImageView iv_runCircle_userHeader, iv_runCircle_type_activity;
			TextView tv_nick_name, tv_delete, tv_content, tv_action_title, tv_creationDate, tv_commentNumber, tv_favoriteNumber;
			ImageView iv_commentNumber, iv_favoriteNumber;
			LinearLayout ll_action_title, ll_photo_group, ll_favorite_layout, ll_comment_layout;
			TextView tv_dividing_line;

			ContentViewHolder(View itemView) {
				super(itemView);
				iv_runCircle_userHeader = (ImageView) itemView.findViewById(R.id.iv_runCircle_userHeader);
				tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
				tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
				tv_content = (TextView) itemView.findViewById(R.id.tv_content);
				iv_runCircle_type_activity = (ImageView) itemView.findViewById(R.id.iv_runCircle_type_activity);
				tv_action_title = (TextView) itemView.findViewById(R.id.tv_action_title);
				ll_action_title = (LinearLayout) itemView.findViewById(R.id.ll_action_title);
				ll_photo_group = (LinearLayout) itemView.findViewById(R.id.ll_photo_group);
				tv_creationDate = (TextView) itemView.findViewById(R.id.tv_creationDate);
				tv_commentNumber = (TextView) itemView.findViewById(R.id.tv_commentNumber);
				iv_commentNumber = (ImageView) itemView.findViewById(R.id.iv_commentNumber);
				tv_favoriteNumber = (TextView) itemView.findViewById(R.id.tv_favoriteNumber);
				iv_favoriteNumber = (ImageView) itemView.findViewById(R.id.iv_favoriteNumber);
				ll_favorite_layout = (LinearLayout) itemView.findViewById(R.id.ll_favorite_layout);
				ll_comment_layout = (LinearLayout) itemView.findViewById(R.id.ll_comment_layout);
				tv_dividing_line = (TextView) itemView.findViewById(R.id.tv_dividing_line);
			}
		}


		/**
		 * Likes a post on the server, then mirrors the change locally: favorite becomes true and
		 * favoriteNumber rises by one in the stored JSON. A bean parsed again from that JSON goes
		 * as a payload to row position + mHeaderCount. position is the data index captured at
		 * click time.
		 */
		private void queryFavorite(final String feedId, final int position) {
			Map<String, String> requestParams = Utils.getBaseParams();
			requestParams.put("feedId", feedId);

			LogUtils.d(TAG, "queryFavorite-requestParams:" + requestParams.toString());
			new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/support/feed", requestParams,
					new Response.Listener<ResponseData>() {
						@Override
						public void onResponse(ResponseData response) {
							LogUtils.d(TAG, "queryFavorite--response:" + response.toString());
							try {
								JSONObject responseObject = new JSONObject(response.getResponseBody());
								boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");
								if (success) {
									JSONObject itemsObject = mAdapterData.get(position);
									itemsObject.put("favorite", true);
									itemsObject.put("favoriteNumber", NullableJSONObjectUtils.getInt(itemsObject, "favoriteNumber") + 1);
									RunCircleDetailBean newBean = new Gson().fromJson(String.valueOf(itemsObject), RunCircleDetailBean.class);
									notifyItemChanged(position + mHeaderCount, newBean);
								} else {
									Utils.toastMessage(RunCircleListActivity.this, "点赞失败，请稍后重试！");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(IOException error) {
					LogUtils.d(TAG, "queryFavorite--error:" + error.getMessage());
					Utils.toastMessage(RunCircleListActivity.this, "点赞失败，请稍后重试！");
				}
			});
		}

		/**
		 * Works like queryFavorite but unlikes: favorite becomes false and favoriteNumber drops by
		 * one, e.g. 5 becomes 4; the partial bind hides the number once it reaches 0.
		 */
		private void queryAbolishFavorite(final String feedId, final int position) {
			Map<String, String> requestParams = Utils.getBaseParams();
			requestParams.put("feedId", feedId);

			LogUtils.d(TAG, "queryAbolishFavorite-requestParams:" + requestParams.toString());
			new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/support/abolish", requestParams,
					new Response.Listener<ResponseData>() {
						@Override
						public void onResponse(ResponseData response) {
							LogUtils.d(TAG, "queryAbolishFavorite--response:" + response.toString());
							try {
								JSONObject responseObject = new JSONObject(response.getResponseBody());
								boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");
								if (success) {
									JSONObject itemsObject = mAdapterData.get(position);
									itemsObject.put("favorite", false);
									itemsObject.put("favoriteNumber", NullableJSONObjectUtils.getInt(itemsObject, "favoriteNumber") - 1);
									RunCircleDetailBean newBean = new Gson().fromJson(String.valueOf(itemsObject), RunCircleDetailBean.class);
									notifyItemChanged(position + mHeaderCount, newBean);
								} else {
									Utils.toastMessage(RunCircleListActivity.this, "取消点赞失败，请稍后重试！");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(IOException error) {
					LogUtils.d(TAG, "queryAbolishFavorite--error:" + error.getMessage());
					Utils.toastMessage(RunCircleListActivity.this, "取消点赞失败，请稍后重试！");
				}
			});
		}
	}


	/**
	 * Pager over a fixed list of prebuilt page views. Each view is its own key, so
	 * isViewFromObject compares by identity, and destroyItem detaches the view stored at that
	 * index.
	 */
	private class MyAlbumsPagerAdapter extends PagerAdapter {
		private List<View> mAlbumsList;

		public MyAlbumsPagerAdapter(List<View> albumsList) {
			mAlbumsList = albumsList;
		}

		@Override
		public int getCount() {
			return mAlbumsList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mAlbumsList.get(position));
			return mAlbumsList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mAlbumsList.get(position));
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
			return view == o;
		}
	}
}
