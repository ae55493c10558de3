/*
 * Shows and edits the signed-in user's profile: portrait, nickname, signature, birthday, sex,
 * height, weight, address, a mood switch and up to five text labels. Every value is read from and
 * written back to the shared SELFINFO object. initView and initData fill the views from SELFINFO,
 * and initListener routes every click into processClick, which opens an editor activity, a picker
 * dialog or the portrait flow. Every profile edit ends in a POST to /userModel/updateInfo. Only
 * when the reply carries success=true are the view, SELFINFO and the local store
 * (RealmUtils.copyOrUpdateSelfInfo) updated. The portrait flow chains camera or gallery, a square
 * crop, an image upload and then an updateInfo call that carries the returned image paths.
 */
package com.velmerio.keeprunning.aboveMine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.FileUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.RealmUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.AutoNewLineLayout;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hyphenate.chat.EMGroupOptions;
import com.soundcloud.android.crop.Crop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.velmerio.keeprunning.app.AppConfig.SELFINFO;

/**
 * The activity is its own OnCheckedChangeListener, so toggling switch_mine_status lands in
 * onCheckedChanged, which decides whether a status upload is needed.
 */
public class MineActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener {

    private final String TAG = "MineActivity";
    /**
     * The activity itself, used as the context for Glide, the pickers, label inflation and toasts.
     */
    private Context mContext = this;
    /**
     * Set in openCamera and again when the camera returns. deleteTempImg deletes it after the
     * portrait upload answers or fails, so a camera shot does not outlive one upload round.
     */
    private File file_camera;
    private TextView tv_first_use, tv_nickname, tv_sign_personal, tv_introduction, tv_birthday, tv_sex, tv_weight, tv_height, tv_address;
    private RelativeLayout rl_sign_personal;
    private RelativeLayout rl_nick_name;
    private RelativeLayout rl_introduction;
    private ImageView iv_introduction_arrow;
    private RelativeLayout rl_photo_album;
    private RelativeLayout rl_birthday, rl_sex, rl_height, rl_weight, rl_menstrual, rl_address;
    private ImageView iv_mine_activity_user_head;
    /**
     * These are picker indices, not measurements. selectHeight1 is the height minus 50, and
     * selectHeight2 is 0 for ".0" or 1 for ".5". selectWeight1 is the weight minus 10, and
     * selectWeight2 is the tenths digit. initData seeds them from SELFINFO, and each picker
     * confirm stores the chosen indices so the next opening starts there.
     */
    private int selectHeight1, selectHeight2, selectWeight1, selectWeight2;

    private SwitchCompat switch_mine_status;

    private RelativeLayout rl_tournament_register;
    /**
     * Counts the label views currently in anll_user_label, not including the "+" view.
     * createAddLabel stops offering "+" once it reaches 5.
     */
    private int label_num = 0;//标签已拥有的数目
    /**
     * True while a "+" view sits in the layout. initLabelShow and the label remove handler check
     * it so that a second "+" is never added.
     */
    private Boolean addExist = false;//标签“+”号是否存在
    private AutoNewLineLayout anll_user_label;
    /**
     * A new EditText is created each time "+" is tapped. The TextWatcher and the confirm button
     * both read this field, so they act on the most recently opened dialog's input.
     */
    private EditText et_label_input;
    /**
     * Local copy of the labels joined with "&", for example "run&swim". handleAchievement splits
     * and rebuilds from it, so it has to hold the current set before each add or remove.
     */
    private String achieveMent;

    /**
     * Fixed camera output path in the app-specific external pictures directory. openCamera hands
     * it to the camera through FileProvider, and the REQUESTCODE_TAKE result reopens it by path.
     */
    private String filepath_camera = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/camera.jpg";
    private String filepath_crop_big = "file://" + VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/crop_big.jpg";
    /**
     * Destination of the crop, rebuilt from filepath_crop_big each time a crop starts.
     */
    private Uri uri_crop;
    private boolean isClickTakePic = false;
    /**
     * Default date of the birthday picker. initData sets it from the stored birthday, and each
     * confirmed pick overwrites it, even before the server answers.
     */
    Calendar calendarSelect = Calendar.getInstance();


    /**
     * Only delegates; all setup for this screen lives in the base-class hooks overridden below.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        // Root view of the screen, inflated without a parent and handed to the base class.
        return View.inflate(this, R.layout.activity_mine, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("个人信息");
        rl_tournament_register = findView(R.id.rl_tournament_register);
        anll_user_label = findView(R.id.anll_mine_label);
        iv_mine_activity_user_head = findView(R.id.iv_mine_activity_user_head);
        rl_nick_name = findView(R.id.rl_nick_name);
        tv_nickname = findView(R.id.tv_nickname);
        rl_sign_personal = findView(R.id.rl_sign_personal);
        tv_sign_personal = findView(R.id.tv_sign_personal);
        rl_introduction = findView(R.id.rl_introduction);
        tv_introduction = findView(R.id.tv_introduction);
        iv_introduction_arrow = findView(R.id.iv_introduction_arrow);
        rl_photo_album = findView(R.id.rl_photo_album);
        rl_birthday = findView(R.id.rl_birthday);
        tv_birthday = findView(R.id.tv_birthday);
        rl_sex = findView(R.id.rl_sex);
        tv_sex = findView(R.id.tv_sex);
        rl_height = findView(R.id.rl_height);
        tv_height = findView(R.id.tv_height);
        rl_weight = findView(R.id.rl_weight);
        rl_menstrual = findView(R.id.rl_menstrual);
        tv_weight = findView(R.id.tv_weight);
        rl_address = findView(R.id.rl_address);
        tv_address = findView(R.id.tv_address);
        tv_first_use = findView(R.id.tv_first_use);
        switch_mine_status = findView(R.id.switch_mine_status);

        // An empty introduction URL means there is nothing to open. The arrow is hidden and a
        // smaller instruction text replaces the "view" prompt. processClick makes the same empty
        // check before starting NewsActivity.
        if ("".equals(SELFINFO.getIntroductionUrl())) {
            iv_introduction_arrow.setVisibility(View.GONE);
            tv_introduction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv_introduction.setText("电脑登录http://web.app.example/\n\r在“我的信息”中进行设置");
        } else {
            iv_introduction_arrow.setVisibility(View.VISIBLE);
            tv_introduction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_introduction.setText("查看");
        }

        // Builds the label views once from SELFINFO's label string. label_num is not reset, so
        // this is meant to run a single time.
        initLabel();
        new EMGroupOptions();
    }

    @Override
    protected void initData() {
        //圆角图片处理
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_user_head_default)
                .placeholder(R.drawable.ic_user_head_default)
                .circleCrop();
        // The portrait path is relative and is appended to BASE_URL. The default head image serves
        // as both placeholder and error image, and circleCrop rounds the result.
        Glide.with(mContext).load(ServerUrl.BASE_URL + SELFINFO.getPortraitSmall()).apply(options).into(iv_mine_activity_user_head);
        tv_nickname.setText(SELFINFO.getNickName());
        tv_sign_personal.setText(SELFINFO.getBrief());
        // Birthday and creation date are stored in seconds. Multiplying by 1000L turns them into
        // milliseconds in long arithmetic, for example 1234567 s gives 1234567000 ms.
        tv_birthday.setText(Utils.setDateFormat(SELFINFO.getBirthday() * 1000L, "yyyy-MM-dd"));
        // Sets the switch to the stored value. Because this equals SELFINFO.isUnHappy(),
        // onCheckedChanged finds no difference and sends nothing.
        switch_mine_status.setChecked(SELFINFO.isUnHappy());
        // The menstrual row is shown only for sex code "2"; every other value hides it.
        if (SELFINFO.getSex().equals("2")) {
            rl_menstrual.setVisibility(View.VISIBLE);
        } else {
            rl_menstrual.setVisibility(View.GONE);
        }
        // Only code "1" gets the first label. Any other value, "2" included, shows the second
        // label.
        if (SELFINFO.getSex().equals("1")) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        tv_height.setText(SELFINFO.getHeight() + " cm");
        tv_weight.setText(SELFINFO.getWeight() + " kg");
        tv_address.setText(SELFINFO.getLocation());
        tv_first_use.setText(Utils.setDateFormat(SELFINFO.getCreationDate() * 1000L, "yyyy-MM-dd"));

        LogUtils.d(TAG, Utils.setDateFormat(SELFINFO.getBirthday() * 1000L, "yyyy-MM-dd"));
        // Round-trips the birthday through a yyyy-MM-dd string so the picker default keeps only
        // the date, at local midnight. If parsing fails, date keeps the current time and the
        // picker opens on today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(Utils.setDateFormat(SELFINFO.getBirthday() * 1000L,
                    "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendarSelect.setTime(date);

        // For heights in the picker range, String.valueOf of the double has one dot. For example,
        // 172.5 splits into ["172","5"], giving selectHeight1 = 122 (an index into 50..250) and a
        // raw tenths digit of 5.
        String[] height = String.valueOf(SELFINFO.getHeight()).split("\\.");
        selectHeight1 = Integer.parseInt(height[0]) - 50;
        selectHeight2 = Integer.parseInt(height[1]);
        // Maps the tenths digit onto the two-entry decimal column: 0 stays index 0 (".0") and 5
        // becomes index 1 (".5"). Any other digit is left as read.
        if (selectHeight2 == 0) {
            selectHeight2 = 0;
        } else if (selectHeight2 == 5) {
            selectHeight2 = 1;
        }

        // The same split for weight. For example, 65.3 gives ["65","3"], so selectWeight1 = 55 (an
        // index into 10..300) and selectWeight2 = 3, which matches ".3" in the ten-entry decimal
        // column.
        String[] weight = String.valueOf(SELFINFO.getWeight()).split("\\.");
        selectWeight1 = (Integer.parseInt(weight[0])) - 10;
        selectWeight2 = (Integer.parseInt(weight[1]));
    }

    @Override
    protected void initListener() {
        // Each registered view's click is dispatched by id in processClick. rl_menstrual is wired
        // even while it is hidden.
        setOnClick(iv_mine_activity_user_head);
        setOnClick(rl_nick_name);
        setOnClick(rl_sign_personal);
        setOnClick(rl_introduction);
        setOnClick(rl_photo_album);
        setOnClick(rl_birthday);
        setOnClick(rl_sex);
        setOnClick(rl_height);
        setOnClick(rl_weight);
        setOnClick(rl_menstrual);
        setOnClick(rl_address);
        setOnClick(rl_tournament_register);
        // Registered after initData has already set the switch's initial state.
        switch_mine_status.setOnCheckedChangeListener(this);
    }

    @Override
    public void processClick(View v) {
        // One Intent is shared by the branches that only set a class and extras. The address
        // branch builds its own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_mine_activity_user_head:
                showChoosePhoteDialog();//业务处理
                break;
            case R.id.rl_nick_name:
                intent.setClass(this, ContentEditActivity.class);
                // Edit_Type tells ContentEditActivity what is being edited, and ExistContent
                // prefills it. onActivityResult reads the reply's edit_text extra under the same
                // request code.
                intent.putExtra("Edit_Type", AppConfig.NIKENAME);
                intent.putExtra("ExistContent", SELFINFO.getNickName());
                // startActivity throws ActivityNotFoundException when nothing resolves, so every
                // launch in this class is guarded this way and the click simply does nothing
                // instead.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, AppConfig.NIKENAME);
                }
                break;
            case R.id.rl_sign_personal:
                intent.setClass(this, ContentEditActivity.class);
                intent.putExtra("Edit_Type", AppConfig.PERSONAL_SIGN);
                // Only the signature editor receives a MaxLength extra (30).
                intent.putExtra("MaxLength", 30);
                intent.putExtra("ExistContent", SELFINFO.getBrief());
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, AppConfig.PERSONAL_SIGN);
                }
                break;
            case R.id.rl_introduction:
                // Matches the check in initView: with no introduction URL there is no navigation.
                if (!"".equals(SELFINFO.getIntroductionUrl())) {
                    intent.setClass(this, NewsActivity.class);
                    intent.putExtra(AppConfig.ACTION_KEY, "PersonalIntroduction");
                    intent.putExtra(AppConfig.ID_KEY, SELFINFO.getIntroductionUrl());
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_photo_album:
                intent.setClass(this, AlbumActivity.class);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.rl_birthday:
                showMyDialog(DATE_DIALOG);
                break;
            case R.id.rl_sex:
                showMyDialog(SINGLE_CHOICE);
                break;
            case R.id.rl_height:
                showMyDialog(HEIGHT);
                break;
            case R.id.rl_weight:
                showMyDialog(WEIGHT);
                break;
            case R.id.rl_address:
                Intent addressIntent = new Intent(this, ChoiceAddressActivity.class);
                if (getPackageManager().resolveActivity(addressIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    // ADDRESS doubles as the request code here. onActivityResult compares the
                    // returned edit_text with tv_address before uploading.
                    startActivityForResult(addressIntent, ADDRESS);
                }
                break;
            case R.id.rl_menstrual:
                // The menstrual and tournament rows pass a key to ActionSolveUtils instead of
                // starting an activity directly.
                new ActionSolveUtils(this).onClickRecommendItem("Menstrual", "");
                break;
            case R.id.rl_tournament_register:
                new ActionSolveUtils(this).onClickRecommendItem("Tournament", "");
                break;
        }
    }

    @Override
    protected void onBack() {
        // RESULT_OK is set on every back press through this method, whether or not anything was
        // edited.
        setResult(RESULT_OK);
        super.onBack();
    }

    /**
     * 头部图片操作
     */
    private void showChoosePhoteDialog() {
        //底部弹出框  弹出提示框
        isClickTakePic = false;
        new BaseBottomDialog.Builder(this)
                .setTitle("请选择图片来源", 0xFF666666)
                .addOption("拍照上传", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        isClickTakePic = true;
                        // The camera image is written to external storage, so without mounted
                        // media only a toast is shown.
                        if (!hasSdcard()) {
                            Utils.toastMessage(MineActivity.this, "未找到存储卡，无法存储照片！");
                        } else {
                            checkAppPermissions();
                        }
                    }
                })
                .addOption("本地图库", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        //选择本地照片
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setType("image/*");
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(intent, AppConfig.REQUESTCODE_PICK);
                        }
                    }
                })
                .setCanceledOnTouchOutside(true)
                .create()
                .show();
    }

    /*
     * 检查外部存储是否已挂载
     */
    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts as available. Read-only and every other state are treated as
        // no storage.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 动态权限开启处理
     */
    private void checkAppPermissions() {
        int openCameraPermission;
        //第一次 获取权限是否开启
        openCameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        // If the permission is already granted, the camera opens at once. Otherwise a bottom sheet
        // explains the need first, and the system request is made only if the user taps its
        // confirm button.
        if (openCameraPermission == PackageManager.PERMISSION_GRANTED) {
            //拍照
            openCamera();
        } else {
            //动态申请权限
            final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            dialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions);
            dialog.show();

            final TextView tv_request_permissions_title = (TextView) dialog.findViewById(R.id.tv_request_permissions_title);
            final TextView tv_request_permissions_detail = (TextView) dialog.findViewById(R.id.tv_request_permissions_detail);
            tv_request_permissions_title.setText("开启相机权限");
            tv_request_permissions_detail.setText("拍照功能，需授权设备[相机权限]");

            final TextView tv_permissions_not_set = (TextView) dialog.findViewById(R.id.tv_permissions_not_set);
            TextView tv_permissions_set = (TextView) dialog.findViewById(R.id.tv_permissions_set);
            tv_permissions_not_set.setText("暂不授权");
            // Declining just closes the sheet; no system permission dialog is shown.
            tv_permissions_not_set.setOnClickListener((view1) -> {
                dialog.dismiss();
            });
            tv_permissions_set.setOnClickListener((view1) -> {
                dialog.dismiss();
                // The system dialog's answer comes back through onRequestPermissionsResult, which
                // opens the camera if the permission was granted.
                ActivityCompat.requestPermissions(MineActivity.this,
                        new String[]{Manifest.permission.CAMERA}, 100);
            });
        }
    }


    /**
     * 拍照
     */
    private void openCamera() {
        // Rebuilt on every capture so deleteTempImg later removes the same path.
        file_camera = new File(filepath_camera);
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        LogUtils.d(TAG, "文件URI:" + file_camera);
        // The authority string has to match the app's FileProvider declaration, otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(MineActivity.this,
                "com.velmerio.keeprunning.fileprovider", file_camera);

        // With EXTRA_OUTPUT the camera writes the full image to fileUri. The result intent may
        // then carry no data, which is why the REQUESTCODE_TAKE branch reopens filepath_camera
        // itself.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (getPackageManager().resolveActivity(intentCamera, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(intentCamera, AppConfig.REQUESTCODE_TAKE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //int requestCode：操作码 String permissions：权限名称数组 int grantResults：结果码
        LogUtils.d(TAG, "onRequestPermissionsResult--requestCode:" + requestCode + "--permissions:" + Arrays.toString(permissions) + "--grantResults:" + Arrays.toString(grantResults));
        //存放权限的状态
        int locationPermissionStatus = PackageManager.PERMISSION_DENIED;
        // Rechecks the live permission state instead of reading grantResults, and stops at the
        // first permission still denied.
        for (String currentPermission : permissions) {
            locationPermissionStatus = ActivityCompat.checkSelfPermission(this, currentPermission);
            LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:" + currentPermission + "--state:" + locationPermissionStatus);
            if (locationPermissionStatus == PackageManager.PERMISSION_DENIED) {
                boolean shouldShowRequestPermissionRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(this, currentPermission);
                LogUtils.d(TAG, "onRequestPermissionsResult--shouldShowRequestPermissionRationale:" + shouldShowRequestPermissionRationale);
                // A false rationale right after a denial means the system will not show its dialog
                // again, so the only way to grant the permission is the app's settings page,
                // opened here.
                if (!shouldShowRequestPermissionRationale) {
                    //跳转系统应用设置界面进行权限的赋予
                    Uri uri = Uri.parse("package:" + getPackageName());
                    //隐式意图跳转系统界面
                    Intent setting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    if (getPackageManager().resolveActivity(setting, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(setting);
                    }
                }
                break;
            }
        }
        // After the loop this holds the status of the denied permission that ended it, or else of
        // the last one checked. With an empty permissions array it stays PERMISSION_DENIED, and
        // the camera does not open. requestCode is not checked, so any permission
        // result can reach openCamera.
        if (locationPermissionStatus == PackageManager.PERMISSION_GRANTED) {
            //已授权则打开相机
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the nickname, signature and address cases use this text. It stays "" when no Intent
        // came back.
        String edit_text = "";
        if (data != null) {
            edit_text = data.getStringExtra("edit_text");
        }

        // Only RESULT_OK results are acted on. The single exception is a crop error, handled after
        // the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppConfig.REQUESTCODE_TAKE:
                    //拍照返回
                    if (!hasSdcard()) {
                        Utils.toastMessage(this, "未找到存储卡，无法存储照片！");
                    } else {
                        // The picture is read from the fixed path given to the camera and sent
                        // into the same crop step as a gallery pick.
                        file_camera = new File(filepath_camera);
                        beginCrop(Uri.fromFile(file_camera));
                    }
                    break;
                case AppConfig.REQUESTCODE_PICK:
                    // 相册返回
                    if (data != null) {
                        // The picked image's URI is cropped the same way as a camera shot.
                        beginCrop(data.getData());
                    } else {
                        LogUtils.d(TAG, "onActivityResult--REQUESTCODE_PICK data is null");
                    }
                    break;
                // 6709 is the request code that Crop.start reports back under. handleCrop is
                // reached from here with RESULT_OK; Crop.RESULT_ERROR is handled after the switch.
                case Crop.REQUEST_CROP:
                    // 剪切返回图片
                    handleCrop(resultCode, data);
                    break;
                case AppConfig.NIKENAME:
                    // 修改昵称
                    if (!tv_nickname.getText().toString().trim().equals(edit_text)) {
                        uploadNickName(edit_text);
                    }
                    break;
                case AppConfig.PERSONAL_SIGN:
                    // 修改个性签名
                    if (!tv_sign_personal.getText().toString().trim().equals(edit_text)) {
                        uploadPersonalSign(edit_text);
                    }
                    break;
                case ADDRESS:
                    // 修改地址
                    if (!tv_address.getText().toString().trim().equals(edit_text)) {
                        uploadLocation(edit_text);
                    }
                    break;
            }
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Crop.RESULT_ERROR) {
            handleCrop(resultCode, data);
        }
    }

    private void uploadMineStatus(final boolean happyOrUnhappy) {
        // The switch stays unclickable until a reply arrives, so only one status request is
        // pending at a time.
        switch_mine_status.setClickable(false);
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("unHappy", happyOrUnhappy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "uploadNickName-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/userModel/updateInfo",
                requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadNickName--response:" + response.toString());
                try {
                    JSONObject responseJSON = new JSONObject(response.getResponseBody());
                    if (responseJSON.optBoolean("success")) {
                        Utils.toastMessage(MineActivity.this, "状态修改成功");
                        // The switch, SELFINFO and the local store are brought to the new value
                        // only on success=true.
                        switch_mine_status.setChecked(happyOrUnhappy);
                        switch_mine_status.setClickable(true);
                        SELFINFO.setUnHappy(happyOrUnhappy);
                        RealmUtils.copyOrUpdateSelfInfo(SELFINFO);
                    } else {
                        switch_mine_status.setClickable(true);
                        // On any failure the switch is reset to SELFINFO's unchanged value. Since
                        // that matches SELFINFO, the onCheckedChanged that follows sends nothing.
                        switch_mine_status.setChecked(SELFINFO.isUnHappy());
                        Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    switch_mine_status.setClickable(true);
                    switch_mine_status.setChecked(SELFINFO.isUnHappy());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadNickName--error:" + error.getMessage());
                switch_mine_status.setClickable(true);
                switch_mine_status.setChecked(SELFINFO.isUnHappy());
                Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Follows the pattern shared by every update method here: base fields from
     * Utils.getBaseJsonObj plus one key, POSTed to /userModel/updateInfo. On success=true the
     * view, SELFINFO and the local store are updated; on any other reply or a network error only a
     * toast appears.
     */
    private void uploadNickName(final String edit_text) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("nickName", edit_text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "uploadNickName-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/userModel/updateInfo",
                requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadNickName--response:" + response.toString());
                try {
                    JSONObject responseJSON = new JSONObject(response.getResponseBody());
                    // optBoolean yields false when "success" is missing or not a boolean, so an
                    // unexpected body counts as failure.
                    if (responseJSON.optBoolean("success")) {
                        Utils.toastMessage(MineActivity.this, "昵称修改成功");
                        tv_nickname.setText(edit_text);
                        SELFINFO.setNickName(edit_text);
                        RealmUtils.copyOrUpdateSelfInfo(SELFINFO);
                    } else {
                        Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadNickName--error:" + error.getMessage());
                Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    private void uploadPersonalSign(final String edit_text) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("brief", edit_text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "uploadPersonalSign-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/userModel/updateInfo",
                requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadPersonalSign--response:" + response.toString());
                try {
                    JSONObject responseJSON = new JSONObject(response.getResponseBody());
                    if (responseJSON.optBoolean("success")) {
                        Utils.toastMessage(MineActivity.this, "个性签名修改成功");
                        tv_sign_personal.setText(edit_text);
                        SELFINFO.setBrief(edit_text);
                        RealmUtils.copyOrUpdateSelfInfo(SELFINFO);
                    } else {
                        Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadPersonalSign--error:" + error.getMessage());
                Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Takes milliseconds. The server and SELFINFO get seconds by integer division, for example
     * 1234567890 ms becomes 1234567 s. tv_birthday is formatted from the milliseconds directly.
     */
    private void uploadBirthday(final long currentSelectMillis) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("birthday", currentSelectMillis / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "uploadBirthday-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/userModel/updateInfo",
                requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadBirthday--response:" + response.toString());
                try {
                    JSONObject responseJSON = new JSONObject(response.getResponseBody());
                    if (responseJSON.optBoolean("success")) {
                        Utils.toastMessage(MineActivity.this, "生日修改成功");
                        tv_birthday.setText(Utils.setDateFormat(currentSelectMillis, "yyyy-MM-dd"));
                        SELFINFO.setBirthday(currentSelectMillis / 1000);
                        RealmUtils.copyOrUpdateSelfInfo(SELFINFO);
                    } else {
                        Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadBirthday--error:" + error.getMessage());
                Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * sexStr arrives as "1" or "2" from the sex dialog. tv_sex is relabelled only for those two
     * codes, while SELFINFO stores whatever was sent.
     */
    private void uploadSex(final String sexStr) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("sex", sexStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "uploadSex-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/userModel/updateInfo",
                requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadSex--response:" + response.toString());
                try {
                    JSONObject responseJSON = new JSONObject(response.getResponseBody());
                    if (responseJSON.optBoolean("success")) {
                        Utils.toastMessage(MineActivity.this, "性别修改成功");
                        if (sexStr.equals("1")) {
                            tv_sex.setText("男");
                        } else if (sexStr.equals("2")) {
                            tv_sex.setText("女");
                        }
                        SELFINFO.setSex(sexStr);
                        RealmUtils.copyOrUpdateSelfInfo(SELFINFO);
                    } else {
                        Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadSex--error:" + error.getMessage());
                Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * The height picker has already checked that the value changed. The " cm" suffix written here
     * is what that picker strips off when it compares later.
     */
    private void uploadHeight(final double height) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "uploadHeightAndWeight-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/userModel/updateInfo",
                requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadHeightAndWeight--response:" + response.toString());
                try {
                    JSONObject responseJSON = new JSONObject(response.getResponseBody());
                    if (responseJSON.optBoolean("success")) {
                        Utils.toastMessage(MineActivity.this, "身高修改成功");
                        tv_height.setText(height + " cm");
                        SELFINFO.setHeight(height);
                        RealmUtils.copyOrUpdateSelfInfo(SELFINFO);
                    } else {
                        Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadHeightAndWeight--error:" + error.getMessage());
                Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Same flow as uploadHeight, with the " kg" suffix that the weight picker strips off when
     * comparing.
     */
    private void uploadWeight(final double weight) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("weight", weight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "uploadWeight-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/userModel/updateInfo",
                requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadHeightAndWeight--response:" + response.toString());
                try {
                    JSONObject responseJSON = new JSONObject(response.getResponseBody());
                    if (responseJSON.optBoolean("success")) {
                        Utils.toastMessage(MineActivity.this, "体重修改成功");
                        tv_weight.setText(weight + " kg");
                        SELFINFO.setWeight(weight);
                        RealmUtils.copyOrUpdateSelfInfo(SELFINFO);
                    } else {
                        Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadHeightAndWeight--error:" + error.getMessage());
                Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * The address string is sent as returned by ChoiceAddressActivity and shown unchanged once
     * confirmed.
     */
    private void uploadLocation(final String location) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("location", location);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "uploadLocation-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/userModel/updateInfo",
                requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadLocation--response:" + response.toString());
                try {
                    JSONObject responseJSON = new JSONObject(response.getResponseBody());
                    if (responseJSON.optBoolean("success")) {
                        Utils.toastMessage(MineActivity.this, "地址修改成功");
                        tv_address.setText(location);
                        SELFINFO.setLocation(location);
                        RealmUtils.copyOrUpdateSelfInfo(SELFINFO);
                    } else {
                        Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadLocation--error:" + error.getMessage());
                Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Builds the system crop intent: 1:1 aspect, output as wide and as high as the display width,
     * written as JPEG to uri_crop instead of returned in the Intent ("return-data" false).
     */
    private void crop(Uri uri) {
        int width = Utils.getDisplayWidth(this);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", width);
        intent.putExtra("return-data", false);
        uri_crop = Uri.parse(filepath_crop_big);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_crop);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(intent, AppConfig.REQUESTCODE_CUTTING);
        }
    }

    /**
     * Crops through the Crop library into uri_crop. asSquare forces a 1:1 frame, and the result
     * comes back to onActivityResult under Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri originUri) {
        uri_crop = Uri.parse(filepath_crop_big);
        Crop.of(originUri, uri_crop).asSquare().start(this);
    }

    /**
     * With RESULT_OK the cropped image is uploaded. If its URI cannot be turned into a path or the
     * file cannot be opened, the activity finishes. With RESULT_ERROR the library's error message
     * is shown.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                setPicToView(result);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                finish();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                finish();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void setPicToView(Intent result) throws URISyntaxException, FileNotFoundException {
        // With a null result nothing is uploaded and no temporary file is deleted.
        if (result != null) {
            final Uri outputUri = Crop.getOutput(result);
            LogUtils.i(TAG, "setPicToView--outputUri:" + outputUri.toString());

            // The cropped image's URI is turned into a filesystem path so that FileRequest can
            // send it as a File.
            String filePath = FileUtils.getRealPathByUri(mContext, outputUri);
            final File uploadFile_face = new File(filePath);

            //图片上传业务
            final List<File> upLoadImgList = new ArrayList<>();
            upLoadImgList.add(uploadFile_face);
            // Base parameters plus type=user and compressAll=true go as headers. The single
            // cropped file is sent under the "image" key.
            Map<String, String> headerParams = Utils.getBaseParams();
            headerParams.put("type", "user");
            headerParams.put("compressAll", "true");
            Map<String, List<File>> paramMap = new HashMap<>();
            paramMap.put("image", upLoadImgList);
            new FileRequest(Request.Method.POST, ServerUrl
                    .BASE_URL + "/img/imgUploadFormal", headerParams, paramMap, new Response
                    .Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "setPicToView--response:" + response.toString());
                    try {
                        JSONObject responseJSON = new JSONObject(response.getResponseBody());
                        boolean isSuccess = NullableJSONObjectUtils.getBoolean(responseJSON, "success");
                        String errorMsg = NullableJSONObjectUtils.getString(responseJSON, "message");
                        // On success the "value" array holds the stored paths: index 0 is sent as
                        // portrait and index 1 as portraitSmall, each only if present. For
                        // example, ["big.jpg","small.jpg"] sends both.
                        if (isSuccess) {
                            String headBigImgPath = "";//大图
                            String headImgPath = "";//小图
                            final JSONArray headImgArray = NullableJSONObjectUtils.getJSONArray(responseJSON, "value");

                            JSONObject uploadJson = new JSONObject();
                            try {
                                uploadJson = Utils.getBaseJsonObj();
                                if (headImgArray.length() > 0) {
                                    headBigImgPath = headImgArray.getString(0);
                                    uploadJson.put("portrait", headBigImgPath);
                                }
                                if (headImgArray.length() > 1) {
                                    headImgPath = headImgArray.getString(1);
                                    uploadJson.put("portraitSmall", headImgPath);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //显示用的头像Url，默认用小图Path，小图Path不存在则用大图Path
                            final String headPath = headImgPath.equals("") ? headBigImgPath : headImgPath;
                            LogUtils.d(TAG, "uploadLocation-requestJson:" + uploadJson);
                            // Second request: the head view, SELFINFO and the local store change
                            // only after updateInfo also reports success. headImgArray is captured
                            // final so this listener can read the same paths.
                            new JsonRequest(Request.Method.POST,
                                    ServerUrl.BASE_URL + "/userModel/updateInfo",
                                    uploadJson, new Response.Listener<ResponseData>() {
                                @Override
                                public void onResponse(ResponseData response) {
                                    LogUtils.d(TAG, "uploadLocation--response:" + response.toString());
                                    try {
                                        JSONObject responseJSON = new JSONObject(response.getResponseBody());
                                        if (responseJSON.optBoolean("success")) {
                                            Utils.toastMessage(MineActivity.this, "头像修改成功！");

                                            //更新头像
                                            Glide.with(mContext).load(ServerUrl.BASE_URL + headPath).apply(RequestOptions.circleCropTransform()).into(iv_mine_activity_user_head);
                                            //数据持久化
                                            if (headImgArray.length() > 0) {
                                                SELFINFO.setPortrait(headImgArray.getString(0));
                                            }
                                            if (headImgArray.length() > 1) {
                                                SELFINFO.setPortraitSmall(headImgArray.getString(1));
                                            }
                                            RealmUtils.copyOrUpdateSelfInfo(SELFINFO);
                                        } else {
                                            Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(IOException error) {
                                    LogUtils.d(TAG, "uploadLocation--error:" + error.getMessage());
                                    Utils.toastMessage(MineActivity.this, "当前网络不给力，请稍后再试");
                                }
                            });
                        } else {
                            // On a failed upload the server's message is shown as the toast.
                            Utils.toastMessage(MineActivity.this, errorMsg);
                            LogUtils.d(TAG, "setPicToView--onResponse:" + errorMsg);
                        }
                        // The temporary files are removed in every branch of the image upload's
                        // callbacks: success, server failure, JSON error and network error. This
                        // runs right after the second request is built, without waiting for its
                        // reply.
                        deleteTempImg(upLoadImgList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        deleteTempImg(upLoadImgList);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "setPicToView--error:" + error.getMessage());
                    deleteTempImg(upLoadImgList);
                }
            });
        }
    }

    /**
     * Deletes every file in the list, then the camera shot if one was taken. Each deletion is
     * wrapped separately, so a failure on one file does not stop the rest. File.delete returns
     * false rather than throwing for a missing file.
     */
    private void deleteTempImg(List<File> upLoadImgList) {
        //用完删除临时生成的文件
        Iterator<File> it = upLoadImgList.iterator();
        while (it.hasNext()) {
            try {
                File file = it.next();
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "deleteTempImg-Exception:" + e.getMessage());
            }
        }
        if (file_camera != null) {
            try {
                file_camera.delete();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "deleteTempImg--Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into filepath. The File is returned even when
     * writing fails, since the IOException is only printed.
     */
    private File saveBitmapFile(Bitmap bitmap, String filepath) {
        File file = new File(filepath);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Dialog types for showMyDialog. ADDRESS is instead the request code for
     * ChoiceAddressActivity.
     */
    private static final int DATE_DIALOG = 3;
    private static final int SINGLE_CHOICE = 4;//单选
    private static final int HEIGHT = 5;
    private static final int WEIGHT = 6;
    private static final int ADDRESS = 7;

    /**
     * 弹出个对话框来提示用户设置
     */
    private void showMyDialog(int type) {
        // Filled per picker type below. Neither list is reassigned, so the anonymous listeners can
        // read them.
        List<String> integerList = new ArrayList<>();
        List<String> decimalList = new ArrayList<>();
        switch (type) {
            case SINGLE_CHOICE:
                AlertDialog.Builder singleChoiceDialog =
                        new AlertDialog.Builder(this);
                final String[] sexChoice = {"男", "女"};
                // Stays 0 when the stored sex is neither code.
                int mSelectedIndex = 0;
                if (SELFINFO.getSex().equals("1")) {
                    mSelectedIndex = 0;
                } else if (SELFINFO.getSex().equals("2")) {
                    mSelectedIndex = 1;
                }
                singleChoiceDialog.setTitle("选择性别");
                singleChoiceDialog.setSingleChoiceItems(sexChoice, mSelectedIndex,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                String currentSex = sexChoice[which];
                                // Compares against the displayed label, so choosing the current
                                // option sends nothing. The label is mapped back to "1" or "2"
                                // before the upload.
                                if (!tv_sex.getText().toString().trim().equals(currentSex)) {
                                    if (currentSex.equals("男")) {
                                        currentSex = "1";
                                    } else if (currentSex.equals("女")) {
                                        currentSex = "2";
                                    }
                                    uploadSex(currentSex);
                                }
                            }
                        });
                singleChoiceDialog.show();
                break;
            case DATE_DIALOG:
                /*
                使用自定义日期选择器
                 */
                int YEAR, MONTH, DAY;

                // Today at 00:00:00 is the upper end of the range. The lower end is January 1 of
                // the year 120 years earlier; Calendar months count from 0.
                final Calendar calendarNow = Calendar.getInstance();
                YEAR = calendarNow.get(Calendar.YEAR);
                MONTH = calendarNow.get(Calendar.MONTH);
                DAY = calendarNow.get(Calendar.DAY_OF_MONTH);
                //时分秒设为0时0分0秒
                calendarNow.set(YEAR, MONTH, DAY, 0, 0, 0);

                final Calendar startDate = Calendar.getInstance();
                final Calendar endDate = Calendar.getInstance();
                startDate.set(YEAR - 120, (int) 0, 1);//设置起始时间
                endDate.set(YEAR, MONTH, DAY);//设置终止时间
                // The boolean array shows only year, month and day columns.
                TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen date goes to uploadBirthday in milliseconds. calendarSelect
                        // is updated at once, so the next opening starts on this pick even if the
                        // upload fails.
                        long currentSelectMillis = date.getTime();//获取时间的毫秒数（距离1970年1月1日）
                        calendarSelect.setTime(date);//记录选中时间，作为下次弹出时的默认时间
                        uploadBirthday(currentSelectMillis);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确认")
                        .setContentTextSize(18)
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .setTitleBgColor(SkinUtils.getColor(mContext, R.color.mainColor))
                        .setSubmitColor(Color.WHITE)
                        .setCancelColor(Color.WHITE)
                        .setRangDate(startDate, endDate)//起始日期，终止日期
                        .setDate(calendarSelect)//默认选中时间
                        .isCenterLabel(false)
                        .build();
                timePickerView.show();
                break;
            case HEIGHT:
                // 201 whole values, 50 to 250, so the index equals cm minus 50. The decimal column
                // has two entries, ".0" and ".5".
                for (int i = 50; i <= 250; i++) {
                    integerList.add(String.valueOf(i));
                }
                decimalList.add(".0");
                decimalList.add(".5");
                OptionsPickerView nPicker_height = new OptionsPickerBuilder(mContext, new
                        OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String integerHeigth = integerList.get(options1);
                        String decimalHeigth = decimalList.get(options2);
                        // For example, indices 122 and 1 give "172" + ".5", so 172.5. The old
                        // value comes from tv_height: "172.0 cm" minus "cm" leaves "172.0 ", and
                        // Double.valueOf ignores the surrounding whitespace.
                        double newHeight = Double.valueOf(integerHeigth + decimalHeigth);
                        double oldHeight = Double.valueOf(tv_height.getText().toString().replace("cm",
                                ""));
                        LogUtils.d(TAG, "integerHeight:" + integerHeigth + "--decimalHeigth:" +
                                decimalHeigth + "--newHeight:" + newHeight + "--oldHeight:" +
                                oldHeight);
                        // Uploads only on a change, but the chosen indices are stored either way
                        // for the next opening.
                        if (newHeight != oldHeight) {
                            uploadHeight(newHeight);
                        }
                        selectHeight1 = options1;
                        selectHeight2 = options2;
                    }
                }).setSubmitText("确定").setCancelText("取消")
                        .setTitleBgColor(SkinUtils.getColor(mContext, R.color.mainColor))
                        .setSubmitColor(Color.WHITE)
                        .setCancelColor(Color.WHITE)
                        .setSubCalSize(18)
                        .setTitleSize(20)
                        .isCenterLabel(false)
                        .build();
                nPicker_height.setNPicker(integerList, decimalList, null);
                nPicker_height.setSelectOptions(selectHeight1, selectHeight2);
                nPicker_height.show();
                break;
            case WEIGHT:
                // 291 whole values, 10 to 300, with decimals ".0" to ".9". For example, indices 55
                // and 3 give 65.3.
                for (int i = 10; i <= 300; i++) {
                    integerList.add(String.valueOf(i));
                }
                for (int i = 0; i <= 9; i++) {
                    decimalList.add("." + i);
                }

                OptionsPickerView nPicker_weight = new OptionsPickerBuilder(mContext, new
                        OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String integerWeight = integerList.get(options1);
                        String decimalWeight = decimalList.get(options2);
                        double newWeight = Double.valueOf(integerWeight + decimalWeight);
                        double oldWeight = Double.valueOf(tv_weight.getText().toString().replace("kg",
                                ""));
                        LogUtils.d(TAG, "integerWeight:" + integerWeight + "--decimalWeight:" + decimalWeight + "--newWeight:" + newWeight
                                + "--oldWeight:" + oldWeight);
                        if (newWeight != oldWeight) {
                            uploadWeight(newWeight);
                        }
                        selectWeight1 = options1;
                        selectWeight2 = options2;
                    }
                }).setSubmitText("确定").setCancelText("取消")
                        .setTitleBgColor(SkinUtils.getColor(mContext, R.color.mainColor))
                        .setSubmitColor(Color.WHITE)
                        .setCancelColor(Color.WHITE)
                        .setSubCalSize(18)
                        .setTitleSize(20)
                        .isCenterLabel(false)
                        .build();
                nPicker_weight.setNPicker(integerList, decimalList, null);
                nPicker_weight.setSelectOptions(selectWeight1, selectWeight2);
                nPicker_weight.show();
                break;

            default:
                break;
        }
    }

    /**
     * 切换 unHappy 状态时上传到服务器
     *
     * @param buttonView buttonView
     * @param isChecked  isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uploads only when the switch differs from SELFINFO. Resets to SELFINFO's value after a
        // failed request therefore trigger nothing.
        if (SELFINFO.isUnHappy() != isChecked) {
            uploadMineStatus(isChecked);
        }
    }


    /**
     * 上传标签数据
     */
    private void uploadAchievements(final String uploadAchievements) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("achieveMent", uploadAchievements);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "uploadAchievement-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/userModel/updateInfo",
                requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadAchievement--response:" + response.toString());
                try {
                    JSONObject responseJSON = new JSONObject(response.getResponseBody());
                    if (responseJSON.optBoolean("success")) {
                        Utils.toastMessage(mContext, "标签修改成功");
                        SELFINFO.setAchieveMent(uploadAchievements);
                        RealmUtils.copyOrUpdateSelfInfo(SELFINFO);
                        // Re-reads the string from SELFINFO so achieveMent matches what was
                        // stored.
                        achieveMent = SELFINFO.getAchieveMent();
                        LogUtils.d(TAG, "uploadAchievements--onResponse--achieveMent:" + achieveMent);
                    } else {
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadAchievement--error:" + error.getMessage());
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }


    public void initLabel() {
        initLabelShow();//展示当前标签
    }

    /**
     * 初始化标签数据
     */
    public void initLabelShow() {
        // Splits the stored string on "&". For example, "run&swim" creates two label views and
        // raises label_num to 2, while "" creates none.
        achieveMent = SELFINFO.getAchieveMent();
        if (!achieveMent.equals("")) {
            String[] labelContentList = achieveMent.split("&");
            for (int i = 0; i < labelContentList.length; i++) {
                createLabel(labelContentList[i]);
                label_num = label_num + 1;
                LogUtils.d(TAG, "initLabelShow--achieveMent:" + achieveMent + "--labelContentList:" + labelContentList.length);
            }
        }
        // Offers "+" for up to five labels. createAddLabel itself adds nothing once label_num
        // reaches 5.
        if (label_num <= 5 && addExist == false) {
            createAddLabel();
        }
    }

    /**
     * 生成一个标签
     */
    public void createLabel(String labelName) {
        // Inflated without a parent and appended to anll_user_label at the end. Its remove icon
        // deletes this exact view.
        View startMarkerView = LayoutInflater.from(mContext).inflate(R.layout.mine_lable, null, false);
        TextView tv_lable = startMarkerView.findViewById(R.id.tv_lable);
        tv_lable.setText(labelName);
        ImageView iv_lable_remove = startMarkerView.findViewById(R.id.iv_lable_remove);
        iv_lable_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new string is built from achieveMent and this label's text. The view is
                // removed and label_num decremented before the server answers.
                achieveMent = handleAchievement("Remove", tv_lable.getText().toString());
                LogUtils.d("标签内容值为:" + achieveMent);
                uploadAchievements(achieveMent);
                anll_user_label.removeView(startMarkerView);
                label_num = label_num - 1;

                //当标签删除后数量小于5，且没有+号标签时，补创建+号标签
                if (label_num < 5 && addExist == false) {
                    createAddLabel();
                }
            }
        });
        anll_user_label.addView(startMarkerView);
    }

    /**
     * 处理标签数据
     *
     * @param type      "Add"-标签添加，"Remove"-标签删除
     * @param labelText 要添加或删除的标签
     * @return 处理后以&分隔的标签字符串
     */
    private String handleAchievement(String type, String labelText) {
        // For Add, "run&swim" plus "bike" gives "run&swim&bike", and an empty store gives just
        // "bike". For Remove, "run&swim&bike" minus "swim" gives "run&bike". Both Add branches
        // return, so control never runs on into Remove.
        List<String> achieveMentList = new ArrayList<>();
        switch (type) {
            case "Add":
                if (achieveMent.equals("")) {
                    return labelText;
                } else if (!achieveMent.equals("")) {
                    String[] labels = achieveMent.split("&");
                    for (int i = 0; i < labels.length; i++) {
                        achieveMentList.add(labels[i]);
                    }
                    achieveMentList.add(labelText);
                    String s = "";
                    for (int i = 0; i < achieveMentList.size(); i++) {
                        s = s + achieveMentList.get(i) + "&";
                    }
                    LogUtils.d(TAG, "s处理前：" + s);
                    //结尾不用接&
                    s = s.substring(0, s.length() - 1);
                    LogUtils.d(TAG, "s处理后：" + s);
                    return s;
                }
            case "Remove":
                String[] labels = achieveMent.split("&");
                for (int i = 0; i < labels.length; i++) {
                    achieveMentList.add(labels[i]);
                }
                // A single stored label is cleared when it equals labelText.
                if (achieveMentList.size() == 1 && achieveMentList.get(0).equals(labelText)) {
                    return "";
                } else {
                    // List.remove(Object) drops only the first equal entry, so for "a&b&a" minus
                    // "a" the result is "b&a".
                    achieveMentList.remove(labelText);
                    String s = "";
                    for (int i = 0; i < achieveMentList.size(); i++) {
                        s = s + achieveMentList.get(i) + "&";
                    }
                    //结尾不用接&
                    s = s.substring(0, s.length() - 1);
                    return s;
                }
        }
        return "";
    }


    /**
     * 创建+号标签
     */
    private void createAddLabel() {
        // At five or more labels no "+" view is created.
        if (label_num < 5) {
            View startMarkerView = LayoutInflater.from(mContext).inflate(R.layout.add_label, null, false);
            TextView tv_label_add = startMarkerView.findViewById(R.id.tv_label_add);
            tv_label_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            LogUtils.d(TAG, "onTextChanged:" + s);
                            // Cuts input to 20 characters and moves the cursor to the end. The
                            // setText call re-enters onTextChanged with exactly 20 characters,
                            // which is not over the limit, so the truncation runs only once.
                            if ((!TextUtils.isEmpty(s)) && (s.toString().length() > 20)) {
                                et_label_input.setText(s.toString().substring(0, 20));
                                et_label_input.setSelection(et_label_input.getText().toString().length());
                                Utils.toastMessage(MineActivity.this, "标签最多只能20个字符！");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    et_label_input = new EditText(MineActivity.this);
                    et_label_input.addTextChangedListener(textWatcher);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MineActivity.this).setTitle("添加标签").setView(et_label_input)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // An empty input is rejected, but whitespace-only text is
                                    // accepted as typed. Text containing "&" will later be split
                                    // into several labels when the string is parsed.
                                    String labelText = et_label_input.getText().toString();
                                    //如果文本框没有做任何输入，Toast提示不能为空
                                    if (labelText.equals("")) {
                                        Utils.toastMessage(MineActivity.this, "标签内容不能为空");
                                    } else {
                                        //创建实际的标签
                                        String uploadAchievements = handleAchievement("Add", labelText);
                                        // achieveMent is updated before the server answers, so
                                        // quick successive adds build on each other.
                                        achieveMent = uploadAchievements;
                                        //向服务器发送数据
                                        uploadAchievements(uploadAchievements);
                                        createLabel(labelText);
                                        label_num = label_num + 1;
                                        //当标签数达到上限时，就移除+号标签
                                        if (label_num >= 5) {
                                            // At five labels "+" is removed and addExist cleared,
                                            // so removing a label later recreates it through
                                            // createLabel's handler. Otherwise "+" is removed and
                                            // re-added so it stays last.
                                            anll_user_label.removeView(startMarkerView);
                                            addExist = false;
                                        } else {
                                            //+号标签需要一直显示在最后面
                                            anll_user_label.removeView(startMarkerView);
                                            anll_user_label.addView(startMarkerView);
                                        }
                                    }
                                }
                            })
                            .setNegativeButton("取消", null);
                    alertDialog.show();
                }
            });
            //达到5个标签时，自动移除+号标签
            if (label_num >= 5) {
                anll_user_label.removeView(startMarkerView);
                addExist = false;
            }
            // Marks "+" as present, which initLabelShow and the label remove handler check before
            // adding another.
            addExist = true;
            anll_user_label.addView(startMarkerView);
        }
    }
}
