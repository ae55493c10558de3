/*
 * Shows the current user's wallet balance fetched from the server and routes taps to the
 * withdrawal, recharge and recharge-history screens. initView finds the balance and action views
 * and requests the balance, and initListener routes taps on the two action views to processClick.
 * Withdrawal needs a bound phone number from AppConfig.SELFINFO; without one, a dialog sends the
 * user to bind first, and onActivityResult continues to withdrawal once binding returns. An OK
 * return from withdrawal or recharge re-requests the balance, and the more-options button opens a
 * popup linking to the recharge history.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包页面
 */
public class WalletActivity extends BaseTitleActivity {

	/**
	 * Log tag taken from the runtime class's simple name.
	 */
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * The activity itself, kept so anonymous listeners can pass it to toasts, dialogs and intents.
	 */
	private Context mContext = this;

	/** 自己的控件 */
	private TextView tv_balance;// 余额
	private TextView tv_withdrawals_cash;// 提现
	private TextView tv_recharge;// 充值
	/**
	 * Created on the first onMoreChoose call and reused afterwards.
	 */
	private PopupWindow popupWindow;

	/** 跳转界面的状态码 */
	private final int BINDMOBILE = 100;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so the three
	 * values must stay distinct.
	 */
	private final int WITHDRAWALS = 101;
	private final int RECHARGE = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		super.initView();

		setTitle("钱包");
		isShowBack(true);
		isShowMoreChoose(true);

		tv_balance = (TextView) findView(R.id.tv_balance);
		tv_withdrawals_cash = (TextView) findView(R.id.tv_withdrawals_cash);
		tv_recharge = (TextView) findView(R.id.tv_recharge);

		// 获取钱包信息
		getWalletInfo();
	}

	@Override
	protected void initData() {
	}

	/**
	 * 获取当前用户的钱包信息
	 */
	private void getWalletInfo() {
		// The loading dialog opens before the request, and both the response and error listeners
		// close it.
		LoadingDialogUtils.showLoadingDialog(WalletActivity.this);
		// The common request parameters are sent as the form body of the POST.
		Map requestParams = Utils.getBaseParams();
		LogUtils.d(TAG, "getWalletInfo--" + "requestParams:" + requestParams.toString());
		new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/wallet/usersWallet",
				requestParams, new Response.Listener<ResponseData>() {
					@Override
					public void onResponse(ResponseData response) {
						LogUtils.d(TAG, "getWalletInfo--" + "response:" + response.toString());
						LoadingDialogUtils.closeLoadingDialog();

						try {
							// A body that is not valid JSON ends in the JSONException branch and
							// shows the generic retry toast.
							JSONObject result = new JSONObject(response.getResponseBody());
							boolean success = NullableJSONObjectUtils.getBoolean(result, "success");
							String message = NullableJSONObjectUtils.getString(result, "message");
							if (success) {
								JSONObject value = NullableJSONObjectUtils.getJSONObject(result, "value");
								double amount = value.optDouble("amount");
								// The pattern always gives two decimals and at least one integer
								// digit, for example 1234.5 becomes "1234.50" and 0.3 becomes
								// "0.30".
								DecimalFormat df = new DecimalFormat("#0.00");
								// This formatted text is what later goes to the withdrawal screen
								// as the "balance" extra.
								tv_balance.setText(df.format(amount));
							} else {
								LogUtils.d(TAG, "getWalletInfo--" + "success is false--" + message);
								// The server's message is appended to the failure toast.
								Utils.toastMessage(mContext, "获取余额失败！" + message);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							LogUtils.d(TAG, "getWalletInfo-" + "error:" + e.getMessage());
							Utils.toastMessage(mContext, "获取余额失败，请稍后重试！");
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(IOException error) {
						LogUtils.d(TAG, "getWalletInfo--" + "error:" + error.getMessage());
						// The error listener handles a transport failure (an IOException), as
						// opposed to a reply whose success flag is false.
						LoadingDialogUtils.closeLoadingDialog();
						Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
					}
				});
	}

	@Override
	protected View setContView() {
		View view = View.inflate(this, R.layout.activity_wallet, null);
		return view;
	}

	@Override
	protected void initListener() {

		setOnClick(tv_withdrawals_cash);
		setOnClick(tv_recharge);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled, so a cancelled return leaves the shown balance unchanged.
		if (resultCode == Activity.RESULT_OK) {
			LogUtils.d(TAG, "onActivityResult--" + "requestCode:" + requestCode);
			// A withdrawal or recharge return re-requests the balance so the display reflects any
			// change.
			switch (requestCode) {
			// 从绑定手机返回
			case BINDMOBILE:
				// 判断是否绑定手机号，如果绑定手机号了，就跳转到提现页面
				String phone = AppConfig.SELFINFO.getPhone();
				LogUtils.d(TAG, "phone:" + phone);
				// After binding returns OK, the phone is read again, and withdrawal opens only if
				// it is now non-empty.
				if (!"".equals(phone)) {
					Intent intent2 = new Intent(WalletActivity.this, WithdrawalsActivity.class);
					intent2.putExtra("balance", tv_balance.getText().toString());
					// The screen starts only if the intent resolves to an activity; otherwise
					// nothing happens.
					if (getPackageManager().resolveActivity(intent2, PackageManager.MATCH_DEFAULT_ONLY) != null) {
						startActivityForResult(intent2, WITHDRAWALS);
					}
				}

				break;
			// 从提现返回
			case WITHDRAWALS:
				// 获取钱包信息
				getWalletInfo();
				break;
			// 从充值页面返回
			case RECHARGE:
				// 获取钱包信息
				getWalletInfo();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void processClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// 提现
		case R.id.tv_withdrawals_cash:
			// 判断是否绑定手机号，如果没绑定要弹出提示框
			String phone = AppConfig.SELFINFO.getPhone();
			LogUtils.d(TAG, "phone:" + phone);
			// An empty phone string means no number is bound, so the user is offered the binding
			// screen instead of withdrawal.
			if ("".equals(phone)) {

				new AlertDialog.Builder(mContext).setTitle("安全提示").setMessage("您还没有绑定手机号！")
						.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent2 = new Intent(mContext, BindingMobileActivity.class);
								if (getPackageManager().resolveActivity(intent2, PackageManager.MATCH_DEFAULT_ONLY) != null) {
									// The BINDMOBILE code lets onActivityResult continue on to
									// withdrawal after a successful binding.
									startActivityForResult(intent2, BINDMOBILE);
								}
							}
						}).setNegativeButton("取消", null).show();

			} else {
				intent = new Intent(WalletActivity.this, WithdrawalsActivity.class);
				// The balance is passed as the displayed string, not as a number.
				intent.putExtra("balance", tv_balance.getText().toString());
				if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
					startActivityForResult(intent, WITHDRAWALS);
				}
			}

			break;
		// 充值
		case R.id.tv_recharge:
			intent = new Intent(WalletActivity.this, RechargeActivity.class);
			if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
				startActivityForResult(intent, RECHARGE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onMoreChoose() {
		View popupView = View.inflate(mContext, R.layout.popup_wallet_more_function, null);
		if (popupWindow == null) {
			// The window is focusable and wraps its content.
			popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		}
		popupWindow.setFocusable(true);
		// 设置背景变暗
		LayoutParams params = getWindow().getAttributes();
		// The activity window is dimmed to 70% opacity while the popup shows, and the dismiss
		// listener restores full opacity.
		params.alpha = 0.7f;
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		// The popup is anchored below the more-options button.
		popupWindow.showAsDropDown(rl_more_choose_btn);

		// 添加监听
		TextView tv_rechargeList = (TextView) popupView.findViewById(R.id.tv_rechargeList);
		tv_rechargeList.setOnClickListener(popupClickListener);
	}

	private OnClickListener popupClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent();

			switch (v.getId()) {
			// 充值账单
			case R.id.tv_rechargeList:
				intent.setClass(mContext, RechargeListActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
			// Dismissing after a tap also triggers the dismiss listener, which undoes the dimming.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

		}
	};

}
