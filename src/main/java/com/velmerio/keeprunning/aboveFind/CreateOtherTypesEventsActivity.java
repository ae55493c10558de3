/*
 * Screen for creating a non-race event. Each form row opens a wheel picker, an edit screen, a map
 * search, a date picker or an image-source dialog, and the results come back through
 * onActivityResult into the row's TextView or into fields. Picked images go through uploadImg,
 * which stores the returned server URLs; the avatar is cropped square first, while the poster is
 * uploaded as picked. Submitting runs checkAllContent, which validates fields and time order, then
 * polls until the image URLs are set before createOtherTypesEventsRequest builds the JSON body
 * from the views and posts it. isPoster, cameraFile, cameraUri and cropFile are shared between the
 * dialog, the camera and crop steps and the result handler, so they are set before the matching
 * activity is launched.
 */
package com.velmerio.keeprunning.aboveFind;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.ContentEditActivity;
import com.velmerio.keeprunning.aboveMine.MapPoiSearchActivity;
import com.velmerio.keeprunning.aboveMine.RechargeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.moduleMap.HPMapPoiItem;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.FileUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.velmerio.keeprunning.view.CustomDatePicker;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseTitleActivity, which supplies the title bar, the tv_submit button and the
 * setOnClick, processClick and onSubmit hooks this screen overrides or calls.
 */
public class CreateOtherTypesEventsActivity extends BaseTitleActivity {
    /**
     * Log tag taken from the runtime class name, so every LogUtils line from this screen carries
     * it.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Held so that anonymous listeners and network callbacks can reach the activity as a Context
     * without a qualified this.
     */
    private Context context = this;

    private RelativeLayout rl_event_type;
    private TextView tv_event_type;

    private RelativeLayout rl_event_bill;
    private ImageView iv_event_bill_small;

    private RelativeLayout rl_event_head;
    private ImageView iv_event_head;

    private RelativeLayout rl_event_title;
    private TextView tv_event_title;

    private RelativeLayout rl_event_describe;
    private TextView tv_event_describe;

    private RelativeLayout rl_event_location;
    private TextView tv_event_location;

    private RelativeLayout rl_opening_date_for_event;
    private TextView tv_opening_date_for_event;

    private RelativeLayout rl_closing_date_for_event;
    private TextView tv_closing_date_for_event;

    private RelativeLayout rl_opening_date_for_entries;
    private TextView tv_opening_date_for_entries;

    private RelativeLayout rl_closing_date_for_entries;
    private TextView tv_closing_date_for_entries;

    private RelativeLayout rl_cost_for_entries;
    private TextView tv_cost_for_entries;

    private RelativeLayout rl_entries_places_limit;
    private TextView tv_entries_places_limit;

    //请求码
    private final int EVENT_ADDRESS = 0x1111;


    /**
     * Last place chosen in MapPoiSearchActivity; while it stays null the request sends empty
     * longitude, latitude and address.
     */
    private HPMapPoiItem hpMapPoiItem;

    private String activityType;

    /**
     * Server URLs for the poster and for the avatar in large and small sizes. An empty string
     * means not uploaded yet; checkAllContent and its polling runnable test for exactly that, and
     * uploadImg fills them on success.
     */
    private String uploadBillUrl = "";
    private String eventsImgBigUrl = "";
    private String eventsImgSmallUrl = "";

    /**
     * Index of the last type picked in the wheel, so the picker reopens on it; 0 is the first
     * entry.
     */
    private int select1 = 0;
    /**
     * runnable holds the submit poll posted to this handler; onDestroy removes it so no pending
     * check fires after the screen is gone.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Tells the shared image flow which target the next picture is for: true for the poster row,
     * false for the avatar row. It is set on click before the source dialog opens and read again
     * when the result arrives.
     */
    private boolean isPoster = false;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_create_other_types_events, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("创建活动");
        isShowSubmit(true);
        tv_submit.setText("创建");

        activityType = getIntent().getStringExtra("activityType");

        // With no activityType extra, or an empty one, the screen falls back to the first type the
        // wheel picker offers.
        if(activityType==null ||activityType.isEmpty()){
            activityType= "训练";
        }

        rl_event_type = (RelativeLayout) findView(R.id.rl_event_type);
        tv_event_type = (TextView) findView(R.id.tv_event_type);
        tv_event_type.setText(activityType);
        rl_event_bill = (RelativeLayout) findView(R.id.rl_event_bill);
        iv_event_bill_small = (ImageView) findView(R.id.iv_event_bill_small);
        rl_event_head = (RelativeLayout) findView(R.id.rl_event_head);
        iv_event_head = (ImageView) findView(R.id.iv_event_head);
        rl_event_title = (RelativeLayout) findView(R.id.rl_event_title);
        tv_event_title = (TextView) findView(R.id.tv_event_title);
        rl_event_describe = (RelativeLayout) findView(R.id.rl_event_describe);
        tv_event_describe = (TextView) findView(R.id.tv_event_describe);
        rl_event_location = (RelativeLayout) findView(R.id.rl_event_location);
        tv_event_location = (TextView) findView(R.id.tv_event_location);
        rl_opening_date_for_event = (RelativeLayout) findView(R.id.rl_opening_date_for_event);
        tv_opening_date_for_event = (TextView) findView(R.id.tv_opening_date_for_event);
        rl_closing_date_for_event = (RelativeLayout) findView(R.id.rl_closing_date_for_event);
        tv_closing_date_for_event = (TextView) findView(R.id.tv_closing_date_for_event);
        rl_opening_date_for_entries = (RelativeLayout) findView(R.id.rl_opening_date_for_entries);
        tv_opening_date_for_entries = (TextView) findView(R.id.tv_opening_date_for_entries);
        rl_closing_date_for_entries = (RelativeLayout) findView(R.id.rl_closing_date_for_entries);
        tv_closing_date_for_entries = (TextView) findView(R.id.tv_closing_date_for_entries);
        rl_cost_for_entries = (RelativeLayout) findView(R.id.rl_cost_for_entries);
        tv_cost_for_entries = (TextView) findView(R.id.tv_cost_for_entries);
        rl_entries_places_limit = (RelativeLayout) findView(R.id.rl_entries_places_limit);
        tv_entries_places_limit = (TextView) findView(R.id.tv_entries_places_limit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Each row registered here reaches processClick, which switches on the same ids.
        setOnClick(rl_event_type);
        setOnClick(rl_event_head);
        setOnClick(rl_event_bill);
        setOnClick(rl_event_title);
        setOnClick(rl_event_describe);
        setOnClick(rl_event_location);
        setOnClick(rl_opening_date_for_event);
        setOnClick(rl_closing_date_for_event);
        setOnClick(rl_opening_date_for_entries);
        setOnClick(rl_closing_date_for_entries);
        setOnClick(rl_cost_for_entries);
        setOnClick(rl_entries_places_limit);
    }

    /**
     * Every branch that starts another screen checks resolveActivity first, so when nothing can
     * handle the intent the tap does nothing. The text rows reuse ContentEditActivity and pass the
     * same number as Edit_Type and as request code; onActivityResult matches that number to choose
     * the TextView to fill. The current text goes along as ExistContent, so editing starts from
     * it.
     */
    @Override
    public void processClick(View view) {
        // This plain intent is used only by the location branch; the other branches replace it
        // before use.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_event_type:
                showBottomWheelDialog();
                break;
            case R.id.rl_event_bill:
                isPoster = true;
                showChoosePhotoDialog();
                break;
            case R.id.rl_event_head:
                isPoster = false;
                showChoosePhotoDialog();
                break;
            case R.id.rl_event_title:
                intent = new Intent(this, ContentEditActivity.class);
                intent.putExtra("Edit_Type", 60001);
                intent.putExtra("ExistContent", tv_event_title.getText());
                // The title is capped at 20 characters and the description at 50; the cost and
                // place-limit rows pass no MaxLength.
                intent.putExtra("MaxLength", 20);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, 60001);
                }
                break;
            case R.id.rl_event_describe:
                intent = new Intent(this, ContentEditActivity.class);
                intent.putExtra("Edit_Type", 60002);
                intent.putExtra("ExistContent", tv_event_describe.getText());
                intent.putExtra("MaxLength", 50);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, 60002);
                }
                break;
            case R.id.rl_event_location:
                intent.setClass(this, MapPoiSearchActivity.class);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, EVENT_ADDRESS);
                }
                break;
            case R.id.rl_opening_date_for_event:
                // The four date rows share one picker; the chosen text is written straight into
                // the row's TextView, and submitting later parses it from there.
                setDateDialog(tv_opening_date_for_event);
                break;
            case R.id.rl_closing_date_for_event:
                setDateDialog(tv_closing_date_for_event);
                break;
            case R.id.rl_opening_date_for_entries:
                setDateDialog(tv_opening_date_for_entries);
                break;
            case R.id.rl_closing_date_for_entries:
                setDateDialog(tv_closing_date_for_entries);
                break;
            case R.id.rl_cost_for_entries:
                intent = new Intent(this, ContentEditActivity.class);
                intent.putExtra("ExistContent", tv_cost_for_entries.getText());
                intent.putExtra("Edit_Type", 60003);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, 60003);
                }
                break;
            case R.id.rl_entries_places_limit:
                intent = new Intent(this, ContentEditActivity.class);
                intent.putExtra("Edit_Type", 60004);
                intent.putExtra("ExistContent", tv_entries_places_limit.getText());
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, 60004);
                }
                break;
        }
    }


    /**
     * Target file and its FileProvider URI for the camera capture. They are kept in fields because
     * the result for request code 101 is handled without using the returned intent.
     */
    private Uri cameraUri;
    private File cameraFile;
    /**
     * Bottom dialog offering two sources. The camera option first checks storage and the camera
     * permission; the gallery option starts ACTION_PICK for images with request code 100. Touching
     * outside does not close it.
     */
    private void showChoosePhotoDialog() {
        new BaseBottomDialog.Builder(this)
                .setTitle("请选择图片来源", -10066330)
                .addOption("拍照上传", -12940545, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        if (!hasSdcard()) {
                            Utils.toastMessage(CreateOtherTypesEventsActivity.this, "未找到存储卡，无法存储照片！");
                            return;
                        }
                        checkAppPermissions();
                    }
                })
                .addOption("本地图库", -12940545, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(intent, 100);
                        }
                    }
                })
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }


    /**
     * Opens the camera at once when the permission is already held. Otherwise it shows an
     * explanation sheet: declining only closes it, while confirming closes it and asks the system
     * for CAMERA with request code 100, answered in onRequestPermissionsResult.
     */
    private void checkAppPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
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
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            });
        }
    }

    /**
     * Writes the capture to camera.jpg under the app's external pictures directory. Any old file
     * at that path is deleted first, so the result never shows a previous photo. The camera
     * receives a content URI with read permission instead of a file path. Nothing happens when the
     * external directory is unavailable.
     */
    private void openCamera() {
        File imgFileBase = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (imgFileBase != null) {
            String CAMERA_IMAGE_FILE_PATH = imgFileBase.getAbsolutePath() + "/camera.jpg";
            cameraFile = new File(CAMERA_IMAGE_FILE_PATH);
            if (cameraFile.exists()) {
                boolean delete = cameraFile.delete();
                LogUtils.d(TAG, "showChoosePhotoDialog-cameraFile.delete():" + delete);
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority is the package name plus .fileprovider; FileProvider throws if no
            // provider with that authority covering this path is declared for the app.
            cameraUri = FileProvider.getUriForFile(this, context.getPackageName() + ".fileprovider", cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (getPackageManager().resolveActivity(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivityForResult(cameraIntent, 101);
            }
        }
    }

    /**
     * Rechecks each requested permission with checkSelfPermission rather than reading
     * grantResults, and stops at the first denied one. If the system then says no rationale should
     * be shown, it opens the app's details page in Settings so the user can grant it there. The
     * camera opens only when the last state checked is granted; for example, an allowed single
     * CAMERA request gives state 0 and openCamera runs. requestCode is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionsResult--requestCode:" + requestCode
                + "--permissions:" + Arrays.toString(permissions) + "--grantResults:" + Arrays.toString(grantResults));
        int length = permissions.length;
        int state = 0;
        for (int i = 0; i < length; i++) {
            String currentPermission = permissions[i];
            state = ActivityCompat.checkSelfPermission(this, currentPermission);
            LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:" + currentPermission + "--state:" + state);
            // -1 is the value of PackageManager.PERMISSION_DENIED.
            if (state == -1) {
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, currentPermission);
                LogUtils.d(TAG, "onRequestPermissionsResult--shouldShowRequestPermissionRationale:" + shouldShowRequestPermissionRationale);
                if (!shouldShowRequestPermissionRationale) {//已禁止，跳前往设置
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(intent);
                    }
                }
                break;
            }
        }

        // length > 0 covers an empty permissions array, where state keeps its initial 0 and would
        // otherwise read as granted.
        if (length > 0 && state == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }


    /**
     * True only when external storage reports MEDIA_MOUNTED; otherwise the camera option stops
     * with a toast.
     */
    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Shows a date-time picker for one TextView, bounded from the current minute to the last day
     * of the year three years ahead. For a start in year Y, add(YEAR, 3) moves to Y+3, and setting
     * DAY_OF_YEAR to that year's actual maximum (365 or 366) lands on 31 December, keeping the
     * current hour and minute. This pattern matches the one used when validating and submitting,
     * which parse the chosen text back.
     */
    private void setDateDialog(final TextView view) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String nowTime = dateFormat.format(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 3);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        String lastTime = dateFormat.format(calendar.getTime());

        // 日期格式为yyyy-MM-dd HH:mm
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                view.setText(time);
            }
        }, nowTime, lastTime);
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

        customDatePicker.show(nowTime);
    }

    /**
     * The four type labels are fixed here. The chosen label replaces tv_event_type's text, and
     * that text, not the activityType field, is what the request sends as activityType.
     */
    private void showBottomWheelDialog() {
        List<String> datas = new ArrayList<>();
        datas.add("训练");
        datas.add("会议");
        datas.add("聚餐");
        datas.add("娱乐");
        final OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String tx = datas.get(options1);
                // Remembered so setSelectOptions reopens the wheel on the last choice.
                tv_event_type.setText(tx);
                select1 = options1;
            }
        }).setSelectOptions(select1).build();

        pickerView.setPicker(datas);
        pickerView.show();
    }

    /**
     * Any result other than RESULT_OK is ignored, so cancelling an edit, the map search, the
     * camera or the crop leaves the form as it was. Edited text comes back in the edit_text extra,
     * and the place comes back as JSON in SelectPoiItem.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case 60001:
                    if (null != data) {
                        String edit_text = data.getStringExtra("edit_text");
                        tv_event_title.setText(edit_text );
                    }
                    break;
                case 60002:
                    if (null != data) {
                        String edit_text = data.getStringExtra("edit_text");
                        tv_event_describe.setText(edit_text );
                    }
                    break;
                case 60003:
                    if (null != data) {
                        String edit_text = data.getStringExtra("edit_text");
                        tv_cost_for_entries.setText(edit_text);
                    }
                    break;
                case 60004:
                    if (null != data) {
                        String edit_text = data.getStringExtra("edit_text");
                        tv_entries_places_limit.setText( edit_text );
                    }
                    break;
                case EVENT_ADDRESS:
                    if (null != data) {
                        Gson gson = new Gson();
                        String requestJsonStr = data.getStringExtra("SelectPoiItem");
                        // Gson rebuilds the picked place from JSON. The whole object is kept
                        // because submitting needs its coordinates as well as the title shown
                        // here.
                        hpMapPoiItem = gson.fromJson(requestJsonStr, HPMapPoiItem.class);
                        if (hpMapPoiItem != null) {
                            String title = hpMapPoiItem.getTitle();
                            tv_event_location.setText(title);
                        }
                    }
                    break;

                // Gallery pick. For the avatar, the content URI is handed to the cropper; for the
                // poster, the URI is resolved to a file path and that file is uploaded uncropped.
                case 100:
                    if (null != data) {
                        Uri uri = data.getData();
                        LogUtils.d(TAG,"uri:"+uri);
                        String filePath = FileUtils.getRealPathByUri(context, uri);
                        LogUtils.d(TAG,"filePath:"+filePath);
                        if (!isPoster) {
                            beginCrop(uri);
                        } else {
                            uploadImg(new File(filePath));
                        }

                    } else {
                        LogUtils.d(TAG, "onActivityResult--REQUESTCODE_PICK data is null");
                    }
                    break;
                // Camera capture. The returned intent is not used, because the photo was written
                // through cameraUri into cameraFile, so the same avatar or poster split applies to
                // those fields.
                case 101:
                    LogUtils.d(TAG, "onActivityResult--isPoster:" + isPoster +"--cameraFile:" + cameraFile + "--cameraUri:"+cameraUri);
                    if (!isPoster) {
                        beginCrop(cameraUri);
                    } else {
                        uploadImg(cameraFile);
                    }
                    break;
                // Crop result. The square image sits in cropFile, the file behind the destination
                // URI that beginCrop gave the cropper.
                case Crop.REQUEST_CROP:
                    uploadImg(cropFile);
                    break;
            }
        }
    }

    /**
     * Destination of the square crop, read again when Crop.REQUEST_CROP returns.
     */
    private File cropFile;
    /**
     * Like openCamera, it deletes crop.jpg first so a new crop never shows the previous image,
     * then starts a square crop into a FileProvider URI. It does nothing if the external pictures
     * directory is unavailable.
     */
    private void beginCrop(Uri source) {
        File imgFileBase = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (imgFileBase != null) {
            String CAMERA_IMAGE_FILE_PATH = imgFileBase.getAbsolutePath() + "/crop.jpg";
            cropFile = new File(CAMERA_IMAGE_FILE_PATH);
            if (cropFile.exists()) {
                boolean delete = cropFile.delete();
                LogUtils.d(TAG, "beginCrop-cropFile.delete():" + delete);
            }
            Uri destination = FileProvider.getUriForFile(this, context.getPackageName() + ".fileprovider", cropFile);
            Crop.of(source, destination).asSquare().start(this);
        }
    }

    /**
     * Builds the JSON body from the current view texts and posts it. It relies on checkAllContent
     * having run: the four date texts must parse with the picker's pattern, or a ParseException is
     * thrown before any request. Times are sent as epoch milliseconds, an empty cost as "0", and
     * the place limit as its raw text.
     */
    private void createOtherTypesEventsRequest() throws ParseException, URISyntaxException {
        String editTextTitle = tv_event_title.getText().toString().trim();
        String editTextDescribe = tv_event_describe.getText().toString().trim();
        String openDateForEntries = tv_opening_date_for_entries.getText().toString();
        String closingDateForEntries = tv_closing_date_for_entries.getText().toString();
        String openDateForEvents = tv_opening_date_for_event.getText().toString();
        String closingDateForEvents = tv_closing_date_for_event.getText().toString();
        String entriesCost = tv_cost_for_entries.getText().toString().trim();
        String personLimit = tv_entries_places_limit.getText().toString().trim();

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Long signInStartTime = sdr.parse(openDateForEntries).getTime();
        Long signInEndTime = sdr.parse(closingDateForEntries).getTime();
        Long beginTime = sdr.parse(openDateForEvents).getTime();
        Long endTime = sdr.parse(closingDateForEvents).getTime();

        if (entriesCost.isEmpty()) {
            entriesCost = "0";
        }

        // The loading dialog opened here is closed in both the success and the error callback.
        LoadingDialogUtils.showLoadingDialog(context);

        String longitude = "";
        String latitude = "";
        String address = "";

        // Without a picked place, the three location values stay empty strings.
        if (hpMapPoiItem != null) {
            longitude = String.valueOf(hpMapPoiItem.getLongitude());
            latitude = String.valueOf(hpMapPoiItem.getLatitude());
            address = hpMapPoiItem.getTitle();
        }

        JSONObject requestJson = new JSONObject();
        try {
            // Fields are added on top of the base object from Utils.getBaseJsonObj; a
            // JSONException is only printed, and the request still goes out with whatever was
            // added.
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("name", editTextTitle);
            requestJson.put("activityType", tv_event_type.getText());
            requestJson.put("postImg", eventsImgBigUrl);
            requestJson.put("postImgSmall", eventsImgSmallUrl);
            requestJson.put("post", uploadBillUrl);
            requestJson.put("introduction", editTextDescribe);
            requestJson.put("signInStartTime", signInStartTime);
            requestJson.put("signInEndTime", signInEndTime);
            requestJson.put("startTime", beginTime);
            requestJson.put("endTime", endTime);
            requestJson.put("longitude", longitude);
            requestJson.put("latitude", latitude);
            requestJson.put("address", address);
            requestJson.put("cost", entriesCost);
            requestJson.put("maxPersonAmount", personLimit);
            requestJson.put("createUser", AppConfig.USER_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "createOtherTypesEventsRequest-requestJson:" + requestJson);

        new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/recreationActivity/addV2", requestJson,
                new Response.Listener<ResponseData>() {
                    // On success the screen returns RESULT_OK to its caller and closes. On
                    // failure, a positive value in the body is passed to RechargeActivity as
                    // difference; a body without value shows the server message; a body that is
                    // not JSON shows a plain failure toast.
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "createOtherTypesEventsRequest--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            boolean success = jsonObject.optBoolean("success");
                            String message = jsonObject.optString("message");
                            if (success) {
                                Utils.toastMessage(context, "创建成功！");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                if (jsonObject.has("value")) {
                                    double value = jsonObject.optDouble("value");
                                    if (value > 0) {
                                        Utils.toastMessage(context, "余额不足，请充值！");
                                        Intent intent = new Intent(context, RechargeActivity.class);
                                        intent.putExtra("difference", value);
                                        startActivity(intent);
                                    }
                                } else {
                                    Utils.toastMessage(context, "创建失败！" + message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.toastMessage(context, "创建失败！");
                        }
                    }
                }, new Response.ErrorListener() {
            // On a network failure the dialog is closed and the form stays filled, so the user can
            // submit again.
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "createOtherTypesEventsRequest--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(context, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Uploads one image under the image key of the file map, with type sport and compressAll true.
     * No loading dialog is shown here; the submit step waits on the URL fields instead.
     */
    public void uploadImg(File file) {
        // isPoster is copied now because the user may start another pick before this response
        // arrives, and the response must update the target chosen for this file.
        final boolean poster = isPoster;
        Map<String, String> request = Utils.getBaseParams();
        request.put("type", "sport");
        request.put("compressAll", "true");//压缩格式为所有尺寸
        Map<String, List<File>> mapList = new HashMap<String, List<File>>();
        List<File> list = new ArrayList<File>();
        list.add(file);
        mapList.put("image", list);
        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal", request, mapList,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "uploadImg--response:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                // For the poster only index 0 is used. The avatar needs index 0
                                // (large) and index 1 (small). getString throws JSONException when
                                // an index is absent, and the catch below swallows it. In that
                                // case the small URL is read first, so neither avatar URL changes.
                                JSONArray jsonArray = jsonObject.optJSONArray("value");
                                if (jsonArray != null) {
                                    if (poster) {
                                        LogUtils.d(TAG, "海报上传成功:" + jsonArray.getString(0));//大图
                                        uploadBillUrl = jsonArray.getString(0);
                                        // Glide skips its memory and disk caches because
                                        // camera.jpg and crop.jpg are reused paths, and a cached
                                        // entry for the same path would show the previous picture.
                                        Glide.with(CreateOtherTypesEventsActivity.this).load(file)
                                                .apply(RequestOptions.skipMemoryCacheOf(true))
                                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                                .into(iv_event_bill_small);
                                    } else {
                                        LogUtils.d(TAG, "头像上传成功:" + jsonArray.getString(0));//大图
                                        eventsImgSmallUrl = jsonArray.getString(1);
                                        eventsImgBigUrl = jsonArray.getString(0);
                                        Glide.with(CreateOtherTypesEventsActivity.this).load(file)
                                                .apply(RequestOptions.skipMemoryCacheOf(true))
                                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                                .into(iv_event_head);
                                    }
                                }
                            } else {
                                String message = jsonObject.optString("message");
                                Utils.toastMessage(CreateOtherTypesEventsActivity.this, message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            // A network error only shows a toast; the URL fields are untouched.
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadImg--error:" + error.getMessage());
                Utils.toastMessage(context, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast: title, the
     * four times, avatar, poster, time order, then place limit. The cost may be empty. Only when
     * everything passes does it start the submit poll; a ParseException from the date texts goes
     * up to onSubmit.
     */
    public void checkAllContent() throws ParseException {
        //活动命名
        String editTextTitle = tv_event_title.getText().toString().trim();
        //报名开始时间
        String openDateForEntries = tv_opening_date_for_entries.getText().toString();
        //报名结束时间
        String closingDateForEntries = tv_closing_date_for_entries.getText().toString();
        //活动开始时间
        String openDateForEvents = tv_opening_date_for_event.getText().toString();
        //活动结束时间
        String closingDateForEvents = tv_closing_date_for_event.getText().toString();
        //报名费用
        String entriesCost = tv_cost_for_entries.getText().toString().trim();
        //人数限制
        String personLimit = tv_entries_places_limit.getText().toString().trim();


        if (editTextTitle.isEmpty()) {
            Utils.toastMessage(this, "请填写活动名称");
            return;
        }
        if (openDateForEntries.isEmpty()) {
            Utils.toastMessage(this, "请设置报名开始时间");
            return;
        }

        if (closingDateForEntries.isEmpty()) {
            Utils.toastMessage(this, "请设置报名结束时间");
            return;
        }

        if (openDateForEvents.isEmpty()) {
            Utils.toastMessage(this, "请设置活动开始时间");
            return;
        }

        if (closingDateForEvents.isEmpty()) {
            Utils.toastMessage(this, "请设置活动结束时间");
            return;
        }

        if (eventsImgBigUrl == null || eventsImgBigUrl.equals("")) {
            Utils.toastMessage(this, "请上传活动头像");
            return;
        } else if (uploadBillUrl == null || uploadBillUrl.equals("")) {
            Utils.toastMessage(this, "请上传活动海报！");
            return;
        } else {
            // Time-order rule: sign-up start must come before sign-up end, event start and event
            // end, and event end must come after event start and sign-up end. For example, sign-up
            // from 09:00 to 10:00 with the event from 10:30 to 12:00 passes, while an event ending
            // at 09:30 fails the second test. Sign-up end is not compared with event start.
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Long signInStartTime = sdr.parse(openDateForEntries).getTime();
            Long signInEndTime = sdr.parse(closingDateForEntries).getTime();
            Long beginTime = sdr.parse(openDateForEvents).getTime();
            Long endTime = sdr.parse(closingDateForEvents).getTime();
            if (signInStartTime < signInEndTime && signInStartTime < beginTime && signInStartTime < endTime) {
                if (endTime > beginTime && endTime > signInEndTime) {
                    if (entriesCost.isEmpty()) {
                        //报名费用可为空，提交时按0处理
                    }
                    if (personLimit.isEmpty()) {
                        Utils.toastMessage(this, "请设置参与活动的人数限制");
                    } else {
                        // The runnable reposts itself every 1000 ms while any of the three URLs is
                        // empty. Once all are set, it closes this loading dialog, drops any
                        // pending copy and submits; createOtherTypesEventsRequest then opens its
                        // own dialog.
                        LoadingDialogUtils.showLoadingDialog(context);
                        // 轮询等待图片地址就绪后再提交
                        runnable = () -> {
                            if (uploadBillUrl.equals("") || eventsImgBigUrl.equals("") || (eventsImgSmallUrl.equals(""))) {
                                handler.postDelayed(runnable, 1000);
                            } else {
                                LoadingDialogUtils.closeLoadingDialog();
                                handler.removeCallbacks(runnable);
                                try {
                                    createOtherTypesEventsRequest();
                                } catch (ParseException | URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // A 0 ms delay runs the first check on the handler's next turn rather than
                        // inside this call.
                        handler.postDelayed(runnable, 0);
                    }
                } else {
                    Utils.toastMessage(this, "活动结束时间应大于其它时间");
                }
            } else {
                Utils.toastMessage(this, "报名开始时间应小于其它时间");
            }
        }
    }

    /**
     * Submit button hook from the base screen. A date text that fails to parse is only printed, so
     * the form stays open with no message.
     */
    @Override
    protected void onSubmit() {
        try {
            checkAllContent();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a pending submit poll so it cannot post a request or touch dialogs after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

}
