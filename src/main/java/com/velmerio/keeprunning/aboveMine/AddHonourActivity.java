/*
 * Screen for entering or editing one race result: place, date, race name, distance, net finish
 * time, an average pace worked out from the last two, and two pictures (a certificate and a medal
 * photo). The place picker is filled from an XML location list that is downloaded, saved to Realm
 * and then flattened into three parallel picker lists. Each picture is taken with the camera or
 * picked from the gallery, turned upright, written to a fixed file and uploaded at once; chooseNum
 * tells the shared result handler which slot the picture belongs to. Saving checks every field,
 * then polls once a second until both picture URLs exist before posting the record. With the
 * "revise" extra the record is first loaded by id and its values and pictures are filled in.
 */
package com.velmerio.keeprunning.aboveMine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.CitySaveModel;
import com.velmerio.keeprunning.bean.CityShowModel;
import com.velmerio.keeprunning.bean.CountrySaveModel;
import com.velmerio.keeprunning.bean.CountryShowModel;
import com.velmerio.keeprunning.bean.StateSaveModel;
import com.velmerio.keeprunning.bean.StateShowModel;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.BitmapUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * Form activity driven by BaseTitleActivity's hooks: setContView supplies the layout, then
 * initView, initData and initListener wire it up, and clicks arrive in processClick.
 */
public class AddHonourActivity extends BaseTitleActivity {
    /**
     * Log tag shared by every LogUtils call in this screen except the rotation debug lines.
     */
    private final String TAG = "AddHonourActivity";
    private Context mContext = this;

    /**
     * type is the launch mode from the intent ("revise" means editing) and id is the record loaded
     * and sent back in that mode; the four URLs are server paths returned by the picture uploads
     * (full and small size) and are joined in pairs when saving.
     */
    private String type = "",
            id = "",
            urlCertificate = "",
            urlPhoto = "",
            urlCertificateSmall = "",
            urlPhotoSmall = "";

    /**
     * Slot constants compared against chooseNum; CERTIFICATE is 0 and PHOTO is 1.
     */
    private final int CERTIFICATE = 0;
    private final int PHOTO = 1;
    /**
     * Which picture slot the next camera or gallery result fills; it is set in processClick before
     * the source dialog opens and read again in openCamera and onActivityResult.
     */
    private int chooseNum = 0;
    /**
     * Set once a distance has been chosen (or a record loaded); the average pace is only
     * recomputed when this and isSelectTotalTime are both true.
     */
    private boolean isSelectDistance = false;
    private boolean isSelectTotalTime = false;

    /**
     * Main-thread handler that runs the save polling loop in checkItSuccess.
     */
    private Handler handler = new Handler();
    /**
     * The polling task; it reposts itself through this field, so it must be assigned before its
     * first post.
     */
    private Runnable runnable;

    /**
     * Set when an upload starts, not when it finishes. Finishing is seen through urlCertificate
     * and urlPhoto becoming non-empty; a failed upload clears its flag again unless an earlier
     * picture's URL is kept.
     */
    private boolean isUploadPhoto = false,
            isUploadCertificate = false;

    /*---------------------自定义控件----------------*/
    private RelativeLayout rl_add_honour_place,
            rl_add_honour_date,
            rl_add_honour_race,
            rl_add_honour_project,
            rl_add_honour_netscore,
            rl_add_honour_average_pace,
            rl_add_honour_add;
    /**
     * Text views that both show the chosen values and serve as the form's state: validation, pace
     * calculation and the save request all read their text back.
     */
    private TextView tv_add_honour_place,
            tv_add_honour_date,
            tv_add_honour_race_editName,
            tv_add_honour_project,
            tv_add_honour_netscore,
            tv_add_honour_average_pace,
            tv_add_or_save_honour,
            tv_upload_certificate_notice,
            tv_upload_photo_notice;
    private ImageView iv_upload_certificate,
            iv_upload_certificate_photo;

    /**
     * Copied from AppConfig.USER_ID in initView and sent as userId when saving.
     */
    private String userId = "";
    /*-----------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        // Inflates the form layout; the base class uses this view as the screen content.
        return View.inflate(this, R.layout.activity_add_honour, null);
    }

    @Override
    protected void initView() {
        super.initView();

        // Read at view setup, so the id in effect when the screen opens is the one saved with the
        // record.
        userId = AppConfig.USER_ID;

        /*---------绑定控件------------*/
        iv_upload_certificate = (ImageView) findView(R.id.iv_upload_certificate);
        tv_add_or_save_honour = (TextView) findView(R.id.tv_add_or_save_honour);
        iv_upload_certificate_photo = (ImageView) findView(R.id.iv_upload_certificate_photo);
        tv_upload_certificate_notice = (TextView) findView(R.id.tv_upload_certificate_notice);
        tv_upload_photo_notice = (TextView) findView(R.id.tv_upload_photo_notice);
        rl_add_honour_place = (RelativeLayout) findView(R.id.rl_add_honour_place);
        tv_add_honour_place = (TextView) findView(R.id.tv_add_honour_place);
        rl_add_honour_date = (RelativeLayout) findView(R.id.rl_add_honour_date);
        tv_add_honour_date = (TextView) findView(R.id.tv_add_honour_date);
        rl_add_honour_race = (RelativeLayout) findView(R.id.rl_add_honour_race);
        rl_add_honour_project = (RelativeLayout) findView(R.id.rl_add_honour_project);
        tv_add_honour_project = (TextView) findView(R.id.tv_add_honour_project);
        rl_add_honour_netscore = (RelativeLayout) findView(R.id.rl_add_honour_netscore);
        tv_add_honour_netscore = (TextView) findView(R.id.tv_add_honour_netscore);
        rl_add_honour_average_pace = (RelativeLayout) findView(R.id.rl_add_honour_average_pace);
        tv_add_honour_average_pace = (TextView) findView(R.id.tv_add_honour_average_pace);
        rl_add_honour_add = (RelativeLayout) findView(R.id.rl_add_honour_add);
        tv_add_honour_race_editName = (TextView) findView(R.id.tv_add_honour_race_editName);
        /*-----------------------------*/

        //初始化配速和成绩时间的日历
        calendarSelectTotleTime.set(2000, 0, 0, 0, 0, 0);
        // Both calendars start on the same fixed date used as the finish-time picker's range
        // start, so the picker first opens at 00:00:00 inside its allowed range.
        calendarSelectAvgPace.set(2000, 0, 0, 0, 0, 0);

        isShowBack(true);
        isShowAdd(false);
        setTitle("添加赛事信息");
        //获取传值
        type = getIntent().getStringExtra("type");
        LogUtils.d(TAG, "IntentType" + type);

        // In edit mode the stored record is fetched by id and fills the form asynchronously once
        // the server answers.
        if ("revise".equals(type)) { //修改
            id = getIntent().getStringExtra("id");
            queryById(id);
        }
    }

    /**
     * Loads the location list each time the screen is created; the place picker has nothing to
     * show until that request and the Realm write finish.
     */
    @Override
    protected void initData() {
        //初始化地址信息
        queryXmlPlace();
    }

    @Override
    protected void initListener() {
        //绑定点击监听器
        setOnClick(iv_upload_certificate);
        setOnClick(iv_upload_certificate_photo);
        setOnClick(rl_add_honour_place);
        setOnClick(rl_add_honour_date);
        setOnClick(rl_add_honour_race);
        setOnClick(rl_add_honour_project);
        setOnClick(rl_add_honour_netscore);
        setOnClick(rl_add_honour_average_pace);
        // The save row goes through setNoDoubleClick instead of setOnClick, unlike every other row
        // here.
        setNoDoubleClick(rl_add_honour_add);
    }

    /*-----------赛事信息控件-----------*/
    private String filepath_photo =
            VelmerioApplication.getInstance().getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + "/honour_photo.jpg";
    /**
     * Both pictures use fixed files in the app's external pictures folder, so each new photo
     * overwrites the previous one for that slot and the upload always reads from this path.
     */
    private String filepath_certificate =
            VelmerioApplication.getInstance().getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + "/honour_certificate.jpg";
    /**
     * Decoded, upright bitmaps currently shown in the two image views.
     */
    private Bitmap bitmap_Photo, bitmap_Certificate;
    /**
     * Content URIs handed to the camera; the camera branch of onActivityResult only proceeds when
     * the matching URI has been set by openCamera.
     */
    private Uri photo_uri, certificate_uri;
    private File file_photo, file_certificate;

    /**
     * Last chosen race date; it is the picker's initial selection and starts as the current time.
     */
    private Calendar calendarSelect = Calendar.getInstance();
    // 赛事成绩时间设置
    private Calendar calendarSelectTotleTime = Calendar.getInstance();
    // 赛事平均配速时间设置
    private Calendar calendarSelectAvgPace = Calendar.getInstance();

    /**
     * Raw place parts sent to the server; they are kept apart from the dotted text shown on
     * screen.
     */
    private String countryName = "", provinceName = "", cityName = "";
    /*-----------------------------------------------*/

    @Override
    public void processClick(View v) {
        // Every case routes one row's click; the save row is handled in checkItSuccess.
        int id = v.getId();

        switch (id) {
            case R.id.iv_upload_certificate://证书
                // chooseNum is set before the dialog opens because the camera and gallery results
                // come back later to onActivityResult with no other marker of which slot they
                // belong to.
                chooseNum = 0;
                showChoosePhotoDialog();
                break;
            case R.id.iv_upload_certificate_photo://照片
                chooseNum = 1;
                showChoosePhotoDialog();
                break;
            case R.id.rl_add_honour_place://地点
                // Three-level place picker backed by options1Items, options2Items and
                // options3Items, which solveXmlPlace builds with one entry per country at the same
                // index.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(
                        this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String str_province = "", str_city = "", str_country = "";
                        // Each level is read only when its list is non-empty, so picking before
                        // the location data has loaded gives empty strings instead of an index
                        // error.
                        if (options1Items.size() > 0) {
                            str_country = options1Items.get(options1).getPickerViewText();
                        }
                        if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                            str_province = options2Items.get(options1).get(options2);
                        }
                        // The first check is on options2Items but it also covers options3Items,
                        // because solveXmlPlace always appends to both lists together and they
                        // share their length.
                        if (options2Items.size() > 0 && options3Items.get(options1).size() > 0
                                && options3Items.get(options1).get(options2).size() > 0) {
                            str_city = options3Items.get(options1).get(options2).get(options3);
                        }
                        // The raw parts are stored before the dot prefixes are added, so the
                        // server gets plain names while the screen shows a joined form.
                        countryName = str_country;
                        provinceName = str_province;
                        cityName = str_city;
                        if (!"".equals(str_province))
                            str_province = "." + str_province;
                        if (!"".equals(str_city))
                            str_city = "." + str_city;
                        // Empty parts are skipped in the joined text, e.g. country "A", state "B",
                        // city "C" gives "A.B.C", and country "A" with no state gives just "A".
                        String tx = str_country + str_province + str_city;
                        tv_add_honour_place.setText(tx);
                    }
                }).setTitleText("地点选择").setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

                pvOptions.setPicker(options1Items, options2Items, options3Items);    //三级选择器
                pvOptions.show();
                break;
            case R.id.rl_add_honour_date://日期
                //-----------决断当前时间--------------
                Calendar calendarAll = null;
                // calendarAll is only used to read today's year, month and day; the picker range
                // is built from new calendars below.
                calendarAll = Calendar.getInstance();
                int year = calendarAll.get(Calendar.YEAR);//获取Calendar对象中的年
                int month = calendarAll.get(Calendar.MONTH);//获取Calendar对象中的月
                int day = calendarAll.get(Calendar.DATE);//获取这个月的第几天

                calendarAll.set(year, month, day, 0, 0, 0);
                // -----------选择时间--------------
                Calendar startDateTime = Calendar.getInstance(); // 起始时间
                Calendar endDateTime = Calendar.getInstance(); // 终止时间
                // The allowed range runs from January 1st 120 years ago to today, so future dates
                // cannot be picked.
                startDateTime.set(year - 120, 0, 1);//设置起始时间为120年前
                endDateTime.set(year, month, day);//设置终止时间为今天

                TimePickerView pvTime = new TimePickerBuilder(
                        this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        long time = date.getTime();
                        // The chosen date is kept so that reopening the picker starts on it; only
                        // the yyyy-MM-dd text is used when saving.
                        calendarSelect.setTime(date);
                        final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
                        tv_add_honour_date.setText(timeFormat.format(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setCancelText("取消").setSubmitText("确认")
                        .setContentTextSize(18).setTitleSize(18)
                        .setOutSideCancelable(true)
                        .setTitleBgColor(SkinUtils.getColor(mContext, R.color.mainColor))
                        .setSubmitColor(0xFFFFFFFF)
                        .setCancelColor(0xFFFFFFFF)
                        .setRangDate(startDateTime, endDateTime)
                        .setDate(calendarSelect)
                        .isCenterLabel(false)
                        .build();
                pvTime.show();
                break;
            case R.id.rl_add_honour_race://赛事名称
                // The race name is typed in ContentEditActivity, limited to 15 characters; the
                // answer returns to onActivityResult under AppConfig.SET_HONOUR_NAME.
                Intent editText_edit = new Intent(this, ContentEditActivity.class);
                editText_edit.putExtra("Edit_Type", AppConfig.SET_HONOUR_NAME);
                editText_edit.putExtra("MaxLength", 15);
                // The placeholder text is not passed on as existing content, so the editor opens
                // empty until a real name has been entered.
                if (!tv_add_honour_race_editName.getText().equals("点击输入赛事名称")) {
                    editText_edit.putExtra("ExistContent", tv_add_honour_race_editName.getText());
                } else {
                    editText_edit.putExtra("ExistContent", "");
                }
                // The editor is started only when the intent resolves to an activity; otherwise
                // the click does nothing.
                if (getPackageManager().resolveActivity(editText_edit, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(editText_edit, AppConfig.SET_HONOUR_NAME);
                }
                break;
            case R.id.rl_add_honour_project://比赛项目
                // The list is rebuilt on every click: two named race options first, then 1km to
                // 168km, 170 entries in all.
                final List datas = new ArrayList();
                datas.add("半马");
                datas.add("全马");
                for (int i = 1; i <= 168; i++) {
                    datas.add(i + "km");
                }
                OptionsPickerView optionsPvOptions = new OptionsPickerBuilder(
                        mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String tx = (String) datas.get(options1);
                        tv_add_honour_project.setText(tx);
                        // selectProject is only ever set to 0, so the picker always opens on its
                        // first entry.
                        selectProject = 0;
                        isSelectDistance = true;
                        // Pace is recomputed only when both a distance and a finish time are
                        // present, so whichever of the two pickers is used last triggers it.
                        if (isSelectTotalTime && !tv_add_honour_netscore.getText().equals("") && !tv_add_honour_project.getText().equals("")) {
                            getAvgPace();
                        }
                    }
                }).setSelectOptions(selectProject).build();
                optionsPvOptions.setPicker(datas);    //一级选择器
                optionsPvOptions.show();
                break;
            case R.id.rl_add_honour_netscore://成绩
                final Calendar startTimeNetscore = Calendar.getInstance(); // 起始时间
                final Calendar endTimeNetscore = Calendar.getInstance();   // 终止时间
                // The range covers one day from 00:00:00 to 23:59:59, so finish times of 24 hours
                // or more cannot be entered.
                startTimeNetscore.set(2000, 0, 0, 0, 0, 0);
                endTimeNetscore.set(2000, 0, 0, 23, 59, 59);
                TimePickerView pvCustomTimeResult = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The calendar keeps the choice for the next opening, while the HH:mm:ss
                        // text is what getTotalTime parses.
                        calendarSelectTotleTime.setTime(date);
                        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                        tv_add_honour_netscore.setText(timeFormat.format(date));
                        isSelectTotalTime = true;
                        if (isSelectDistance && !tv_add_honour_netscore.getText().equals("")
                                && !tv_add_honour_project.getText().equals("")) {
                            getAvgPace();
                        }
                    }
                }).setType(new boolean[]{false, false, false, true, true, true})// 只显示时分秒
                        .setCancelText("取消").setSubmitText("确认")
                        .setContentTextSize(18).setTitleSize(20)
                        .setOutSideCancelable(true)
                        .setTitleBgColor(SkinUtils.getColor(mContext, R.color.mainColor))
                        .setSubmitColor(0xFFFFFFFF)
                        .setCancelColor(0xFFFFFFFF)
                        .setRangDate(startTimeNetscore, endTimeNetscore)
                        .setDate(calendarSelectTotleTime)
                        .isCenterLabel(false)
                        .build();
                pvCustomTimeResult.show();
                break;
            case R.id.rl_add_honour_add://保存/修改
                // Validation, the wait for uploads and the save request all start from here.
                checkItSuccess();
                break;
        }
    }

    //定义数据
    private List<CountryShowModel> options1Items = new ArrayList<>();
    /**
     * Second picker level: for each country, its state names; a country without states holds a
     * single empty string.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Third picker level: for each country and state, its city names; a state without cities holds
     * its own name.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Initial index of the distance picker.
     */
    private int selectProject;

    /**
     * Request codes for the camera and the gallery; the gallery's 100 is the same number as the
     * camera permission request code, but those two arrive through different callbacks.
     */
    private static final int REQUESTCODE_TAKE = 101;
    private static final int REQUESTCODE_PICK = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen size is only used to bound decoding of camera pictures; gallery pictures are
        // decoded at full size.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUESTCODE_TAKE:
                        // The camera wrote its picture to external storage, so nothing is read if
                        // that storage is not mounted.
                        if (!hasSdcard()) {
                            Utils.toastMessage(this, "未找到存储卡，无法存储照片！");
                            return;
                        }
                        switch (chooseNum) {
                            case CERTIFICATE: //证书
                                if (null == certificate_uri || certificate_uri.equals("")) {

                                } else {
                                    iv_upload_certificate.setPadding(0, 0, 0, 0);
                                    tv_upload_certificate_notice.setVisibility(View.GONE);
                                    // The camera wrote to filepath_certificate through the
                                    // FileProvider URI; the file is decoded, rotated by its EXIF
                                    // angle, shown, written back over the same path and uploaded.
                                    Bitmap bitmap = BitmapUtils.myDecodeFile(filepath_certificate, width, height);
                                    bitmap_Certificate = BitmapUtils.rotaingImageView(BitmapUtils.getBitmapDegree(filepath_certificate), bitmap);
                                    iv_upload_certificate.setImageBitmap(bitmap_Certificate);
                                    // Writing the rotated bitmap back means the uploaded file is
                                    // already upright.
                                    file_certificate = saveBitmapFile(bitmap_Certificate, filepath_certificate);
                                    uploadCertificate(file_certificate);
                                }
                                break;
                            case PHOTO://奖牌照片
                                if (null == photo_uri) {

                                } else {
                                    LogUtils.d("RotateDebug", "degree:" + getBitmapDegree(filepath_certificate));
                                    iv_upload_certificate_photo.setPadding(0, 0, 0, 0);
                                    tv_upload_photo_notice.setVisibility(View.GONE);
                                    // Same steps as the certificate branch, reading from and
                                    // writing back to the photo path.
                                    Bitmap bitmap = BitmapUtils.myDecodeFile(filepath_photo, width, height);
                                    bitmap_Photo = BitmapUtils.rotaingImageView(BitmapUtils.getBitmapDegree(filepath_photo), bitmap);
                                    iv_upload_certificate_photo.setImageBitmap(bitmap_Photo);
                                    file_photo = saveBitmapFile(bitmap_Photo, filepath_photo);
                                    uploadPhoto(file_photo);
                                }
                                break;
                        }
                        break;
                    case REQUESTCODE_PICK:
                        // A gallery result with no intent has no URI to read, so nothing changes.
                        if (data == null) {
                            com.velmerio.keeprunning.utils.LogUtils.d(TAG, "onActivityResult--REQUESTCODE_PICK data is null");
                            return;
                        }
                        // The picked URI replaces the fixed file's contents below, so a later
                        // upload of that slot sends this picture.
                        Uri uri = data.getData();
                        com.velmerio.keeprunning.utils.LogUtils.d(TAG, "uri:" + uri);
                        // A picked image is copied to the slot's fixed path, decoded at full size,
                        // turned upright by its EXIF, saved there again and uploaded from there.
                        switch (chooseNum) {
                            case CERTIFICATE:
                                // The hint is hidden and padding removed before the copy; if
                                // copying or decoding throws IOException the image view keeps its
                                // old picture.
                                try {
                                    iv_upload_certificate.setPadding(0, 0, 0, 0);
                                    tv_upload_certificate_notice.setVisibility(View.GONE);
                                    // The picked content is streamed in 8 KB chunks into the
                                    // slot's fixed file; try-with-resources closes both streams
                                    // even when a read fails.
                                    try (InputStream input = getContentResolver().openInputStream(uri);
                                         FileOutputStream output = new FileOutputStream(filepath_certificate)) {
                                        byte[] buffer = new byte[8192];
                                        for (int n; (n = input.read(buffer)) != -1; ) output.write(buffer, 0, n);
                                    }
                                    // decodeFile returns null for content that is not an image,
                                    // and that null is passed straight on to the rotation step.
                                    bitmap_Certificate = BitmapFactory.decodeFile(filepath_certificate);
                                    bitmap_Certificate = BitmapUtils.rotaingImageView(BitmapUtils.getBitmapDegree(filepath_certificate), bitmap_Certificate);
                                    file_certificate = saveBitmapFile(bitmap_Certificate, filepath_certificate);
                                    iv_upload_certificate.setImageBitmap(bitmap_Certificate);
                                    uploadCertificate(file_certificate);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case PHOTO:
                                try {
                                    iv_upload_certificate_photo.setPadding(0, 0, 0, 0);
                                    tv_upload_photo_notice.setVisibility(View.GONE);
                                    try (InputStream input = getContentResolver().openInputStream(uri);
                                         FileOutputStream output = new FileOutputStream(filepath_photo)) {
                                        byte[] buffer = new byte[8192];
                                        for (int n; (n = input.read(buffer)) != -1; ) output.write(buffer, 0, n);
                                    }
                                    bitmap_Photo = BitmapFactory.decodeFile(filepath_photo);
                                    bitmap_Photo = BitmapUtils.rotaingImageView(BitmapUtils.getBitmapDegree(filepath_photo), bitmap_Photo);
                                    file_photo = saveBitmapFile(bitmap_Photo, filepath_photo);
                                    iv_upload_certificate_photo.setImageBitmap(bitmap_Photo);
                                    uploadPhoto(file_photo);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        break;
                    // Result from the race name editor; its text comes back under the "edit_text"
                    // extra.
                    case AppConfig.SET_HONOUR_NAME:
                        //获取数据
                        if (data != null) {
                            String editText = data.getStringExtra("edit_text");
                            tv_add_honour_race_editName.setText(editText);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 请求地点信息
     */
    public void queryXmlPlace() {
        // The loading dialog shown here is closed on every path: Realm success, Realm error, JSON
        // error and network error.
        LoadingDialogUtils.showLoadingDialog(mContext);
        // GET request for the location list; the body is XML and is converted to JSON before
        // parsing.
        FormRequest formRequest_getXmlPlace = new FormRequest(Request.Method.GET,
                "https://app.runclub.example/v5/upload/location/LocList.xml", null, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                com.velmerio.keeprunning.utils.LogUtils.d(TAG, "queryXmlPlace--response:" + response.toString());
                try {
                    Gson gson = new Gson();
                    // org.json's XML conversion turns repeated child elements into a JSONArray but
                    // a single child into a plain JSONObject, which is why State and City are
                    // checked for both shapes below.
                    JSONObject jsonObject = XML.toJSONObject(response.getResponseBody());
                    // The root element Location holds the CountryRegion entries; a missing
                    // CountryRegion throws JSONException and ends in the catch below.
                    JSONObject lcc = jsonObject.optJSONObject("Location");//总
                    final List<CountrySaveModel> list = new ArrayList<>();
                    //country
                    String countryRanking = null;
                    JSONArray countryRegion = lcc.getJSONArray("CountryRegion");
                    for (int i = 0; i < countryRegion.length(); i++) {
                        JSONObject jo = countryRegion.getJSONObject(i);
                        CountrySaveModel countryModel = new CountrySaveModel();
                        // Country names are kept as read; they prefix the state and city keys
                        // below.
                        countryRanking = jo.optString("Name");
                        countryModel.setCountryName(countryRanking);
                        /*--------------state--------------------*/
                        if (jo.has("State")) {
                            // A country without a State child is stored with no state list.
                            Object obj = jo.opt("State");
                            //state 可能是一个或多个，分别解析
                            if (obj instanceof JSONArray) {
                                // Several states: each becomes a StateSaveModel keyed by country
                                // name plus state name, e.g. "A" and "B" give the key "AB".
                                RealmList<StateSaveModel> stateList = new RealmList<>();
                                JSONArray stateArray = (JSONArray) obj;
                                for (int j = 0; j < stateArray.length(); j++) {
                                    JSONObject jo_state = stateArray.getJSONObject(j);
                                    StateSaveModel stateModel = new StateSaveModel();

                                    String state = jo_state.optString("Name");
                                    stateModel.setStateName(state);
                                    String stateKey = countryRanking + state;
                                    stateModel.setPrimaryKey(stateKey);
                              /*--------------city--------------*/
                                    if (jo_state.has("City")) {
                                        // get throws JSONException if City is absent, but the has
                                        // check guards that.
                                        Object city_obj = jo_state.get("City");
                                        // A single City comes as a JSONObject, like a single State.
                                        if (city_obj instanceof JSONObject) city_obj = new JSONArray().put(city_obj);
                                        if (city_obj instanceof JSONArray) {
                                            RealmList<CitySaveModel> cityList = new RealmList<>();
                                            JSONArray cityArray = (JSONArray) city_obj;
                                            for (int k = 0; k < cityArray.length(); k++) {
                                                JSONObject jo_city = cityArray.getJSONObject(k);
                                                String city = jo_city.optString("Name");
                                                CitySaveModel cityModel = new CitySaveModel();
                                                // City keys join all three names, e.g. "A", "B" and
                                                // "C" give "ABC", so the same city name under
                                                // different states keeps separate rows.
                                                String cityKey = countryRanking + state + city;
                                                cityModel.setPrimaryKey(cityKey);
                                                cityModel.setCityName(city);
                                                cityList.add(cityModel);
                                            }
                                            stateModel.setCityList(cityList);
                                        }
                                    }
              /*--------------------------------------------*/
                                    stateList.add(stateModel);
                                }
                                countryModel.setStateList(stateList);
                            } else if (obj instanceof JSONObject) {
                                RealmList<StateSaveModel> stateList = new RealmList<>();
                                JSONObject jo_state = (JSONObject) obj;
                                String state = jo_state.optString("Name");
                                StateSaveModel stateModel = new StateSaveModel();
                                String stateKey = countryRanking + state;
                                stateModel.setPrimaryKey(stateKey);
                                stateModel.setStateName(state);

                                if (jo_state.has("City")) {
                                    Object city_obj = jo_state.get("City");
                                    if (city_obj instanceof JSONObject) city_obj = new JSONArray().put(city_obj);
                                    if (city_obj instanceof JSONArray) {
                                        RealmList<CitySaveModel> cityList = new RealmList<>();
                                        JSONArray cityArray = (JSONArray) city_obj;
                                        for (int k = 0; k < cityArray.length(); k++) {
                                            JSONObject jo_city = cityArray.getJSONObject(k);
                                            String city = jo_city.optString("Name");
                                            CitySaveModel cityModel = new CitySaveModel();
                                            String cityKey = countryRanking + state + city;
                                            cityModel.setPrimaryKey(cityKey);
                                            cityModel.setCityName(city);
                                            cityList.add(cityModel);
                                        }
                                        stateModel.setCityList(cityList);
                                    }
                                }
                                stateList.add(stateModel);
                                countryModel.setStateList(stateList);
                            }

                        }
          /*--------*******************state*********************-------*/

                        list.add(countryModel);
                    }

                    // This instance is only used to start the asynchronous write and is closed in
                    // both the success and error callbacks.
                    final Realm tempCityRealm = Realm.getDefaultInstance();
                    tempCityRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // copyToRealmOrUpdate uses the models' primary keys, so loading the
                            // list again updates existing rows instead of duplicating them.
                            realm.copyToRealmOrUpdate(list);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            tempCityRealm.close();
                            LogUtils.d(TAG, "getCityXml--Realm--onSuccess:");
                            Realm realm = Realm.getDefaultInstance();
                            CountrySaveModel content = realm.where(CountrySaveModel.class).equalTo("countryName", "中国")
                                    .findFirst();
                            RealmList<StateSaveModel> stateList = content.getStateList();
                            // The picker lists are built only after the write has finished, so
                            // they read the rows just saved.
                            solveXmlPlace();

                            LoadingDialogUtils.closeLoadingDialog();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            // On a failed write the picker lists are not built and stay empty.
                            tempCityRealm.close();
                            com.velmerio.keeprunning.utils.LogUtils.d(TAG, "getCityXml--Realm--onError:" + error.getMessage());
                            LoadingDialogUtils.closeLoadingDialog();
                        }
                    });
                } catch (JSONException e) {
                    // Malformed XML or a missing element ends here, leaving the place picker
                    // empty.
                    e.printStackTrace();
                    LoadingDialogUtils.closeLoadingDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // A network error only closes the dialog; the list is not requested again until
                // the screen is recreated.
                com.velmerio.keeprunning.utils.LogUtils.d(TAG, "queryXmlPlace--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    private void showChoosePhotoDialog() {
        // Bottom sheet offering the camera or the gallery for the slot already chosen in
        // chooseNum.
        BaseBottomDialog.Builder selectPic = new BaseBottomDialog.Builder(com.velmerio.keeprunning.aboveMine.AddHonourActivity.this);
        selectPic.setTitle("请选择图片来源", 0xFF666666)
                .addOption("拍照上传",
                        0xFF3A8AFF,
                        new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                // The camera writes to external storage, so the option stops with
                                // a toast when storage is not mounted.
                                if (!hasSdcard()) {
                                    Utils.toastMessage(AddHonourActivity.this, "未找到存储卡，无法存储照片！");
                                    return;
                                }
                                com.velmerio.keeprunning.aboveMine.AddHonourActivity.this.checkAppPermissions();
                            }
                        })
                .addOption("本地图库",
                        0xFF3A8AFF,
                        new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                // Gallery picks only prepare the slot's File object; the picked
                                // content is copied into that path in onActivityResult.
                                switch (chooseNum) {
                                    case CERTIFICATE:
                                        file_certificate = new File(filepath_certificate);
                                        break;
                                    default:
                                        file_photo = new File(filepath_photo);
                                        break;
                                }
                                // ACTION_PICK with an image type; the chosen URI comes back under
                                // REQUESTCODE_PICK.
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");

                                PackageManager pm = getPackageManager();
                                if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    startActivityForResult(intent, REQUESTCODE_PICK);
                                }
                            }
                        }).setCanceledOnTouchOutside(true).create().show();
    }

    /**
     * 检测是否授权相关权限
     */
    private void checkAppPermissions() {
        // Without camera permission a custom sheet explains the need first; the system request is
        // only made if the user taps the sheet's allow button.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final BottomSheetDialog log_sheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            log_sheetDialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions);
            log_sheetDialog.show();

            TextView tv_request_permissions_title = (TextView) log_sheetDialog.findViewById(R.id.tv_request_permissions_title);
            TextView tv_request_permissions_detail = (TextView) log_sheetDialog.findViewById(R.id.tv_request_permissions_detail);
            tv_request_permissions_title.setText("开启相机权限");
            tv_request_permissions_detail.setText("拍照功能，需授权设备[相机权限]");
            TextView tv_permissions_not_set = (TextView) log_sheetDialog.findViewById(R.id.tv_permissions_not_set);
            TextView tv_permissions_set = (TextView) log_sheetDialog.findViewById(R.id.tv_permissions_set);
            tv_permissions_not_set.setText("暂不授权");
            tv_permissions_not_set.setOnClickListener(v -> log_sheetDialog.dismiss());
            // Confirming closes the sheet and asks for CAMERA with request code 100; the answer
            // comes to onRequestPermissionsResult, which opens the camera if granted.
            tv_permissions_set.setOnClickListener(v -> {
                log_sheetDialog.dismiss();
                ActivityCompat.requestPermissions(com.velmerio.keeprunning.aboveMine.AddHonourActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        100);
            });
        } else {
            // With permission already granted the camera opens straight away.
            openCamera();
        }
    }

    private void openCamera() {
        // Both branches differ only in target file and URI field; any chooseNum other than 0 or 1
        // starts nothing.
        switch (chooseNum) {
            case CERTIFICATE:
                file_certificate = new File(filepath_certificate);
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app cannot write to a plain file path of this app, so the file is
                // shared through a FileProvider content URI under the app's provider authority.
                certificate_uri = FileProvider.getUriForFile(this, "com.velmerio.keeprunning.fileprovider", file_certificate);
                // With EXTRA_OUTPUT the camera saves its full-size picture into the fixed file
                // instead of returning a thumbnail in the result intent.
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, certificate_uri);
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (getPackageManager().resolveActivity(takePhotoIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(takePhotoIntent, REQUESTCODE_TAKE);
                }
                break;
            case PHOTO:
                file_photo = new File(filepath_photo);
                Intent takePhotoIntent_2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photo_uri = FileProvider.getUriForFile(this, "com.velmerio.keeprunning.fileprovider", file_photo);
                takePhotoIntent_2.putExtra(MediaStore.EXTRA_OUTPUT, photo_uri);
                takePhotoIntent_2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (getPackageManager().resolveActivity(takePhotoIntent_2, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(takePhotoIntent_2, REQUESTCODE_TAKE);
                }
                break;
        }
    }

    /**
     * 请求权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked; any permission result goes through the logic below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LogUtils.d(TAG, "onRequestPermissionsResult--requestCode:" + requestCode + "--permissions:" + Arrays.toString(permissions) + "--grantResults:" + Arrays.toString(grantResults));
        //具体判断权限
        int state = PackageManager.PERMISSION_DENIED;
        // Current state is checked per permission; the loop stops at the first one still denied,
        // so state then holds the denied value.
        for (String currentPermission : permissions) {
            state = ActivityCompat.checkSelfPermission(this, currentPermission);
            LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:" + currentPermission + "--state:" + state);
            // When the rationale check returns false after a denial, the system will not ask
            // again, so the app's settings page is opened for the user to grant it by hand.
            if (state == -1) { //-1拒绝授权，0已授权
                //第一次请求权限时，用户如果拒绝，下一次再向用户请求权限时该方法会返回true
                boolean isGranted = ActivityCompat.shouldShowRequestPermissionRationale(this, currentPermission);
                LogUtils.d(TAG, "onRequestPermissionsResult--shouldShowRequestPermissionRationale:" + isGranted);
                if (!isGranted) {
                    //跳转到应用详情设置页
                    Uri packageURI = Uri.parse("package:" + this.getPackageName());
                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    if (getPackageManager().resolveActivity(settingsIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        this.startActivity(settingsIntent);
                    }
                }
                break;
            }
        }
        // An empty permissions array, as when the request is cancelled, leaves state denied, so
        // the camera opens only when every listed permission is granted.
        if (state == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }

    }


    /**
     * 判断sdcard是否存在
     *
     * @return
     */
    private boolean hasSdcard() {
        // True only when external storage is mounted for reading and writing.
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    //把本地保存的地点数据转换为选择器使用的列表
    public void solveXmlPlace() {
        // Reads every saved country with its states and cities from Realm and appends to the three
        // picker lists.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CountrySaveModel> results = realm.where(CountrySaveModel.class).findAll();
        for (CountrySaveModel c : results) {
            String country_string = c.getCountryName();

            for (StateSaveModel s : c.getStateList()) {
                String state_string = s.getStateName();

                for (CitySaveModel ci : s.getCityList()) {
                    String citySate_string = ci.getCityName();
                }
            }
        }
        // The three lists must stay index-aligned: options1Items[i], options2Items[i] and
        // options3Items[i] all describe the same country i.
        List<CountryShowModel> options1Items_results = new ArrayList<>();

        // Countries appear in the order the Realm query returns them.
        for (int i = 0; i < results.size(); i++) {
            CountryShowModel c0 = new CountryShowModel();
            CountrySaveModel countrySaveModel = results.get(i);
            String countryName = countrySaveModel.getCountryName();
            c0.setName(countryName);
            ArrayList<String> stateNames = new ArrayList<>();
            ArrayList<ArrayList<String>> citiesOfState = new ArrayList<>();
            // Countries with states add one entry per state to stateNames and one city list per
            // state to citiesOfState, in matching order.
            if (countrySaveModel.getStateList().size() != 0) {
                List<StateSaveModel> stateResultsList = countrySaveModel.getStateList();

                List<StateShowModel> stateSaveModelList = new ArrayList<>();
                for (int j = 0; j < stateResultsList.size(); j++) {
                    StateSaveModel stateModel;
                    stateModel = stateResultsList.get(j);
                    StateShowModel s1 = new StateShowModel();
                    String stateName = stateModel.getStateName();
                    // A state with no name shows the country name in its show model, while the
                    // picker list still gets the raw name.
                    if (stateName == null) {
                        s1.setName(countrySaveModel.getCountryName());
                    } else {
                        s1.setName(stateModel.getStateName());
                    }
                    // This list is what the picker shows at the second level; the StateShowModel
                    // list goes only into options1Items.
                    stateNames.add(stateModel.getStateName());
                    ArrayList<String> cities = new ArrayList<>();
                    // Cities are copied twice, once as show models for options1Items and once as
                    // plain names for the third picker level.
                    if (stateModel.getCityList().size() != 0) {
                        List<CitySaveModel> cityResultsList = stateModel.getCityList();

                        List<CityShowModel> cityModelList = new ArrayList<>();
                        for (int k = 0; k < cityResultsList.size(); k++) {
                            CitySaveModel cityModel = cityResultsList.get(k);
                            CityShowModel c2 = new CityShowModel();
                            c2.setName(cityModel.getCityName());
                            cityModelList.add(c2);
                        }
                        for (int k = 0; k < countrySaveModel.getStateList().get(j).getCityList().size(); k++) {
                            cities.add(countrySaveModel.getStateList().get(j).getCityList().get(k).getCityName());
                        }
                        citiesOfState.add(cities);

                        s1.setCities(cityModelList);
                    } else {
                        cities.add(stateModel.getStateName()); //没有城市时用省名填充第三级
                        citiesOfState.add(cities);
                    }
                    stateSaveModelList.add(s1);
                }
                c0.setStates(stateSaveModelList);

                options2Items.add(stateNames);
                options3Items.add(citiesOfState);
            } else {
                // A country without states still gets a one-item state list and a one-item city
                // list of empty strings, so the picker's index lookups for it succeed and the
                // selection joins to just the country name.
                ArrayList<String> cities_only = new ArrayList<>();
                cities_only.add("");
                ArrayList<ArrayList<String>> area_flag = new ArrayList<>();
                area_flag.add(cities_only);
                ArrayList<String> state_only = new ArrayList<>();
                state_only.add("");
                options3Items.add(area_flag);
                options2Items.add(state_only);//没有省份时用空字符串占位
            }
            options1Items_results.add(c0);
        }
        // The country level is replaced as a whole, while the two other levels were appended to
        // above.
        options1Items = options1Items_results;
    }

    //上传赛事信息到服务器
    public void saveHonourToServer() {
        //获得配速的秒数
        String timeAvgPace = String.valueOf(tv_add_honour_average_pace.getText());
        // The pace text is split at the minutes mark and the seconds mark is stripped, e.g. 5'30"
        // becomes 5 and 30, giving 5 * 60 + 30 = 330 seconds; text without the minutes mark throws
        // ArrayIndexOutOfBoundsException.
        String[] temp_pace = timeAvgPace.split("\'");
        temp_pace[1] = temp_pace[1].replace("\"", "");
        long avgPaceMillis = Long.parseLong(temp_pace[0]) * 60 + Long.parseLong(temp_pace[1]);
        //获得成绩的秒数
        long totalTime = getTotalTime();

        // Finish time and pace are sent as whole seconds; the place, date, name and distance are
        // sent as displayed text.
        Map<String, String> params = Utils.getBaseParams();
        params.put("userId", userId);
        params.put("country", countryName);
        params.put("city", cityName);
        params.put("province", provinceName);
        params.put("raceTime", String.valueOf(tv_add_honour_date.getText())); //时间
        params.put("raceName", String.valueOf(tv_add_honour_race_editName.getText())); //赛事名
        // Both pictures go as one comma-joined field, certificate first; queryById splits the same
        // field on the comma.
        params.put("raceFile", urlCertificate + "," + urlPhoto); //赛事附件url
        params.put("smallFile", urlCertificateSmall + "," + urlPhotoSmall); //赛事小图
        params.put("raceType", String.valueOf(tv_add_honour_project.getText())); //赛事项目
        params.put("totalTime", String.valueOf(totalTime));
        params.put("avgPace", String.valueOf(avgPaceMillis));

        // Sending the id makes the same endpoint update the loaded record; without it a new record
        // is created.
        if ("revise".equals(type)) {
            params.put("id", id);
        }
        LogUtils.d(TAG, "saveHonourToServer--requestParams:" + params);
        // POST to the save endpoint; the loading dialog shown by checkItSuccess is closed on every
        // outcome.
        FormRequest formRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/raceCup/saveRaceCup", params,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "saveHonourToServer--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        // A refused save (no "success" true) keeps the form open with the server's message.
                        JSONObject jsonObject = new JSONObject();
                        // An unreadable body leaves an empty object, which counts as a refused
                        // save.
                        try {
                            jsonObject = new JSONObject(response.getResponseBody());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!jsonObject.optBoolean("success")) {
                            Utils.toastMessage(mContext, jsonObject.optString("message").equals("") ? "上传失败，请稍后再试！" : jsonObject.optString("message"));
                            return;
                        }
                        Utils.toastMessage(mContext, "上传成功！");
                        // RESULT_OK lets the calling screen know a record was saved before this
                        // one closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "saveHonourToServer--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(mContext, "上传失败，请稍后再试！");
            }
        });
    }

    /**
     * 在后台数据库找到id对应的荣誉信息
     *
     * @param id
     */
    public void queryById(String id) {
        // Fills the form from the stored record; nothing is shown when the request fails or the
        // server reports no success.
        LogUtils.i(TAG, "queryById");
        Map<String, String> params = Utils.getBaseParams();

        params.put("id", id);
        LogUtils.d(TAG, "queryByIdError--requestParams:" + params);
        // POST with the record id; the answer's "value" object holds the same fields
        // saveHonourToServer sends.
        FormRequest helloRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/raceCup/getById",
                params, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "queryByIdError--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    if (jsonObject.optBoolean("success")) {
                        JSONObject object = jsonObject.optJSONObject("value");
                        // Place parts are stored raw for a later save and joined with dots for
                        // display, the same way the place picker does.
                        String temp_province = object.optString("province"),
                                temp_city = object.optString("city");
                        provinceName = temp_province;
                        cityName = temp_city;
                        if (!temp_province.equals(""))
                            temp_province = "." + temp_province;
                        if (!temp_city.equals(""))
                            temp_city = "." + temp_city;
                        countryName = object.optString("country");
                        tv_add_honour_place.setText(object.optString("country") + temp_province + temp_city);//地点
                        tv_add_honour_date.setText(object.optString("raceTime")); //日期
                        tv_add_honour_race_editName.setText(object.optString("raceName")); //赛事名称
                        tv_add_honour_project.setText(object.optString("raceType")); //比赛项目
                        // totalTime is stored in seconds; Long.valueOf throws
                        // NumberFormatException on an empty or non-numeric value, which the
                        // JSONException catch does not handle.
                        tv_add_honour_netscore.setText(Utils.secondsToString(Long.valueOf(object.optString("totalTime")))); //成绩
                        tv_add_honour_average_pace.setText(Utils.secondsToPace(object.optDouble("avgPace"))); //平均配速
                        // Only when picture paths exist: two paths fill both slots, one path fills
                        // only the certificate slot.
                        if (!object.optString("raceFile").equals("")) {
                            String[] urllist = object.optString("raceFile").split(",");
                            LogUtils.d(TAG, "urllist.length:" + urllist.length);
                            //图片
                            if (urllist.length == 2) {
                                // Keeping the stored paths and setting the upload flags lets the
                                // record be saved again without picking new pictures.
                                urlCertificate = urllist[0];
                                urlPhoto = urllist[1];

                                Glide.with(com.velmerio.keeprunning.aboveMine.AddHonourActivity.this).load(ServerUrl.BASE_URL + urllist[0]).into(iv_upload_certificate);
                                Glide.with(com.velmerio.keeprunning.aboveMine.AddHonourActivity.this).load(ServerUrl.BASE_URL + urllist[1]).into(iv_upload_certificate_photo);

                                iv_upload_certificate.setPadding(0, 0, 0, 0);
                                tv_upload_certificate_notice.setVisibility(View.GONE);
                                iv_upload_certificate_photo.setPadding(0, 0, 0, 0);
                                tv_upload_photo_notice.setVisibility(View.GONE);

                                isUploadCertificate = true;
                                isUploadPhoto = true;
                            } else if (urllist.length == 1) {
                                urlCertificate = urllist[0];
                                Glide.with(com.velmerio.keeprunning.aboveMine.AddHonourActivity.this).load(ServerUrl.BASE_URL + urllist[0]).into(iv_upload_certificate);
                                iv_upload_certificate.setPadding(0, 0, 0, 0);
                                tv_upload_certificate_notice.setVisibility(View.GONE);
                                isUploadCertificate = true;
                            }
                            // The save label switches to the edit wording only when the record has
                            // picture paths.
                            tv_add_or_save_honour.setText("修改");

                            // Small-image paths are split the same way, the certificate's first
                            // and the photo's second.
                            String smallFile = object.optString("smallFile");
                            if (smallFile != null && !"".equals(smallFile)) {
                                String[] smallFiles = smallFile.split(",");
                                if (smallFiles.length > 0) {
                                    urlCertificateSmall = smallFiles[0];
                                }

                                if (smallFiles.length > 1) {
                                    urlPhotoSmall = smallFiles[1];
                                }
                            }
                        }

                        // Both flags are set so that changing either the distance or the finish
                        // time recomputes the pace from the loaded values.
                        isSelectDistance = true;
                        isSelectTotalTime = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryByIdError--error:" + error.getMessage());
            }
        });
    }

    /**
     * 读取照片的旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    public static int getBitmapDegree(String path) {
        // Stays 0 when the file cannot be read or its EXIF orientation is anything other than a
        // plain 90, 180 or 270 degree turn.
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            LogUtils.d("RotateDebug", "orientation:" + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    //根据角度，生成一张新的缩略图
    public static Bitmap rotaingImageView(int angle, Bitmap bmp) {
        // Rotation matrix for the given angle; the final true argument of createBitmap filters the
        // result while rotating.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizedBitmap = null;
        try {
            // If memory runs out while building the rotated copy, the original bitmap is returned
            // unrotated.
            resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        if (resizedBitmap == null) {
            resizedBitmap = bmp;
        }
        // The source is recycled once a new bitmap exists, so callers must use only the returned
        // bitmap afterwards.
        if (bmp != resizedBitmap) {
            bmp.recycle();
        }
        return resizedBitmap;
    }

    /**
     * Uploads the medal photo as a multipart "image" field; the server's "value" array gives the
     * full path at index 0 and the small path at index 1.
     */
    public void uploadPhoto(File changefile) {
        LogUtils.d(TAG, "开始上传");
        // Set before the request, so checkItSuccess treats the photo as present and then waits for
        // urlPhoto to be filled.
        isUploadPhoto = true;
        // The same type and compressAll parameters are sent for both picture uploads.
        Map<String, String> params = Utils.getBaseParams();
        params.put("type", "sport");
        params.put("compressAll", "true");
        Map<String, List<File>> file = new HashMap<>();
        List<File> userHeadFile = new ArrayList<>();
        userHeadFile.add(changefile);
        file.put("image", userHeadFile);
        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal", params, file, new Response.Listener<ResponseData>() {

            @Override
            public void onResponse(ResponseData response) {
                com.velmerio.keeprunning.utils.LogUtils.d(TAG, "uploadPhoto--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                    String error_message = NullableJSONObjectUtils.getString(jsonObject, "message");
                    if (success) {
                        JSONArray array = NullableJSONObjectUtils.getJSONArray(jsonObject, "value");
                        LogUtils.d(TAG, "上传成功:" + array.toString());
                        // A "value" array with fewer than two items throws JSONException here,
                        // which resets the flag in the catch below.
                        urlPhoto = array.getString(0);
                        urlPhotoSmall = array.getString(1);
                    } else {
                        // A failed upload clears the flag only if no earlier photo path is stored;
                        // with an earlier path that earlier picture stays the one saved.
                        isUploadPhoto = !urlPhoto.equals("");
                    }
                    LogUtils.d(TAG, "uploadLocation-jsonObject:" + new JSONObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                    isUploadPhoto = !urlPhoto.equals("");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadPhoto--error:" + error.getMessage());
                // Network failure also closes the loading dialog, which may be the one
                // checkItSuccess opened while waiting.
                isUploadPhoto = !urlPhoto.equals("");
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * Same request and flag rules as uploadPhoto, applied to the certificate fields.
     */
    public void uploadCertificate(File file1) {
        LogUtils.d(TAG, "开始上传:" + file1.exists());
        isUploadCertificate = true;
        Map<String, String> params = Utils.getBaseParams();
        params.put("type", "sport");
        params.put("compressAll", "true");
        Map<String, List<File>> file = new HashMap<>();
        List<File> userHeadFile = new ArrayList<>();
        userHeadFile.add(file1);
        file.put("image", userHeadFile);
        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal", params, file, new Response.Listener<ResponseData>() {

            @Override
            public void onResponse(ResponseData response) {
                com.velmerio.keeprunning.utils.LogUtils.d(TAG, "uploadCertificate--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                    String error_message = NullableJSONObjectUtils.getString(jsonObject, "message");
                    if (success) {
                        JSONArray array = NullableJSONObjectUtils.getJSONArray(jsonObject, "value");
                        LogUtils.d(TAG, "上传成功:" + array.getString(0));
                        // Index 0 is the full-size path and index 1 the small path; a shorter
                        // array ends in the catch below.
                        urlCertificate = array.getString(0);
                        urlCertificateSmall = array.getString(1);
                    } else {
                        isUploadCertificate = !urlCertificate.equals("");
                    }
                    LogUtils.d(TAG, "uploadCertificate-jsonObject:" + new JSONObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                    isUploadCertificate = !urlCertificate.equals("");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadCertificate--error:" + error.getMessage());
                // A network error keeps the flag only if a certificate path from an earlier upload
                // or a loaded record exists.
                isUploadCertificate = !urlCertificate.equals("");
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * 将bitmap 保存为文件
     *
     * @param bitmap
     * @return
     */
    public static File saveBitmapFile(Bitmap bitmap, String filepath) {
        // Overwrites the file at filepath; if writing fails the File is still returned, and its
        // contents may be incomplete.
        File file = new File(filepath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps the most detail; compressAll asks the server to reduce the size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将图片压缩到流中
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Converts the HH:mm:ss finish time text to seconds, e.g. "01:02:03" gives 1 * 3600 + 2 * 60 +
     * 3 = 3723.
     */
    public long getTotalTime() {
        //获得成绩的秒数
        String timeTotal = String.valueOf(tv_add_honour_netscore.getText());
        // Text without two colons throws ArrayIndexOutOfBoundsException, so this is only called
        // once a finish time has been picked or loaded.
        String[] temp_total = timeTotal.split(":");
        long totalTimeLong = Long.parseLong(temp_total[0]) * 3600
                + Long.parseLong(temp_total[1]) * 60
                + Long.parseLong(temp_total[2]);
        LogUtils.d(TAG, "totalTimeLong:" + totalTimeLong);
        return totalTimeLong;
    }

    /**
     * Turns the chosen distance into metres and hands it, with the finish time in seconds, to
     * Utils.paceCal; the result is formatted by Utils.secondsToPace into the pace field.
     */
    public void getAvgPace() {
        long totalTimeMillis = getTotalTime();
        double sportDistance;

        // The two named race options map to 42195 and 21097.5 metres.
        if (tv_add_honour_project.getText().equals("全马")) {
            sportDistance = 42195.0;
        } else if (tv_add_honour_project.getText().equals("半马")) {
            sportDistance = 21097.5;
        } else {
            String distance = String.valueOf(tv_add_honour_project.getText());
            // Any other entry has the form "<n>km", e.g. "10km" gives 10 * 1000 = 10000.0 metres.
            sportDistance = Double.valueOf(distance.replace("km", "")) * 1000;
        }
        tv_add_honour_average_pace.setText(
                Utils.secondsToPace(Utils.paceCal(sportDistance, totalTimeMillis)));
    }

    /**
     * Checks run in order and the first missing item is the only one reported; when all pass,
     * saving waits for the uploads to finish.
     */
    public void checkItSuccess() {
        // Distance has no check of its own: the pace field is only filled by getAvgPace or
        // queryById, so an empty distance leaves the pace empty and its check catches it.
        if (tv_add_honour_place.getText().equals("")) {
            Utils.toastMessage(mContext, "地区信息尚未选择！");
        } else if (tv_add_honour_date.getText().equals("")) {
            Utils.toastMessage(mContext, "日期信息尚未选择！");
        } else if (tv_add_honour_race_editName.getText().equals("")) {
            Utils.toastMessage(mContext, "赛事名称尚未填写！");
        } else if (tv_add_honour_netscore.getText().equals("")) {
            Utils.toastMessage(mContext, "净成绩内容尚未选择！");
        } else if (tv_add_honour_average_pace.getText().equals("")) {
            Utils.toastMessage(mContext, "平均配速尚未选择！");
        } else if (!isUploadCertificate) {
            Utils.toastMessage(mContext, "您的成绩证书尚未上传！");
        } else if (!isUploadPhoto) {
            Utils.toastMessage(mContext, "您的奖牌照片尚未上传！");
        } else {
            // The dialog stays up while the runnable polls and is closed before saving or before
            // reporting a failed upload.
            LoadingDialogUtils.showLoadingDialog(mContext);
            //等待两张图片都上传完成后再提交
            runnable = () -> {
                // Upload callbacks clear a flag when an upload fails with no earlier path, so this
                // branch reruns the checks and shows which picture is missing.
                if (!isUploadCertificate || !isUploadPhoto) {
                    // An upload failed while waiting: the checks above name the picture to pick again.
                    LoadingDialogUtils.closeLoadingDialog();
                    checkItSuccess();
                } else if (urlCertificate.equals("") || urlPhoto.equals("")) {
                    // Still uploading: check again in one second; there is no limit on how many
                    // times this repeats.
                    handler.postDelayed(runnable, 1000);
                } else {
                    LoadingDialogUtils.closeLoadingDialog();
                    // Removes any repost still queued for this runnable before the save request
                    // starts.
                    handler.removeCallbacks(runnable);
                    saveHonourToServer();
                }
            };
            // The first check runs on the next pass of the main loop rather than inside this
            // click.
            handler.postDelayed(runnable, 0);
        }
    }

    /**
     * 将Uri图片转化为Bitmap
     *
     * @param uri
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        // Opens the URI twice: the first pass reads only the image size, the second decodes it
        // with a sample size.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A size of -1 means the stream could not be read as an image, so null is returned.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;

        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // The sample size is the integer ratio of the longer side to 480 (width) or 800 (height),
        // e.g. 4000x3000 gives 4000 / 480 = 8 and 3000x4000 gives 4000 / 800 = 5; square images
        // keep 1.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // Integer division can give 0 for images only slightly above the limit, so the size is
        // raised to 1.
        if (be <= 0) be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // A fresh stream is needed because the first one was read through and closed by the size
        // pass.
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    /***
     * 压缩图片
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {
        // Re-encodes as JPEG with falling quality until the encoded data is small enough, then
        // decodes those bytes back to a bitmap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        int options = 100;
        // Kilobytes are counted with integer division, so the loop stops once the data is under
        // 101 * 1024 = 103424 bytes; the first pass re-encodes at 100 and each later pass is 10
        // lower.
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        // The returned bitmap is decoded from the compressed bytes, so it carries the JPEG quality
        // loss.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    @Override
    protected void onPause() {
        // Zero enter and exit animations remove the transition animation as this screen is paused
        // or closed.
        this.overridePendingTransition(0, 0);
        super.onPause();
    }
}
