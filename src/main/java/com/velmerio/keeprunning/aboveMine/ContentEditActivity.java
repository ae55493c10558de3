/*
 * Runs one text-editing screen reused for many fields, set up entirely from the launching intent
 * and returning the trimmed text as its result. initView reads the content, edit type and
 * length-limit extras, then picks the title, hint and submit label for that type. mTextWatcher is
 * attached before the text is loaded, so existing content gets the same checks as typed input. The
 * watcher clamps the two numeric types and truncates to maxLength, afterTextChanged keeps the
 * remaining-count label current, and onSubmit returns non-empty text under edit_text or shows a
 * toast.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;

/**
 * 内容编辑
 */
public class ContentEditActivity extends BaseTitleActivity{
	private final String TAG = getClass().getSimpleName();
	private EditText et_context;
	private TextView tv_left_count;

	/**
	 * The activity itself, used for the toasts shown from the anonymous text watcher.
	 */
	private Context mContext = this;
	private String existContent;
	/**
	 * Taken from the Edit_Type extra; -1 means the extra was absent, and the screen is closed.
	 */
	private int type;
	/**
	 * Zero, the default when the extra is absent, hides the counter and turns off truncation.
	 */
	private int maxLength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View setContView() {
		return View.inflate(ContentEditActivity.this, R.layout.activity_personal_introduction, null);
	}

	@Override
	protected void initView() {
		super.initView();
		isShowBack(true);
		isShowSubmit(true);

		existContent = getIntent().getStringExtra("ExistContent");
		type = getIntent().getIntExtra("Edit_Type",-1);
		maxLength = getIntent().getIntExtra("MaxLength",0);

		LogUtils.d(TAG,"type:"+type+"--maxLength:"+maxLength);
		if(type == -1){
			LogUtils.e(TAG,"type数据错误");
			finish();
		}

		if(existContent == null) existContent = "";

		et_context = (EditText) findView(R.id.et_context);
		tv_left_count = (TextView) findView(R.id.tv_left_count);

		// Attached before setText so the initial content passes through the same clamping and
		// truncation as typed input.
		et_context.addTextChangedListener(mTextWatcher);
		et_context.setText(existContent);

		String title = "";
		String mEt_hintText="";
		switch (type){
			case AppConfig.ADD_RELATION_TYPE0:
				tv_submit.setText("发送");
				title = "添加好友验证信息";
				mEt_hintText = "请输入验证信息！";
				break;
			case AppConfig.ADD_RELATION_TYPE1:
				tv_submit.setText("发送");
				title = "添加教练验证信息";
				mEt_hintText = "请输入验证信息！";
				break;
			case AppConfig.ADD_RELATION_TYPE3:
				tv_submit.setText("发送");
				title = "添加咨询师验证信息";
				mEt_hintText = "请输入验证信息！";
				break;
			case AppConfig.NIKENAME:
				title = "设置昵称";
				mEt_hintText = "请输入昵称";
				break;
			case AppConfig.PERSONAL_SIGN:
				title = "设置签名";
				mEt_hintText = "快来编辑您的个性签名吧...";
				break;
			case AppConfig.FEEDBACK:
				title = "意见反馈";
				mEt_hintText = "请输入您的意见或建议";
				break;
			case AppConfig.NOTIFY_GROUPNAME:
				title = "修改群名称";
				mEt_hintText = "请输入群名称";
				break;
			case AppConfig.FRIEND_REMARKNAME:
				title = "修改备注名";
				mEt_hintText = "请输入备注名";
				break;
			case AppConfig.GROUP_NIKENAME:
				title = "设置团名称";
				mEt_hintText = "请输入团名称";
				break;
			case AppConfig.GROUP_INTRODUCTION:
				title = "设置团简介";
				mEt_hintText = "请输入团简介";
				break;
			case AppConfig.OTHER_ACTIVITY_TITLE:
				title = "活动名称";
				mEt_hintText = "请输入活动名称";
				break;
			case AppConfig.OTHER_ACTIVITY_DETAIL:
				title = "活动简介";
				mEt_hintText = "请输入活动简介";
				break;
			case AppConfig.OTHER_ACTIVITY_COST:
				et_context.setInputType(InputType.TYPE_CLASS_NUMBER);
				title = "报名费用";
				mEt_hintText = "不能超过500元哦";
				break;
			case AppConfig.OTHER_ACTIVITY_NUM:
				et_context.setInputType(InputType.TYPE_CLASS_NUMBER);
				title = "人数设置";
				mEt_hintText = "上限为100人";
				break;
			case AppConfig.ORG_NAME:
				title = "组织名称设置";
				break;
			case AppConfig.ORG_DETAIL:
				title = "组织简介设置";
				break;
			case AppConfig.RUN_ACTIVITY_DETAIL:
				title = "活动简介";
				mEt_hintText = "请输入活动简介";
				break;
			case AppConfig.SET_RUNNAME:
				// This type takes its starting text from the RunName extra instead of
				// ExistContent, and that value also feeds the setText after the switch.
				existContent = getIntent().getStringExtra("RunName");
				LogUtils.d(TAG,"RunName--existName:"+existContent);
				et_context.setText(existContent);
				et_context.setSelection(et_context.getText().length());
				title = "运动名称设置";
				break;
			case AppConfig.SET_HONOUR_NAME:
				title = "赛事名称设置";
				mEt_hintText = "请输入赛事名称";
				break;
			default:
				break;
		}

		if(maxLength>0){
			tv_left_count.setText("还可以输入"+maxLength+"字");
			tv_left_count.setVisibility(View.VISIBLE);
		}else{
			tv_left_count.setVisibility(View.GONE);
		}

		setTitle(title);
		// Loading the text again covers the RunName case, and the selection below puts the cursor
		// at the end.
		et_context.setText(existContent);
		Editable ea = et_context.getText();
		Selection.setSelection(ea, ea.length());
		et_context.setHint(mEt_hintText);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}


	@Override
	protected void onSubmit() {
		super.onSubmit();
		// Trimmed first, so whitespace-only input counts as empty and keeps the screen open.
		String editText = et_context.getText().toString().trim();
		if(!TextUtils.isEmpty(editText)){
			//把数据传回去
			Intent intent = new Intent();
			intent.putExtra("edit_text", editText);
			setResult(RESULT_OK, intent);
			finish();
		} else{
			Utils.toastMessage(mContext,"您还没有输入内容哦！");
		}
	}

	@Override
	protected void onBack() {
		super.onBack();
		// The keyboard is hidden after the base back handling runs.
		InputMethodUtils.hideKeyboard(this);
	}

	@Override
	public void processClick(View view) {

	}


	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(type == AppConfig.OTHER_ACTIVITY_COST){
				if(!TextUtils.isEmpty(s) && Double.parseDouble(s.toString().trim()) > 500){
					et_context.setText("500");
					// 修改后的光标移动到最后
					et_context.setSelection(3);
					Utils.toastMessage(mContext,"报名费用不能超过500元哦");
				}
			}else if(type == AppConfig.OTHER_ACTIVITY_NUM){
				if(!TextUtils.isEmpty(s)&& Double.parseDouble(s.toString().trim()) > 100){
					et_context.setText("100");
					// 修改后的光标移动到最后
					et_context.setSelection(3);
					Utils.toastMessage(mContext,"活动人数不能超过100人哦");
				}
			}
			if(maxLength>0){
				Editable editable = et_context.getText();
				int len = editable.length();
				// Example: with maxLength 10, a 12-character text and the cursor at 12, the text
				// is cut to its first 10 characters, the cursor moves to 10 and a toast is shown;
				// a cursor still within the first 10 stays put and no toast appears.
				if (len > maxLength) {
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					//截取新字符串
					String newStr = str.substring(0, maxLength);
					et_context.setText(newStr);
					editable = et_context.getText();
					//新字符串的长度
					int newLen = editable.length();
					//旧光标位置超过字符串长度
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
						Utils.toastMessage(mContext,"最多只能输入"+maxLength+"个字哦");
					}
					//设置新光标所在的位置
					Selection.setSelection(editable, selEndIndex);
				}
			}
		}
		@Override
		public void afterTextChanged(Editable editable) {
			if(maxLength>0) {
				//字符数统计
				int len = editable.length();
				int leftCount = maxLength - len;
				// A negative count is not displayed; the label keeps its previous value in that
				// case.
				if (leftCount >= 0) {
					tv_left_count.setText("还可以输入" + leftCount + "字");
				}
			}
		}
	};
}
