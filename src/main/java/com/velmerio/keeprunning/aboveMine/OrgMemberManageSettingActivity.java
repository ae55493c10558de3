/*
 * Lets an organiser view and edit a running group's membership settings: sign-up fee, validity
 * period, expiry reminder and whether an invitation code is needed. initView reads the group id
 * from the intent and posts a form query. A successful reply is parsed with Gson into a settings
 * model, which initMembershipSettingsData copies into the views. The two pickers write their
 * choices into that same model, while the fee and both switches are read from the views only at
 * save time. Saving checks the inputs, posts them as JSON, and on success returns RESULT_OK and
 * closes the screen.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.MembershipManageSettingModel;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgMemberManageSettingActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();

    private EditText ev_member_entry_fee_value;//报名费用
    private RelativeLayout rl_member_validity_item;//会员有效期
    private TextView tv_member_validity_value;//会员有效期值
    private SwitchCompat switch_member_renewal_remind_switch;//是否到期提醒
    private RelativeLayout rl_member_expiration_remind_item;//到期提醒
    private TextView tv_member_expiration_remind_value;//到期提醒值
    private RelativeLayout rl_member_renewal_duration_item;//续期时长
    private TextView tv_member_renewal_duration_value;//续期时长值
    private SwitchCompat switch_member_invitation_code_switch;//是否需要邀请码
    private TextView tv_membership_settings_save;//保存

    /**
     * Group id read from the intent extra "RunningGroupId" in initView; sent as runningGroupId
     * with both the query and the save request.
     */
    private String runningGroupId;//跑团ID

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_member_manage_setting, null);
    }

    @Override
    protected void initView() {
        super.initView();

        // Read before membershipSettingsQuery runs at the end of this method, because the query
        // needs it.
        runningGroupId = getIntent().getStringExtra("RunningGroupId");

        isShowBack(true);
        setTitle("会员管理设置");

        ev_member_entry_fee_value = (EditText) findView(R.id.ev_member_entry_fee_value);
        rl_member_validity_item = (RelativeLayout) findView(R.id.rl_member_validity_item);
        tv_member_validity_value = (TextView) findView(R.id.tv_member_validity_value);
        switch_member_renewal_remind_switch = (SwitchCompat) findView(R.id.switch_member_renewal_remind_switch);
        rl_member_expiration_remind_item = (RelativeLayout) findView(R.id.rl_member_expiration_remind_item);
        tv_member_expiration_remind_value = (TextView) findView(R.id.tv_member_expiration_remind_value);
        rl_member_renewal_duration_item = (RelativeLayout) findView(R.id.rl_member_renewal_duration_item);
        tv_member_renewal_duration_value = (TextView) findView(R.id.tv_member_renewal_duration_value);
        switch_member_invitation_code_switch = (SwitchCompat) findView(R.id.switch_member_invitation_code_switch);
        tv_membership_settings_save = (TextView) findView(R.id.tv_membership_settings_save);

        //会员管理设置查询
        membershipSettingsQuery();
    }

    /**
     * Also called after a successful save; the keyboard is hidden before the base class's onBack
     * runs.
     */
    @Override
    protected void onBack() {
        //关闭软键盘
        InputMethodUtils.hideKeyboard(this);
        super.onBack();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The invitation-code switch gets no click handler because its state is only read when
        // saving. The renewal-duration row gets none either, since its text follows from the
        // reminder choice.
        ev_member_entry_fee_value.addTextChangedListener(mTextWatcher);
        setOnClick(rl_member_validity_item);
        setOnClick(switch_member_renewal_remind_switch);
        setOnClick(rl_member_expiration_remind_item);
        setNoDoubleClick(tv_membership_settings_save);
    }

    @Override
    public void processClick(View v) {
        // Branches on the clicked view's id; any id not listed does nothing.
        switch (v.getId()) {
            case R.id.rl_member_validity_item://会员有效期
                setValidityItem();
                break;

            case R.id.switch_member_renewal_remind_switch://是否到期提醒
                // isChecked already holds the new state when the click arrives, so turning the
                // switch on shows both reminder rows and turning it off hides them. Save later
                // uses the reminder row's visibility to decide whether a remind date is required.
                if (switch_member_renewal_remind_switch.isChecked()) {
                    rl_member_expiration_remind_item.setVisibility(View.VISIBLE);
                    rl_member_renewal_duration_item.setVisibility(View.VISIBLE);
                } else {
                    rl_member_expiration_remind_item.setVisibility(View.GONE);
                    rl_member_renewal_duration_item.setVisibility(View.GONE);
                }
                break;

            case R.id.rl_member_expiration_remind_item://到期提醒
                setExpirationRemindItem();
                break;

            case R.id.tv_membership_settings_save://保存
                membershipSettingsSave();
                break;
        }
    }

    //报名费用输入框文本监听器，以"."开头时补"0"
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtils.d(TAG, "onTextChanged:" + s);
            String etValue = s.toString();
            // Typing ".5" becomes "0.5" and the cursor moves to the end. The setText call fires
            // this watcher again, but the new text starts with "0", so it does not loop.
            if (etValue.startsWith(".")) {
                etValue = "0" + etValue;
                ev_member_entry_fee_value.setText(etValue);
                ev_member_entry_fee_value.setSelection(etValue.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //会员有效期
    private void setValidityItem() {
        // Builds twelve labels: indexes 0 to 10 read "1个月" to "11个月" and index 11 reads "一年", so a
        // label's index plus one is its month count.
        final List<String> selectData = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i == 12) {
                selectData.add("一年");
            } else {
                selectData.add(i + "个月");
            }
        }

        // setSelectOptions(0) opens the wheel on the first item every time, not on the value
        // currently shown.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (membershipManageSettingModel == null) {
                    // With no model yet the choice is dropped, so the label is not updated and
                    // nothing is kept for saving.
                    return;
                }
                // Stores months, not the index. Picking "6个月" (index 5) stores 6, and picking "一年"
                // (index 11) stores 12, which initMembershipSettingsData turns back into the same
                // label.
                membershipManageSettingModel.setValidPeriod(options1 + 1);
                String value = selectData.get(options1);
                LogUtils.d(TAG, "setValidityItem--options1:" + options1 + "--options2:" + options2 + "--value:" + value);
                tv_member_validity_value.setText(value);
            }
        }).setSelectOptions(0).build();

        pvOptions.setPicker(selectData);//一级选择器
        pvOptions.show();
    }

    //到期提醒
    private void setExpirationRemindItem() {
        // Two choices, start of month and start of week. Each one also fixes the renewal-duration
        // label (month end or week end) shown in the row that has no handler.
        final List<String> selectData = new ArrayList<>();
        selectData.add("月初");
        selectData.add("周初");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (membershipManageSettingModel == null) {
                    return;
                }
                String value = selectData.get(options1);
                LogUtils.d(TAG, "setExpirationRemindItem--options1:" + options1 + "--options2:" + options2 + "--value:" + value);
                tv_member_expiration_remind_value.setText(value);
                // Maps labels to stored codes: start of month is 1 and start of week is 3. These
                // are the same codes that initMembershipSettingsData switches on when loading.
                if (value.equals("月初")) {
                    membershipManageSettingModel.setRemindDate(1);
                    tv_member_renewal_duration_value.setText("月末");
                } else if (value.equals("周初")) {
                    membershipManageSettingModel.setRemindDate(3);
                    tv_member_renewal_duration_value.setText("周末");
                }
            }
        }).setSelectOptions(0).build();

        pvOptions.setPicker(selectData);//一级选择器
        pvOptions.show();
    }

    /**
     * Null until a query reply with success true is parsed. The pickers write into it, and save
     * reads validPeriod and remindDate from it, so nothing can be saved before the query succeeds.
     */
    private MembershipManageSettingModel membershipManageSettingModel;//会员管理设置model

    //会员管理设置（查询）
    private void membershipSettingsQuery() {
        // Sent as a form POST holding the shared base params plus the group id.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("runningGroupId", runningGroupId);
        LogUtils.i(TAG, "membershipSettingsQuery--requestParams：" + requestParams.toString());
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/membershipSettings/query",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "membershipSettingsQuery--response:" + response.toString());
                // Two levels of failure. A non-successful transport response gets a generic toast.
                // A body whose success flag is false shows its message, or the generic text when
                // that message is empty.
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseBody = new JSONObject(response.getResponseBody());
                        if (responseBody.optBoolean("success")) {
                            Gson gson = new Gson();
                            // The settings object sits under the body's value key. Gson maps it
                            // onto a new model, replacing any earlier one, before the views are
                            // filled.
                            membershipManageSettingModel = gson.fromJson(responseBody.optString("value"), MembershipManageSettingModel.class);
                            initMembershipSettingsData();
                        } else {
                            String message = responseBody.optString("message");
                            if (message.equals("")) {
                                message = "网络异常，请稍后再试";
                            }
                            Utils.toastMessage(OrgMemberManageSettingActivity.this, message);
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is only printed; no toast is shown and the
                        // model stays as it was.
                        e.printStackTrace();
                    }
                } else {
                    Utils.toastMessage(OrgMemberManageSettingActivity.this, "网络异常，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // Transport errors are only logged here, unlike in save, so the user sees no
                // message and the model stays as it was.
                LogUtils.d(TAG, "membershipSettingsQuery--error:" + error.getMessage());
            }
        });
    }

    /**
     * Copies the model into the views. Later picker choices overwrite fields of this same model
     * object.
     */
    private void initMembershipSettingsData() {
        if (membershipManageSettingModel != null) {
            Double signInFee = membershipManageSettingModel.getSignInFee();//报名费用
            Integer validPeriodOne = membershipManageSettingModel.getValidPeriod();//会员有效期
            boolean switchChecked = membershipManageSettingModel.isRemind();//是否到期提醒
            Integer remindDateOne = membershipManageSettingModel.getRemindDate();//到期提醒
            boolean invitationCodeRequiredOne = membershipManageSettingModel.isInvitationCodeRequired();//是否需要邀请码

            //报名费用
            ev_member_entry_fee_value.setText(String.valueOf(signInFee));
            // Puts the cursor after the fee text; for example, "25.0" gives position 4. Setting
            // the text also runs mTextWatcher, which changes nothing unless the text starts with a
            // dot.
            ev_member_entry_fee_value.setSelection(String.valueOf(signInFee).length());
            //会员有效期
            if (validPeriodOne == null || validPeriodOne <= 0) {
                // A missing or non-positive period shows an empty label; save then rejects a null
                // or zero period.
                tv_member_validity_value.setText("");
            } else {
                // Matches the picker labels: 12 shows "一年", and any other positive value, such as
                // 3, shows "3个月".
                if (validPeriodOne == 12) {
                    tv_member_validity_value.setText("一年");
                } else {
                    tv_member_validity_value.setText(validPeriodOne + "个月");
                }
            }
            //是否到期提醒
            switch_member_renewal_remind_switch.setChecked(switchChecked);
            // Calling setChecked from code does not pass through processClick, so the reminder
            // rows' visibility is set here as well.
            if (switch_member_renewal_remind_switch.isChecked()) {
                rl_member_expiration_remind_item.setVisibility(View.VISIBLE);
                rl_member_renewal_duration_item.setVisibility(View.VISIBLE);
                if (remindDateOne != null) {
                    // Codes other than 1 and 3 leave both reminder labels untouched.
                    switch (remindDateOne) {
                        case 1:
                            tv_member_expiration_remind_value.setText("月初");
                            tv_member_renewal_duration_value.setText("月末");
                            break;

                        case 3:
                            tv_member_expiration_remind_value.setText("周初");
                            tv_member_renewal_duration_value.setText("周末");
                            break;
                    }
                }
            } else {
                rl_member_expiration_remind_item.setVisibility(View.GONE);
                rl_member_renewal_duration_item.setVisibility(View.GONE);
            }
            //是否需要邀请码
            switch_member_invitation_code_switch.setChecked(invitationCodeRequiredOne);
        }
    }

    //会员管理设置（保存）
    private void membershipSettingsSave() {
        // The fee is sent as the trimmed text string; only emptiness is checked here.
        String editTextValue = ev_member_entry_fee_value.getText().toString().trim();
        if (editTextValue.equals("")) {
            Utils.toastMessage(this, "请设置报名费用");
            return;
        }
        if (membershipManageSettingModel == null) {
            Utils.toastMessage(this, "网络异常，请稍后再试");
            return;
        }
        // The validity period comes from the model, which was filled by the query or by the
        // picker.
        Integer validPeriod = membershipManageSettingModel.getValidPeriod();
        if (validPeriod == null || validPeriod == 0) {
            Utils.toastMessage(this, "请设置会员有效期");
            return;
        }
        Integer remindDate = null;
        // A visible reminder row stands for the switch being on. When the row is hidden,
        // remindDate stays null, and org.json's put with a null value leaves the key out of the
        // body.
        if (rl_member_expiration_remind_item.getVisibility() == View.VISIBLE) {
            remindDate = membershipManageSettingModel.getRemindDate();
            if (remindDate == null || remindDate == 0) {
                Utils.toastMessage(this, "请设置会员到期提醒");
                return;
            }
        }
        try {
            JSONObject requestBody = Utils.getBaseJsonObj();
            requestBody.put("runningGroupId", runningGroupId);
            requestBody.put("signInFee", editTextValue);
            requestBody.put("validPeriod", validPeriod);
            // Both switches are read from the views at this moment, not from the model.
            requestBody.put("remind", switch_member_renewal_remind_switch.isChecked());
            requestBody.put("remindDate", remindDate);
            requestBody.put("invitationCodeRequired", switch_member_invitation_code_switch.isChecked());
            new JsonRequest(Request.Method.POST,
                    ServerUrl.BASE_URL + "/membershipSettings/save",
                    requestBody, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "membershipSettingsSave--response:" + response.toString());
                    if (response.isSuccessful()) {
                        try {
                            JSONObject responseBody = new JSONObject(response.getResponseBody());
                            if (responseBody.optBoolean("success")) {
                                Utils.toastMessage(OrgMemberManageSettingActivity.this, "设置成功");
                                // The caller receives RESULT_OK before onBack closes the screen.
                                OrgMemberManageSettingActivity.this.setResult(Activity.RESULT_OK);
                                OrgMemberManageSettingActivity.this.onBack();
                            } else {
                                String message = responseBody.optString("message");
                                if (message.equals("")) {
                                    message = "网络异常，请稍后再试";
                                }
                                Utils.toastMessage(OrgMemberManageSettingActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.toastMessage(OrgMemberManageSettingActivity.this, "网络异常，请稍后再试");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "membershipSettingsSave--error:" + error.getMessage());
                    Utils.toastMessage(OrgMemberManageSettingActivity.this, "网络异常，请稍后再试");
                }
            });
        } catch (JSONException e) {
            // If building the body throws, the error is printed and the request is never created,
            // so nothing is sent.
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger lift, a tap outside the fee field hides the keyboard, and the event still
        // goes through the normal Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isShouldHideInput(ev_member_entry_fee_value, ev)) {
                LogUtils.d(TAG, "true--在输入框外部");
                InputMethodUtils.hideKeyboard(this);//关闭软键盘
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        LogUtils.d(TAG, "false--在输入框内部");
        // Every other action skips the Activity dispatch. The window's views get the event first,
        // and onTouchEvent sees it only when none of them consume it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判定是否需要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText can ask for hiding; any other view returns false.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Builds the field's box in window coordinates; for example, left 40 and width 200
            // give right 240.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The strict comparisons put the edges outside the box. With right at 240, a tap at x
            // 240 returns true and the keyboard is hidden.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
