/*
 * Shows and edits a running-group membership sign-up form for one user, then saves it to the
 * server. initView reads the group, user and invitation extras, starts a background load of the
 * nationality and city lists, and queries the existing sign-up; updateView then fills the form
 * from a MembershipSignInfoModel or creates a fresh one. The pickers, photo capture and
 * achievement selection each write into that shared model as the user chooses values.
 * checkDataComplete validates the form in a fixed order, copies typed values into the model, and
 * membershipSignInfoSave posts it as JSON. The photo path runs gallery or camera, then crop, then
 * upload, with cropFile and cameraUri carrying state between these steps.
 */
package com.velmerio.keeprunning.aboveMine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.HonourModel;
import com.velmerio.keeprunning.bean.MembershipInfoModel;
import com.velmerio.keeprunning.bean.MembershipManageSettingModel;
import com.velmerio.keeprunning.bean.MembershipSignInfoModel;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.OrgInfoModel;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgMembershipSignUpInfoActivity extends BaseTitleActivity {
    private final String TAG = getClass().getSimpleName();
    private String runningGroupId;
    /**
     * User whose sign-up is shown. It comes from the intent, falls back to the current user when
     * absent or empty, and later decides whether achievement rows offer a remove action.
     */
    private String signUserId;
    /**
     * Single model that every picker, the upload callback and the validation step write into, and
     * that membershipSignInfoSave serializes. It is only assigned in updateView, so it stays null
     * until the query response arrives.
     */
    private MembershipSignInfoModel membershipSignInfoModel;
    /**
     * Sub-groups offered by selectSubGroup, taken from the queried model. It stays null when the
     * query reports no existing sign-up.
     */
    private List<OrgInfoModel> subRunningGroupList;

    private Gson gson = new Gson();
    /**
     * Index 0 is stored as gender code 1 and index 1 as code 2 by selectGender, and updateView
     * maps the same codes back to these labels.
     */
    private final String[] genderChoiceItem = new String[]{"男", "女"};
    /**
     * The nationality, province and city lists are filled by initDataThread on a background
     * thread, and the pickers read them as they stand when opened.
     */
    private final List<String> nationalityOptionsItems = new ArrayList<>();
    private final List<String> credentialTypeOptions = new ArrayList<>();
    private final List<String> provinceOptionsItems = new ArrayList<>();
    /**
     * Parallel to provinceOptionsItems: entry i holds the city names of province i, so selectCity
     * indexes both lists with the same first picker index.
     */
    private final List<List<String>> cityOptionsItems = new ArrayList<>();
    /**
     * Text fields whose bounds isShouldHideInput checks to decide whether an ACTION_UP should
     * close the soft keyboard.
     */
    private final List<View> touchViewList = new ArrayList<>();//触摸View组
    /**
     * cameraFile and cameraUri are set by openCamera and read when the camera returns with request
     * code 101; cropFile is set by beginCrop and read by uploadImg after the crop result arrives.
     */
    private File cameraFile;//相机照片文件
    private Uri cameraUri;//照片Uri
    private File cropFile;//裁剪图片
    /**
     * Index of the last chosen nationality, so the nationality picker reopens on that entry
     * instead of the top of the list.
     */
    private int lastNationalityOptions = 0;
    /**
     * Only used when the query reports no existing sign-up, to decide whether the invitation code
     * group is shown for a fresh form.
     */
    private boolean invitationCodeRequired;

    private TextView tv_user_refuse_reason_value;
    private ImageView iv_user_achievement_add, iv_user_head_img;
    private LinearLayout ll_user_achievement_list, ll_user_refuse_reason_group;
    private LinearLayout ll_user_invitation_code_group, ll_vip_information_group;
    private TextView tv_user_gender_value, tv_user_nationality_value, tv_user_credential_type_value, tv_user_birthday_value, tv_user_city_value;
    private TextView tv_user_size_coat_value, tv_user_size_trousers_value, tv_user_size_shoes_value;
    private TextView tv_vip_application_time_value, tv_vip_member_id_value, tv_vip_joining_time_value, tv_vip_age_value, tv_vip_due_date_value, tv_vip_group_value;
    private TextView tv_membership_sign_up_info_save;
    private EditText et_user_name_value, et_user_credential_num_value, et_user_phone_value, et_user_job_value, et_user_corporation_value, et_user_address_value;
    private EditText et_user_invitation_code_value, et_vip_dues_value;
    private SwitchCompat switch_vip_elite, switch_vip_cloud_running;
    private ConstraintLayout cl_user_gender_item, cl_user_nationality_item, cl_user_credential_type_item, cl_user_birthday_item;
    private ConstraintLayout cl_user_city_item, cl_user_size_coat_item, cl_user_size_trousers_item, cl_user_size_shoes_item;
    private ConstraintLayout cl_vip_payment_record_item, cl_vip_group_item;

    /**
     * Request code for the achievement selection screen. It must differ from 100, 101 and
     * Crop.REQUEST_CROP, which onActivityResult also switches on.
     */
    private final int ADD_ACHIEVEMENT = 12345;

    @Override
    protected View setContView() {
        return View.inflate(OrgMembershipSignUpInfoActivity.this, R.layout.activity_sign_up_information, null);
    }

    @Override
    protected void initView() {
        super.initView();
        runningGroupId = getIntent().getStringExtra("RunningGroupId");
        signUserId = getIntent().getStringExtra("SignUserId");
        // A missing or empty extra means the form belongs to the logged-in user.
        if (signUserId == null || signUserId.equals("")) {
            signUserId = AppConfig.USER_ID;
        }
        invitationCodeRequired = getIntent().getBooleanExtra("InvitationCodeRequired", false);

        isShowBack(true);
        setTitle("报名信息");
        iv_user_head_img = findView(R.id.iv_user_head_img);
        et_user_name_value = findView(R.id.et_user_name_value);
        cl_user_gender_item = findView(R.id.cl_user_gender_item);
        tv_user_gender_value = findView(R.id.tv_user_gender_value);
        cl_user_nationality_item = findView(R.id.cl_user_nationality_item);
        tv_user_nationality_value = findView(R.id.tv_user_nationality_value);
        cl_user_credential_type_item = findView(R.id.cl_user_credential_type_item);
        tv_user_credential_type_value = findView(R.id.tv_user_credential_type_value);
        et_user_credential_num_value = findView(R.id.et_user_credential_num_value);
        cl_user_birthday_item = findView(R.id.cl_user_birthday_item);
        tv_user_birthday_value = findView(R.id.tv_user_birthday_value);
        cl_user_city_item = findView(R.id.cl_user_city_item);
        tv_user_city_value = findView(R.id.tv_user_city_value);
        et_user_phone_value = findView(R.id.et_user_phone_value);
        et_user_job_value = findView(R.id.et_user_job_value);
        et_user_corporation_value = findView(R.id.et_user_corporation_value);
        et_user_address_value = findView(R.id.et_user_address_value);
        cl_user_size_coat_item = findView(R.id.cl_user_size_coat_item);
        tv_user_size_coat_value = findView(R.id.tv_user_size_coat_value);
        cl_user_size_trousers_item = findView(R.id.cl_user_size_trousers_item);
        tv_user_size_trousers_value = findView(R.id.tv_user_size_trousers_value);
        cl_user_size_shoes_item = findView(R.id.cl_user_size_shoes_item);
        tv_user_size_shoes_value = findView(R.id.tv_user_size_shoes_value);
        iv_user_achievement_add = findView(R.id.iv_user_achievement_add);
        ll_user_achievement_list = findView(R.id.ll_user_achievement_list);
        ll_user_invitation_code_group = findView(R.id.ll_user_invitation_code_group);
        et_user_invitation_code_value = findView(R.id.et_user_invitation_code_value);
        ll_user_refuse_reason_group = findView(R.id.ll_user_refuse_reason_group);
        tv_user_refuse_reason_value = findView(R.id.tv_user_refuse_reason_value);
        ll_vip_information_group = findView(R.id.ll_vip_information_group);
        cl_vip_payment_record_item = findView(R.id.cl_vip_payment_record_item);
        tv_vip_application_time_value = findView(R.id.tv_vip_application_time_value);
        tv_vip_member_id_value = findView(R.id.tv_vip_member_id_value);
        tv_vip_joining_time_value = findView(R.id.tv_vip_joining_time_value);
        tv_vip_age_value = findView(R.id.tv_vip_age_value);
        tv_vip_due_date_value = findView(R.id.tv_vip_due_date_value);
        cl_vip_group_item = findView(R.id.cl_vip_group_item);
        tv_vip_group_value = findView(R.id.tv_vip_group_value);
        et_vip_dues_value = findView(R.id.et_vip_dues_value);
        switch_vip_elite = findView(R.id.switch_vip_elite);
        switch_vip_cloud_running = findView(R.id.switch_vip_cloud_running);
        tv_membership_sign_up_info_save = findView(R.id.tv_membership_sign_up_info_save);

        //EditTextView防误触触摸组
        touchViewList.add(et_user_name_value);
        touchViewList.add(et_user_credential_num_value);
        touchViewList.add(et_user_phone_value);
        touchViewList.add(et_user_job_value);
        touchViewList.add(et_user_corporation_value);
        touchViewList.add(et_user_address_value);
        touchViewList.add(et_user_invitation_code_value);

        // The position in this list is the credential type code: selectCredentialType stores the
        // chosen index, updateView indexes the list with the stored code, and checkDataComplete
        // passes that code to the credential format check.
        credentialTypeOptions.add("身份证");
        credentialTypeOptions.add("护照");
        credentialTypeOptions.add("港澳居民来往内地通行证");
        credentialTypeOptions.add("台湾居民来往大陆通行证");
        // Started before the query so the option lists can load while the request is in flight.
        initDataThread();
        membershipSignUpInfoQuery();
    }

    @Override
    protected void initListener() {
        setOnClick(iv_user_head_img);
        setOnClick(cl_user_gender_item);
        setOnClick(cl_user_nationality_item);
        setOnClick(cl_user_credential_type_item);
        setOnClick(cl_user_birthday_item);
        setOnClick(cl_user_city_item);
        setOnClick(cl_user_size_coat_item);
        setOnClick(cl_user_size_trousers_item);
        setOnClick(cl_user_size_shoes_item);
        setOnClick(iv_user_achievement_add);
        setOnClick(cl_vip_payment_record_item);
        setOnClick(cl_vip_group_item);
        // The save button is registered through setNoDoubleClick, unlike the other items, which
        // use setOnClick.
        setNoDoubleClick(tv_membership_sign_up_info_save);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_head_img:
                selectHeadImage();
                break;
            case R.id.cl_user_gender_item:
                selectGender();
                break;
            case R.id.cl_user_nationality_item:
                selectNationality();
                break;
            case R.id.cl_user_credential_type_item:
                selectCredentialType();
                break;
            case R.id.cl_user_birthday_item:
                selectBirthday();
                break;
            case R.id.cl_user_city_item:
                selectCity();
                break;
            case R.id.cl_user_size_coat_item:
                selectSizeCoat();
                break;
            case R.id.cl_user_size_trousers_item:
                selectSizeTrousers();
                break;
            case R.id.cl_user_size_shoes_item:
                selectSizeShoes();
                break;
            case R.id.iv_user_achievement_add:
                selectAchievement();
                break;
            case R.id.cl_vip_payment_record_item:
                // Hands the key to ActionSolveUtils, which decides where the payment record item
                // leads.
                new ActionSolveUtils(this).onClickRecommendItem("MembershipApplicationOrder", "");
                break;
            case R.id.cl_vip_group_item:
                selectSubGroup();
                break;
            case R.id.tv_membership_sign_up_info_save:
                checkDataComplete();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so a cancelled crop
        // leaves the previous photo untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Gallery pick: the chosen image's Uri arrives in the result intent and goes on to
                // cropping.
                case 100:
                    beginCrop(data.getData());
                    break;
                // Camera capture: the result intent carries no Uri because the photo was written
                // to cameraUri passed as EXTRA_OUTPUT.
                case 101:
                    beginCrop(cameraUri);
                    break;
                // The cropped image is already in cropFile when this arrives.
                case Crop.REQUEST_CROP:
                    uploadImg();
                    break;
                // The selection screen returns a map from id to HonourModel, which replaces the
                // achievement rows shown on this form.
                case ADD_ACHIEVEMENT:
                    if (data != null) {
                        @SuppressWarnings("unchecked")
                        HashMap<String, HonourModel> honourCheckedMap = (HashMap<String, HonourModel>) data.getSerializableExtra("HonourCheckedMap");
                        if (honourCheckedMap != null) {
                            selectAchievementResult(honourCheckedMap);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fetches the existing sign-up of signUserId for runningGroupId and hands the parsed body to
     * updateView. A failed transport or a non-JSON body only shows a toast, leaving the model null
     * and the form empty.
     */
    private void membershipSignUpInfoQuery() {
        LoadingDialogUtils.showLoadingDialog(this);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("runningGroupId", runningGroupId);
        requestParams.put("signUserId", signUserId);
        LogUtils.d(TAG, "membershipSignUpInfoQuery-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/membershipSignInfo/queryByRunningGroupIdAndsAndSignUserId", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LoadingDialogUtils.closeLoadingDialog();
                        LogUtils.d(TAG, "membershipSignUpInfoQuery--response:" + response.toString());
                        // isSuccessful covers the transport; whether a sign-up exists is decided
                        // inside updateView from the body's own success flag.
                        if (response.isSuccessful()) {
                            try {
                                JSONObject responseJsonObj = new JSONObject(response.getResponseBody());
                                updateView(responseJsonObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "数据异常，请稍后再试");
                            }
                        } else {
                            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "网络异常，请稍后再试");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LoadingDialogUtils.closeLoadingDialog();
                        LogUtils.d(TAG, "membershipSignUpInfoQuery--error:" + error.getMessage());
                        Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Fills the form from the query body. When the body's success flag is true, the value object
     * becomes the model and drives visibility, photo, fields, achievements and membership details;
     * otherwise a new empty model is created for a first-time submission. The save button is made
     * visible in both cases.
     */
    private void updateView(JSONObject responseJsonObj) {
        tv_membership_sign_up_info_save.setVisibility(View.VISIBLE);
        if (responseJsonObj.optBoolean("success")) {
            Gson gson = new Gson();
            // The model is parsed from the value string with Gson, while the race cups are read
            // from the same value again as raw JSON further down.
            membershipSignInfoModel = gson.fromJson(responseJsonObj.optString("value"), MembershipSignInfoModel.class);
            subRunningGroupList = membershipSignInfoModel.getSubRunningGroupList();
            // Must run after membershipSignInfoModel is assigned, since it reads the sign user and
            // check status from it.
            setHiddenAndClickable();//设置控件是否可见可点击

            //设置头像
            RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(this, 5));
            RequestOptions options = new RequestOptions();
            options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), roundedCorners))
                    .error(R.drawable.ic_default_error)
                    .placeholder(R.drawable.ic_default_error);
            Glide.with(OrgMembershipSignUpInfoActivity.this)
                    .load(ServerUrl.BASE_URL + membershipSignInfoModel.getPhoto())
                    .apply(options)
                    .into(iv_user_head_img);

            et_user_name_value.setText(membershipSignInfoModel.getName());
            // Gender codes 1 and 2 match the indices of genderChoiceItem via selectGender; any
            // other code leaves the label empty, which later fails the gender check on save.
            if (membershipSignInfoModel.getGender() == 1) {
                tv_user_gender_value.setText("男");
            } else if (membershipSignInfoModel.getGender() == 2) {
                tv_user_gender_value.setText("女");
            }
            tv_user_nationality_value.setText(membershipSignInfoModel.getNationality());
            tv_user_credential_type_value.setText(credentialTypeOptions.get(membershipSignInfoModel.getCredentialType()));
            et_user_credential_num_value.setText(membershipSignInfoModel.getCredential());
            tv_user_birthday_value.setText(Utils.setDateFormat(membershipSignInfoModel.getBirthday(), "yyyy-MM-dd"));
            tv_user_city_value.setText(membershipSignInfoModel.getCity());
            et_user_phone_value.setText(membershipSignInfoModel.getPhone());
            et_user_job_value.setText(membershipSignInfoModel.getJob());
            et_user_corporation_value.setText(membershipSignInfoModel.getCorporation());
            et_user_address_value.setText(membershipSignInfoModel.getAddress());
            tv_user_size_coat_value.setText(membershipSignInfoModel.getSizeCoat());
            tv_user_size_trousers_value.setText(membershipSignInfoModel.getSizeTrousers());
            tv_user_size_shoes_value.setText(membershipSignInfoModel.getSizeShoes());

            // Each race cup element is parsed into a HonourModel and keyed by its id, so duplicate
            // ids collapse into one entry before selectAchievementResult rebuilds the rows and the
            // model's raceCupIds.
            JSONObject responseValueJsonObj = responseJsonObj.optJSONObject("value");
            if (responseValueJsonObj != null) {
                JSONArray raceCupsArray = responseValueJsonObj.optJSONArray("raceCups");
                if (raceCupsArray != null) {
                    HashMap<String, HonourModel> honourCheckedMap = new HashMap<>();
                    for (int i = 0; i < raceCupsArray.length(); i++) {
                        String raceCups = raceCupsArray.optString(i);
                        HonourModel honourModel = gson.fromJson(raceCups, HonourModel.class);
                        honourCheckedMap.put(honourModel.getId(), honourModel);
                    }
                    selectAchievementResult(honourCheckedMap);
                }
            }

            int checkStatus = membershipSignInfoModel.getCheckStatus();
            String invitationCode = membershipSignInfoModel.getInvitationCode();
            String checkReason = membershipSignInfoModel.getCheckReason();
            // Status 1 always hides the invitation code; other statuses show it only when the
            // server already holds a non-empty code.
            if (checkStatus == 1) {
                ll_user_invitation_code_group.setVisibility(View.GONE);
            } else {
                if (invitationCode != null && !invitationCode.equals("")) {
                    ll_user_invitation_code_group.setVisibility(View.VISIBLE);
                    et_user_invitation_code_value.setText(invitationCode);
                } else {
                    ll_user_invitation_code_group.setVisibility(View.GONE);
                }
            }

            // The reason group appears only for status 2 with a non-empty reason; every other case
            // hides it.
            if (checkStatus == 2 && checkReason != null && !checkReason.equals("")) {
                ll_user_refuse_reason_group.setVisibility(View.VISIBLE);
                tv_user_refuse_reason_value.setText(checkReason);
            } else {
                ll_user_refuse_reason_group.setVisibility(View.GONE);
            }

            // Membership details are filled only for status 1 and only when the model carries
            // membership info.
            if (checkStatus == 1) {
                MembershipInfoModel membershipInfoModel = membershipSignInfoModel.getMembershipInfo();
                if (membershipInfoModel != null) {
                    tv_vip_application_time_value.setText(Utils.setDateFormat(membershipInfoModel.getAppliedTime(), "yyyy-MM-dd"));
                    tv_vip_member_id_value.setText(membershipInfoModel.getMemberCode());
                    Long checkInTime = membershipInfoModel.getCheckInTime();
                    // Zero or null means no join time, leaving the join time and age labels as
                    // they are.
                    if (checkInTime != null && checkInTime != 0) {
                        tv_vip_joining_time_value.setText(Utils.setDateFormat(checkInTime, "yyyy-MM-dd"));
                        DateTime start = new DateTime(checkInTime);
                        DateTime end = new DateTime(System.currentTimeMillis());
                        // Age counts the join day itself: joining today gives 0 whole days and
                        // shows 1天, joining ten days ago gives 10 and shows 11天. A join time in
                        // the future gives a negative count and clears the label.
                        int age = Days.daysBetween(start, end).getDays();
                        if (age < 0) {
                            tv_vip_age_value.setText("");
                        } else {
                            tv_vip_age_value.setText((age + 1) + "天");
                        }
                    }
                    Long membershipLastDate = membershipInfoModel.getMembershipLastDate();
                    if (membershipLastDate != null && membershipLastDate != 0) {
                        tv_vip_due_date_value.setText(Utils.setDateFormat(membershipLastDate, "yyyy-MM-dd"));
                    }
                    tv_vip_group_value.setText(membershipInfoModel.getSubRunningGroupName());
                    Double cost = membershipInfoModel.getCost();
                    // With no cost recorded, the group's sign-in fee from the membership settings
                    // is shown instead and written back into the membership info, so a later save
                    // sends that fee as the cost.
                    if (cost == null) {
                        MembershipManageSettingModel membershipSettings = membershipSignInfoModel.getMembershipSettings();
                        if (membershipSettings != null) {
                            Double signInFee = membershipSettings.getSignInFee();
                            if (signInFee != null) {
                                et_vip_dues_value.setText(String.valueOf(signInFee));
                                membershipInfoModel.setCost(signInFee);
                            }
                        }
                    } else {
                        et_vip_dues_value.setText(String.valueOf(cost));
                    }
                    switch_vip_elite.setChecked(membershipInfoModel.isElite());
                    switch_vip_cloud_running.setChecked(membershipInfoModel.isRemote());
                }
            }
        } else {
            // No existing sign-up: the fresh model is bound to this group and to the logged-in
            // user, and the membership details and reason groups are hidden.
            membershipSignInfoModel = new MembershipSignInfoModel();
            membershipSignInfoModel.setRunningGroupId(runningGroupId);
            membershipSignInfoModel.setSignUserId(AppConfig.USER_ID);
            tv_membership_sign_up_info_save.setText("提交");
            ll_user_refuse_reason_group.setVisibility(View.GONE);
            ll_vip_information_group.setVisibility(View.GONE);
            if (invitationCodeRequired) {
                ll_user_invitation_code_group.setVisibility(View.VISIBLE);
            } else {
                ll_user_invitation_code_group.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets which controls are shown and editable from the model's check status and whether its
     * sign user is the logged-in user. The local signUserId here is the model's value and shadows
     * the field of the same name.
     */
    private void setHiddenAndClickable() {
        String signUserId = membershipSignInfoModel.getSignUserId();
        int checkStatus = membershipSignInfoModel.getCheckStatus();
        // Statuses 0 and 2 keep the form editable for the owner, who gets the submit button;
        // anyone else sees a read-only form with no button and no add-achievement icon.
        if (checkStatus == 0 || checkStatus == 2) {
            ll_vip_information_group.setVisibility(View.GONE);
            if (signUserId.equals(AppConfig.USER_ID)) {
                tv_membership_sign_up_info_save.setVisibility(View.VISIBLE);
                tv_membership_sign_up_info_save.setText("提交");
            } else {
                tv_membership_sign_up_info_save.setVisibility(View.GONE);

                // EditTexts are made both non-clickable and non-focusable, since clearing only
                // clickability would still let them take focus and receive typing.
                iv_user_head_img.setClickable(false);
                et_user_name_value.setClickable(false);
                et_user_name_value.setFocusable(false);
                cl_user_gender_item.setClickable(false);
                cl_user_nationality_item.setClickable(false);
                cl_user_credential_type_item.setClickable(false);
                et_user_credential_num_value.setClickable(false);
                et_user_credential_num_value.setFocusable(false);
                cl_user_birthday_item.setClickable(false);
                cl_user_city_item.setClickable(false);
                et_user_phone_value.setClickable(false);
                et_user_phone_value.setFocusable(false);
                et_user_job_value.setClickable(false);
                et_user_job_value.setFocusable(false);
                et_user_corporation_value.setClickable(false);
                et_user_corporation_value.setFocusable(false);
                et_user_address_value.setClickable(false);
                et_user_address_value.setFocusable(false);
                cl_user_size_coat_item.setClickable(false);
                cl_user_size_trousers_item.setClickable(false);
                cl_user_size_shoes_item.setClickable(false);
                iv_user_achievement_add.setVisibility(View.GONE);
                et_user_invitation_code_value.setClickable(false);
                et_user_invitation_code_value.setFocusable(false);
                cl_vip_group_item.setClickable(false);
                et_vip_dues_value.setClickable(false);
                et_vip_dues_value.setFocusable(false);
                switch_vip_elite.setClickable(false);
                switch_vip_cloud_running.setClickable(false);
            }
        } else {
            // Any other status locks the identity fields, the invitation code and the dues for
            // everyone, and shows the membership details with the button labelled 修改.
            et_user_name_value.setClickable(false);
            et_user_name_value.setFocusable(false);
            cl_user_gender_item.setClickable(false);
            cl_user_nationality_item.setClickable(false);
            cl_user_credential_type_item.setClickable(false);
            et_user_credential_num_value.setClickable(false);
            et_user_credential_num_value.setFocusable(false);
            cl_user_birthday_item.setClickable(false);
            et_user_invitation_code_value.setClickable(false);
            et_user_invitation_code_value.setFocusable(false);
            et_vip_dues_value.setClickable(false);
            et_vip_dues_value.setFocusable(false);
            // The owner may still add achievements but cannot change sub-group, elite or remote
            // settings; another viewer keeps those three controls and loses the add-achievement
            // icon.
            if (signUserId.equals(AppConfig.USER_ID)) {
                cl_vip_group_item.setClickable(false);
                switch_vip_elite.setClickable(false);
                switch_vip_cloud_running.setClickable(false);
                iv_user_achievement_add.setVisibility(View.VISIBLE);
            } else {
                iv_user_achievement_add.setVisibility(View.GONE);
            }
            ll_vip_information_group.setVisibility(View.VISIBLE);
            tv_membership_sign_up_info_save.setVisibility(View.VISIBLE);
            tv_membership_sign_up_info_save.setText("修改");
        }
    }

    private void selectHeadImage() {
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog.Builder(OrgMembershipSignUpInfoActivity.this)
                .setTitle("请选择图片来源", 0xFF666666)
                .addOption("拍照上传", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        // Photos are stored under the app's external pictures directory, so
                        // capture is refused unless external storage is mounted.
                        if (!hasSdcard()) {
                            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "未找到存储卡，无法存储照片！");
                        } else {
                            checkAppPermissions();
                        }
                    }
                })
                .addOption("本地图库", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        //使用startActivityForResult()执行一个返回值的Activity
                        Intent intentFromLib = new Intent(Intent.ACTION_PICK, null);
                        intentFromLib.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        //存在可响应的Activity时才启动
                        if (getPackageManager().resolveActivity(intentFromLib, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(intentFromLib, 100);
                        }
                    }
                })
                .setCanceledOnTouchOutside(true)
                .create();
        baseBottomDialog.show();
    }

    //检查应用权限
    private void checkAppPermissions() {
        //已授予相机权限则直接打开相机，否则弹出权限说明
        if (ActivityCompat.checkSelfPermission(OrgMembershipSignUpInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // Without camera permission a custom explanation sheet is shown first, and the system
            // request is made only when the user taps the set button.
            BottomSheetDialog dialog = new BottomSheetDialog(OrgMembershipSignUpInfoActivity.this, R.style.BottomSheetDialog);
            dialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions);
            dialog.show();
            TextView tv_request_permissions_title = dialog.findViewById(R.id.tv_request_permissions_title);
            TextView tv_request_permissions_detail = dialog.findViewById(R.id.tv_request_permissions_detail);
            tv_request_permissions_title.setText("开启相机权限");
            tv_request_permissions_detail.setText("拍照功能，需授权设备[相机权限]");
            TextView tv_permissions_not_set = dialog.findViewById(R.id.tv_permissions_not_set);
            TextView tv_permissions_set = dialog.findViewById(R.id.tv_permissions_set);
            tv_permissions_not_set.setText("暂不授权");
            tv_permissions_not_set.setOnClickListener(view -> {
                dialog.dismiss();
            });
            tv_permissions_set.setOnClickListener(view -> {
                dialog.dismiss();
                //执行系统请求权限Dialog，是否授权
                ActivityCompat.requestPermissions(OrgMembershipSignUpInfoActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
            });
        }
    }

    private void openCamera() {
        // A null directory means external storage is not available, and the camera is not opened.
        File cameraPath = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (cameraPath == null) {
            return;
        }
        //定义用于存储相机图片的文件
        cameraFile = new File(cameraPath.getAbsolutePath() + "/camera.jpg");
        // Any earlier camera.jpg is removed first, so an earlier capture cannot be picked up under
        // the same name.
        if (cameraFile.exists()) {
            boolean result = cameraFile.delete();
            LogUtils.d(TAG, "showChoosePhotoDialog-cameraFile.delete():" + result);
        }
        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //通过FileProvider生成照片Uri
        String authority = getPackageName() + ".fileprovider";
        // getUriForFile needs a FileProvider declared with this authority that covers the pictures
        // directory; the resulting content Uri lets the camera app write into the app's own file.
        cameraUri = FileProvider.getUriForFile(OrgMembershipSignUpInfoActivity.this, authority, cameraFile);
        intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intentPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //存在可响应的Activity时才启动
        if (getPackageManager().resolveActivity(intentPhoto, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(intentPhoto, 101);
        }
    }

    //处理权限请求结果，被拒绝且不再询问时跳转到应用设置页
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not consulted; the outcome is judged from each requested
        // permission's current state.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionsResult--requestCode:" + requestCode + "--permissions:" + Arrays.toString(permissions) + "--grantResults:" + Arrays.toString(grantResults));
        // State starts as denied so that an empty permissions array, as from a cancelled request,
        // ends without opening the camera.
        int state = PackageManager.PERMISSION_DENIED;
        for (String currentPermission : permissions) {
            state = ActivityCompat.checkSelfPermission(OrgMembershipSignUpInfoActivity.this, currentPermission);
            LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:" + currentPermission + "--state:" + state);
            // Granted permissions are skipped. The first denied one stops the loop, and if no
            // rationale should be shown, meaning the user chose not to be asked again, the app's
            // settings page is opened instead.
            if (state != PackageManager.PERMISSION_DENIED) {
                continue;
            }
            boolean tempPermissionGranted = ActivityCompat.shouldShowRequestPermissionRationale(OrgMembershipSignUpInfoActivity.this, currentPermission);
            LogUtils.d(TAG, "onRequestPermissionsResult--shouldShowRequestPermissionRationale:" + tempPermissionGranted);
            if (!tempPermissionGranted) {
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            }
            break;
        }
        // Reached as granted only when every permission was granted: for CAMERA granted, state
        // becomes 0, the loop finishes and the camera opens.
        if (state == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    /**
     * Crops the image at source into a square crop.jpg in the app's pictures directory and starts
     * the crop screen, whose result returns as Crop.REQUEST_CROP and leads to uploadImg.
     */
    private void beginCrop(Uri source) {
        File cropPath = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (cropPath == null) {
            return;
        }
        //定义用于存储裁剪后图片的文件
        cropFile = new File(cropPath.getAbsolutePath() + "/crop.jpg");
        if (cropFile.exists()) {
            boolean result = cropFile.delete();
            LogUtils.d(TAG, "beginCrop-cropFile.delete():" + result);
        }
        String authority = getPackageName() + ".fileprovider";
        //请Activity响应Crop Action
        Crop.of(source, FileProvider.getUriForFile(OrgMembershipSignUpInfoActivity.this, authority, cropFile)).asSquare().start(OrgMembershipSignUpInfoActivity.this);
    }

    /**
     * Uploads cropFile as the single entry under the image part. On success the local crop is
     * shown and the first returned path is stored as the model's photo, which checkDataComplete
     * requires and updateView prefixes with the base URL.
     */
    private void uploadImg() {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("type", "sport");
        requestParams.put("compressAll", "true");
        Map<String, List<File>> fileMap = new HashMap<>();
        List<File> imageFileList = new ArrayList<>();
        imageFileList.add(cropFile);
        fileMap.put("image", imageFileList);
        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal", requestParams, fileMap,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "uploadImg--response:" + response.toString());
                        try {
                            JSONObject responseJsonObj = new JSONObject(response.getResponseBody());
                            if (responseJsonObj.optBoolean("success")) {
                                //设置头像
                                RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(OrgMembershipSignUpInfoActivity.this, 5));
                                RequestOptions options = new RequestOptions();
                                options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), roundedCorners))
                                        .error(R.drawable.ic_default_error)
                                        .placeholder(R.drawable.ic_default_error);
                                // Memory and disk caching are skipped because every crop uses the
                                // same crop.jpg path, and a cached entry under that path would
                                // show the earlier picture.
                                Glide.with(OrgMembershipSignUpInfoActivity.this)
                                        .load(cropFile)
                                        .apply(options)
                                        .apply(RequestOptions.skipMemoryCacheOf(true))
                                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                        .into(iv_user_head_img);
                                JSONArray photoUrlJsonObj = responseJsonObj.optJSONArray("value");
                                if (photoUrlJsonObj != null) {
                                    // Only the first path of the value array is kept, matching the
                                    // single file sent.
                                    String photoUrl = (String) photoUrlJsonObj.opt(0);
                                    membershipSignInfoModel.setPhoto(photoUrl);
                                }
                            } else {
                                String message = responseJsonObj.optString("message");
                                Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "uploadImg--error:" + error.getMessage());
                    }
                });
    }

    private void selectGender() {
        AlertDialog.Builder genderAlertDialog = new AlertDialog.Builder(this);
        genderAlertDialog.setTitle("选择性别");
        // The dialog opens with the first item checked whatever the current gender.
        genderAlertDialog.setSingleChoiceItems(genderChoiceItem, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LogUtils.d(TAG, "selectGender--which:" + which);
                // Index 0 stores code 1 and index 1 stores code 2, the codes updateView turns back
                // into labels.
                if (which == 0) {
                    membershipSignInfoModel.setGender(1);
                } else {
                    membershipSignInfoModel.setGender(2);
                }
                tv_user_gender_value.setText(genderChoiceItem[which]);
            }
        });
        genderAlertDialog.show();
    }

    private void selectNationality() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Remembered before reading the value so the next picker opens on this choice.
                lastNationalityOptions = options1;
                String value = nationalityOptionsItems.get(options1);
                LogUtils.d(TAG, "setValidityItem--options1:" + options1 + "--options2:" + options2 + "--value:" + value);
                tv_user_nationality_value.setText(value);
                membershipSignInfoModel.setNationality(value);
            }
        }).setSelectOptions(lastNationalityOptions)
                .build();
        pvOptions.setPicker(nationalityOptionsItems);
        pvOptions.show();
    }

    private void selectCredentialType() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String value = credentialTypeOptions.get(options1);
                LogUtils.d(TAG, "setValidityItem--options1:" + options1 + "--options2:" + options2 + "--value:" + value);
                tv_user_credential_type_value.setText(value);
                // The index itself is the stored credential type, so it stays valid only while
                // credentialTypeOptions keeps its order.
                membershipSignInfoModel.setCredentialType(options1);
            }
        }).setSelectOptions(0)
                .build();
        pvOptions.setPicker(credentialTypeOptions);
        pvOptions.show();
    }

    private void selectBirthday() {
        // Each call builds fresh calendars, so the picker opens on today rather than on an earlier
        // chosen birthday.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar currentDate = Calendar.getInstance();
        int currentYear = startDate.get(Calendar.YEAR);
        int currentMonth = startDate.get(Calendar.MONTH);
        int currentDayOfMonth = startDate.get(Calendar.DAY_OF_MONTH);
        //可选范围：120年前的1月1日至今天
        startDate.set(currentDate.get(Calendar.YEAR) - 120, 0, 1);
        // With the current year Y, the selectable range is 1 January of Y−120 up to today.
        endDate.set(currentYear, currentMonth, currentDayOfMonth);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {
                // The model keeps the birthday as epoch milliseconds, while the label shows it as
                // yyyy-MM-dd.
                long birthdayMillis = date.getTime();
                selectedDate.setTime(date);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String birthday = sdf.format(date);
                LogUtils.d(TAG, "selectBirthday--birthdayMillis:" + birthdayMillis);
                tv_user_birthday_value.setText(birthday);
                membershipSignInfoModel.setBirthday(birthdayMillis);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .setTitleBgColor(SkinUtils.getColor(this, R.color.mainColor))
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    private void selectCity() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                LogUtils.d(TAG, "selectCity--options1:" + options1 + "--options2:" + options2);
                // City is stored as province and city joined by one space, both looked up with the
                // same province index.
                String value = provinceOptionsItems.get(options1) + " " + cityOptionsItems.get(options1).get(options2);
                tv_user_city_value.setText(value);
                membershipSignInfoModel.setCity(value);
            }
        }).setTitleText("地点选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(provinceOptionsItems, cityOptionsItems);
        pvOptions.show();
    }

    /**
     * Coat, trousers and shoes pickers each build their own option list, open on the first entry,
     * and write the chosen text to both the label and the model.
     */
    private void selectSizeCoat() {
        List<String> selectData = new ArrayList<>();
        selectData.add("XS");
        selectData.add("S");
        selectData.add("M");
        selectData.add("L");
        selectData.add("XL");
        selectData.add("XXL");
        selectData.add("XXXL");
        selectData.add("XXXXL");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(OrgMembershipSignUpInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String value = selectData.get(options1);
                LogUtils.d(TAG, "selectSizeCoat--options1:" + options1);
                tv_user_size_coat_value.setText(value);
                membershipSignInfoModel.setSizeCoat(value);
            }
        }).setSelectOptions(0)
                .build();
        pvOptions.setPicker(selectData);
        pvOptions.show();
    }

    private void selectSizeTrousers() {
        List<String> selectData = new ArrayList<>();
        selectData.add("XS");
        selectData.add("S");
        selectData.add("M");
        selectData.add("L");
        selectData.add("XL");
        selectData.add("XXL");
        selectData.add("XXXL");
        selectData.add("XXXXL");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(OrgMembershipSignUpInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String value = selectData.get(options1);
                LogUtils.d(TAG, "setValidityItem--options1:" + options1);
                tv_user_size_trousers_value.setText(value);
                membershipSignInfoModel.setSizeTrousers(value);
            }
        }).setSelectOptions(0)
                .build();
        pvOptions.setPicker(selectData);
        pvOptions.show();
    }

    private void selectSizeShoes() {
        List<String> selectData = new ArrayList<>();
        // Steps of 0.5 are exact in binary, so the loop yields 5.5, 6, 6.5 … 10, ten entries in
        // all, and includes 10 itself.
        for (double i = 5.5; i <= 10; i += 0.5) {
            // Whole sizes drop the fractional part, so 6.0 is listed as 6 while 6.5 keeps its
            // decimal.
            if (i % 1 == 0) {
                selectData.add(String.valueOf((int) i));
            } else {
                selectData.add(String.valueOf(i));
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(OrgMembershipSignUpInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String value = selectData.get(options1);
                LogUtils.d(TAG, "setValidityItem--options1:" + options1);
                tv_user_size_shoes_value.setText(value);
                membershipSignInfoModel.setSizeShoes(value);
            }
        }).setSelectOptions(0)
                .build();
        pvOptions.setPicker(selectData);
        pvOptions.show();
    }

    private void selectAchievement() {
        Intent intent = new Intent(OrgMembershipSignUpInfoActivity.this, MineHonourActivity.class);
        intent.putExtra(AppConfig.ACTION_KEY, "AddAchievement");
        // The current comma-separated ids go to the selection screen as CheckedIds so those
        // achievements start out checked.
        String raceCupIds = membershipSignInfoModel.getRaceCupIds();
        if (raceCupIds != null && !raceCupIds.equals("")) {
            intent.putExtra("CheckedIds", raceCupIds);
        }
        startActivityForResult(intent, ADD_ACHIEVEMENT);
    }

    /**
     * Rebuilds the achievement rows from the given map and recomputes the model's comma-separated
     * raceCupIds. Each row's remove action deletes the row and its id from a LinkedHashMap shared
     * by all rows, then rebuilds raceCupIds from the remaining ids.
     */
    private void selectAchievementResult(HashMap<String, HonourModel> honourCheckedMap) {
        ll_user_achievement_list.removeAllViews();
        // Cleared first so an empty map leaves raceCupIds null, which checkDataComplete rejects.
        membershipSignInfoModel.setRaceCupIds(null);
        // Insertion order keeps the ids joined in the order rows were added.
        Map<String, Boolean> raceCupIdsMap = new LinkedHashMap<>();
        for (String key : honourCheckedMap.keySet()) {
            HonourModel honourModel = honourCheckedMap.get(key);
            if (honourModel != null) {
                @SuppressLint("InflateParams")
                View achievementItemView = LayoutInflater.from(OrgMembershipSignUpInfoActivity.this).inflate(R.layout.item_honour, null);
                View dividing_line_view = achievementItemView.findViewById(R.id.dividing_line);
                TextView tv_item_honour_title = achievementItemView.findViewById(R.id.tv_item_honour_title);
                TextView tv_item_honour_content_type = achievementItemView.findViewById(R.id.tv_item_honour_content_type);
                TextView tv_item_competition_results = achievementItemView.findViewById(R.id.tv_item_competition_results);
                TextView tv_item_competition_date = achievementItemView.findViewById(R.id.tv_item_competition_date);
                ImageView iv_item_honour_photo1 = achievementItemView.findViewById(R.id.iv_item_honour_photo1);
                ImageView iv_item_honour_photo2 = achievementItemView.findViewById(R.id.iv_item_honour_photo2);
                TextView tv_item_honour_header_remove = achievementItemView.findViewById(R.id.tv_item_honour_header_remove);

                // This compares the field signUserId, the user whose form was opened, against the
                // logged-in user.
                if (signUserId.equals(AppConfig.USER_ID)) {
                    tv_item_honour_header_remove.setVisibility(View.VISIBLE);
                } else {
                    tv_item_honour_header_remove.setVisibility(View.GONE);
                }

                // raceCupIds is null for the first row and is set at the end of each pass, so the
                // first row hides its divider and every later row shows it.
                if (membershipSignInfoModel.getRaceCupIds() != null && !membershipSignInfoModel.getRaceCupIds().equals("")) {
                    dividing_line_view.setVisibility(View.VISIBLE);
                } else {
                    dividing_line_view.setVisibility(View.GONE);
                }
                tv_item_honour_title.setText(honourModel.getRaceName());
                tv_item_honour_content_type.setText(honourModel.getRaceType());
                tv_item_competition_results.setText("赛事成绩：" + Utils.secondsToString(honourModel.getTotalTime()));
                tv_item_competition_date.setText("赛事日期：" + honourModel.getRaceTime());
                RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(OrgMembershipSignUpInfoActivity.this, 5));
                RequestOptions options = new RequestOptions();
                options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), roundedCorners))
                        .error(R.drawable.ic_default_error)
                        .placeholder(R.drawable.ic_default_error);
                String raceFile = honourModel.getRaceFile();
                String smallFile = honourModel.getSmallFile();
                // Thumbnails are comma separated: one path fills the first image, two fill both,
                // and any other count loads none. A tap opens the full-size list from raceFile at
                // the matching index.
                String[] smallFileArray = smallFile.split(",");
                if (smallFileArray.length == 1) {
                    Glide.with(OrgMembershipSignUpInfoActivity.this)
                            .load(ServerUrl.BASE_URL + smallFileArray[0])
                            .apply(options)
                            .into(iv_item_honour_photo1);
                    iv_item_honour_photo1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImageDetail(raceFile, 0);
                        }
                    });
                } else if (smallFileArray.length == 2) {
                    Glide.with(OrgMembershipSignUpInfoActivity.this)
                            .load(ServerUrl.BASE_URL + smallFileArray[0])
                            .apply(options)
                            .into(iv_item_honour_photo1);
                    Glide.with(OrgMembershipSignUpInfoActivity.this)
                            .load(ServerUrl.BASE_URL + smallFileArray[1])
                            .apply(options)
                            .into(iv_item_honour_photo2);
                    iv_item_honour_photo1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImageDetail(raceFile, 0);
                        }
                    });
                    iv_item_honour_photo2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImageDetail(raceFile, 1);
                        }
                    });
                }
                ll_user_achievement_list.addView(achievementItemView);
                raceCupIdsMap.put(honourModel.getId(), true);
                tv_item_honour_header_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_user_achievement_list.removeView(achievementItemView);
                        // Removing the last row leaves an empty string, which also fails the
                        // achievement check on save.
                        raceCupIdsMap.remove(honourModel.getId());
                        Set<String> raceCupIdsKeySet = raceCupIdsMap.keySet();
                        StringBuilder raceCupIds = new StringBuilder();
                        int raceCupIdsCount = 0;
                        for (String keyId : raceCupIdsKeySet) {
                            if (raceCupIdsCount != 0) {
                                raceCupIds.append(",");
                            }
                            raceCupIds.append(keyId);
                            raceCupIdsCount++;
                        }
                        membershipSignInfoModel.setRaceCupIds(String.valueOf(raceCupIds));
                        LogUtils.d(TAG, "selectAchievementResult--raceCupIdsMap:" + String.valueOf(raceCupIdsMap) + "--raceCupIds:" + membershipSignInfoModel.getRaceCupIds());
                    }
                });
            }
            // This block runs inside the loop, so raceCupIds is recomputed after every entry; for
            // ids a then b it becomes "a" after the first pass and "a,b" after the second.
            LogUtils.d(TAG, "selectAchievementResult--raceCupIds:" + raceCupIdsMap);
            Set<String> raceCupIdsKeySet = raceCupIdsMap.keySet();
            StringBuilder raceCupIds = new StringBuilder();
            int raceCupIdsCount = 0;
            for (String keyId : raceCupIdsKeySet) {
                if (raceCupIdsCount != 0) {
                    raceCupIds.append(",");
                }
                raceCupIds.append(keyId);
                raceCupIdsCount++;
            }
            membershipSignInfoModel.setRaceCupIds(String.valueOf(raceCupIds));
            LogUtils.d(TAG, "selectAchievementResult--raceCupIdsMap:" + raceCupIdsMap + "--raceCupIds:" + membershipSignInfoModel.getRaceCupIds());
        }
    }

    private void selectSubGroup() {
        // With no sub-groups a toast is shown instead of an empty picker.
        if (subRunningGroupList != null && subRunningGroupList.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    LogUtils.d(TAG, "selectCity--options1:" + options1 + "--options2:" + options2);
                    OrgInfoModel subRunningGroup = subRunningGroupList.get(options1);
                    tv_vip_group_value.setText(subRunningGroup.getName());
                    MembershipInfoModel membershipInfoModel = membershipSignInfoModel.getMembershipInfo();
                    // The label always changes, but the sub-group id and name reach the model only
                    // when membership info exists.
                    if (membershipInfoModel != null) {
                        membershipInfoModel.setSubRunningGroupId(subRunningGroup.getId());
                        membershipInfoModel.setSubRunningGroupName(subRunningGroup.getName());
                    }
                }
            }).setTitleText("地点选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            pvOptions.setPicker(subRunningGroupList);
            pvOptions.show();
        } else {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "无组别可选，请添加子组织");
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast, so only one
     * problem is reported per tap. Typed values are copied into the model as they pass; picker
     * values are already there. membershipSignInfoSave runs only when every check passes.
     */
    private void checkDataComplete() {
        if (membershipSignInfoModel.getPhoto() == null || membershipSignInfoModel.getPhoto().equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请设置照片");
            return;
        }

        String name = et_user_name_value.getText().toString().trim();
        if (name.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请填写姓名");
            return;
        }
        membershipSignInfoModel.setName(name);

        String gender = tv_user_gender_value.getText().toString();
        if (gender.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请设置性别");
            return;
        }

        String nationality = tv_user_nationality_value.getText().toString();
        if (nationality.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请设置国籍");
            return;
        }

        String credentialType = tv_user_credential_type_value.getText().toString();
        if (credentialType.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请设置证件类型");
            return;
        }

        String credential = et_user_credential_num_value.getText().toString().trim();
        if (credential.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请填写证件号");
            return;
        }
        // The credential number is checked against the stored type code, so changing the type
        // picker changes which format is accepted.
        boolean credentialRegex = Utils.regexCredential(membershipSignInfoModel.getCredentialType(), credential);
        if (!credentialRegex) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "证件号格式有误，请重新填写");
            return;
        }
        membershipSignInfoModel.setCredential(credential);

        String birthday = tv_user_birthday_value.getText().toString();
        if (birthday.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请设置出生年月");
            return;
        }

        String city = tv_user_city_value.getText().toString();
        if (city.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请设置所在城市");
            return;
        }

        String phone = et_user_phone_value.getText().toString().trim();
        if (phone.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请填写联系电话");
            return;
        }
        boolean mobileRegex = Utils.regexMobile(phone);
        if (!mobileRegex) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "手机号码格式有误，请重新填写");
            return;
        }
        membershipSignInfoModel.setPhone(phone);

        // Job and corporation are optional; an empty field leaves whatever the model already held.
        String job = et_user_job_value.getText().toString().trim();
        if (!job.equals("")) {
            membershipSignInfoModel.setJob(job);
        }

        String corporation = et_user_corporation_value.getText().toString().trim();
        if (!corporation.equals("")) {
            membershipSignInfoModel.setCorporation(corporation);
        }

        String address = et_user_address_value.getText().toString().trim();
        if (address.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请填写收货地址");
            return;
        }
        membershipSignInfoModel.setAddress(address);

        String sizeCoat = tv_user_size_coat_value.getText().toString();
        if (sizeCoat.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请设置上衣尺码");
            return;
        }

        String sizeTrousers = tv_user_size_trousers_value.getText().toString();
        if (sizeTrousers.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请设置裤子尺码");
            return;
        }

        String sizeShoes = tv_user_size_shoes_value.getText().toString();
        if (sizeShoes.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请设置鞋子尺码");
            return;
        }

        String raceCupIds = membershipSignInfoModel.getRaceCupIds();
        if (raceCupIds == null || raceCupIds.equals("")) {
            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请添加成绩");
            return;
        }

        String invitationCode = et_user_invitation_code_value.getText().toString().trim();
        // The invitation code is required only while its group is visible, as set by updateView.
        if (ll_user_invitation_code_group.getVisibility() == View.VISIBLE) {
            if (invitationCode.equals("")) {
                Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "请填写邀请码");
                return;
            } else {
                membershipSignInfoModel.setInvitationCode(invitationCode);
            }
        }

        // Switch states are copied last, only when membership info exists.
        MembershipInfoModel membershipInfoModel = membershipSignInfoModel.getMembershipInfo();
        if (membershipInfoModel != null) {
            membershipInfoModel.setElite(switch_vip_elite.isChecked());
            membershipInfoModel.setRemote(switch_vip_cloud_running.isChecked());
        }

        membershipSignInfoSave();
    }

    private void membershipSignInfoSave() {
        // The model is serialized with Gson and its top-level keys are copied into the base
        // request object, so a key present in both takes the model's value because put replaces
        // it.
        String membershipSignInfoString = gson.toJson(membershipSignInfoModel);
        JSONObject requestJsonObj;
        try {
            requestJsonObj = Utils.getBaseJsonObj();
            JSONObject membershipSignInfoJsonObj = new JSONObject(membershipSignInfoString);
            Iterator<String> keys = membershipSignInfoJsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                requestJsonObj.put(key, membershipSignInfoJsonObj.get(key));
            }
            LogUtils.d(TAG, "membershipSignInfoSave--requestJson:" + requestJsonObj);
            LoadingDialogUtils.showLoadingDialog(this);
            new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/membershipSignInfo/save", requestJsonObj,
                    new com.velmerio.keeprunning.requestModule.Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            LogUtils.d(TAG, "membershipSignInfoSave--response:" + response.toString());
                            LoadingDialogUtils.closeLoadingDialog();
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject responseJsonObj = new JSONObject(response.getResponseBody());
                                    if (responseJsonObj.optBoolean("success")) {
                                        Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "提交成功");
                                        // A saved sign-up returns RESULT_OK to the caller and
                                        // closes the screen; a rejected one stays open with the
                                        // server's message, or a network message when that is
                                        // empty.
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        String message = responseJsonObj.optString("message");
                                        if (message.equals("")) {
                                            message = "网络异常，请稍后再试";
                                        }
                                        Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "网络异常，请稍后再试");
                            }
                        }
                    },
                    new com.velmerio.keeprunning.requestModule.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(IOException error) {
                            LogUtils.d(TAG, "membershipSignInfoSave--error:" + error.getMessage());
                            Utils.toastMessage(OrgMembershipSignUpInfoActivity.this, "网络异常，请稍后再试");
                            LoadingDialogUtils.closeLoadingDialog();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //ViewPager实例化URL和图片
    @SuppressLint("InflateParams")
    private void showImageDetail(String originalFile, int position) {
        View albumsView = View.inflate(OrgMembershipSignUpInfoActivity.this, R.layout.popup_albums_image_detail, null);
        ViewPager vp_albums = albumsView.findViewById(R.id.vp_albums);
        PopupWindow albumsPopupWindow = new PopupWindow(albumsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);//true获得焦点

        List<View> albumsList = new ArrayList<>();
        // Each path is prefixed with the base URL and loaded into its own inflated page view.
        String[] originalFileArray = originalFile.split(",");
        for (int i = 0; i < originalFileArray.length; i++) {
            @SuppressLint("InflateParams")
            RelativeLayout albumsImageDetailView = (RelativeLayout) LayoutInflater.from(OrgMembershipSignUpInfoActivity.this).inflate(R.layout.popup_chat_image_detail, null, false);
            ImageView iv_vp_image_detail = albumsImageDetailView.findViewById(R.id.iv_vp_image_detail);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ease_default_image)
                    .placeholder(R.drawable.ease_default_image);
            Glide.with(OrgMembershipSignUpInfoActivity.this)
                    .load(ServerUrl.BASE_URL + originalFileArray[i])
                    .apply(options)
                    .into(iv_vp_image_detail);
            iv_vp_image_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (albumsPopupWindow.isShowing()) {
                        albumsPopupWindow.dismiss();
                    }
                }
            });
            albumsList.add(albumsImageDetailView);
        }
        MyAlbumsPagerAdapter pagerAdapter = new MyAlbumsPagerAdapter(albumsList);
        vp_albums.setAdapter(pagerAdapter);
        // The position comes from the tapped thumbnail, 0 or 1, so the pager opens on the matching
        // full-size image.
        vp_albums.setCurrentItem(position);
        //点击空白处弹出消失
        albumsPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFF222222));//设置PopUpWindows背景色
        albumsPopupWindow.setClippingEnabled(false);//不裁剪弹窗
        albumsPopupWindow.setOutsideTouchable(true);
        albumsPopupWindow.setFocusable(true);//进入相册图片详情时获得焦点
        albumsPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // The achievement list is used only as the anchor that supplies the window; Gravity.CENTER
        // with zero offsets centres the full-screen popup.
        albumsPopupWindow.showAtLocation(ll_user_achievement_list, Gravity.CENTER, 0, 0);
    }

    //遍历数据
    private void initDataThread() {
        // Reads CountryList.json and ChineseCities.json from assets off the main thread. Countries
        // provide their name fields; each province provides its name and a city array whose names
        // form the matching cityOptionsItems entry. A parse or read error is printed and stops the
        // loading, keeping whatever was added so far.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String countryListString = Utils.jsonToStringFromAssetFolder("CountryList.json", OrgMembershipSignUpInfoActivity.this);
                    JSONArray countryListArray = new JSONArray(countryListString);
                    for (int i = 0; i < countryListArray.length(); i++) {
                        JSONObject currentCountry = countryListArray.optJSONObject(i);
                        nationalityOptionsItems.add(currentCountry.optString("name"));
                    }

                    String chineseCitiesString = Utils.jsonToStringFromAssetFolder("ChineseCities.json", OrgMembershipSignUpInfoActivity.this);
                    JSONArray chineseCitiesArray = new JSONArray(chineseCitiesString);
                    for (int i = 0; i < chineseCitiesArray.length(); i++) {
                        JSONObject currentProvinceJsonObj = chineseCitiesArray.optJSONObject(i);
                        String currentProvinceName = currentProvinceJsonObj.optString("name");
                        provinceOptionsItems.add(currentProvinceName);//将省的string添加到数组里面
                        JSONArray currentCityJsonArray = currentProvinceJsonObj.optJSONArray("city");
                        List<String> currentCityOptionsItems = new ArrayList<>();
                        for (int j = 0; j < currentCityJsonArray.length(); j++) {
                            JSONObject currentCityJsonObj = currentCityJsonArray.optJSONObject(j);
                            String currentCityName = currentCityJsonObj.optString("name");
                            currentCityOptionsItems.add(currentCityName);//将市的string添加到当前省的数组里面
                        }
                        cityOptionsItems.add(currentCityOptionsItems);//将当前省的市集合数组添加到总的数组中
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //判断是否有SdCard，ture有，false没有
    private boolean hasSdcard() {
        // Only the mounted state counts as available; read-only and every other state return
        // false.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /***
     * 重写dispatchTouchEvent获取屏幕触摸点，判断是否落在指定View之外，若在其外则隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_UP the keyboard is hidden when isShouldHideInput says so, and the event then
        // goes through the normal super dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isShouldHideInput(touchViewList, ev)) {
                InputMethodUtils.hideKeyboard(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // For every other action the event goes straight to the window's view tree and, if
            // unconsumed, to onTouchEvent, rather than through super.dispatchTouchEvent.
            return true;
        }
        return onTouchEvent(ev);
    }

    //触摸View组，判断此点是否在组内
    public boolean isShouldHideInput(List<View> viewList, MotionEvent event) {
        // Window coordinates of each view are compared with the event's coordinates, and the loop
        // stops at the first view whose bounds do not contain the point, returning true. It
        // returns false only when the point lies inside every listed view or the list is empty.
        // Points exactly on an edge count as outside because the comparisons are strict.
        boolean isHide = false;
        for (View view : viewList) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                isHide = false;
            } else {
                isHide = true;
            }
            if (isHide) break;
        }
        return isHide;
    }

    /**
     * Pages are the prebuilt views themselves: instantiateItem adds the view at a position and
     * returns it as its key, and destroyItem removes it again.
     */
    private class MyAlbumsPagerAdapter extends PagerAdapter {
        private final List<View> mAlbumsList;//View数组

        public MyAlbumsPagerAdapter(List<View> albumsList) {
            this.mAlbumsList = albumsList;
        }

        @Override
        public int getCount() {
            return mAlbumsList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // The key returned by instantiateItem is the page view, so identity is the right
            // match.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(mAlbumsList.get(position));
            return mAlbumsList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mAlbumsList.get(position));
        }
    }
}
