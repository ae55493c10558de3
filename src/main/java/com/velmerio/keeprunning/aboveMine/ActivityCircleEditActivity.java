/*
 * Screen for writing a text post (up to 500 characters) tied to an activity and attaching up to
 * three images from the camera or the gallery before publishing it. initView loads the activity
 * from Realm using the "activityId" intent extra, attaches the length watcher and puts a
 * three-column grid adapter on the image list. The trailing add tile opens the source dialog; the
 * camera path goes through the permission check to openCamera, and both sources return through
 * onActivityResult. onActivityResult appends a File to imgFileList, a decoded Bitmap to bitmapList
 * and the same Bitmap to the adapter, all at the same index. onSubmit either uploads every file in
 * one multipart request and then publishes with the comma-joined server paths, or publishes
 * straight away when no image is attached.
 */
package com.velmerio.keeprunning.aboveMine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.ActivityBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.BitmapUtils;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子编辑界面
 */
public class ActivityCircleEditActivity extends BaseTitleActivity {
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * The activity itself, used for toasts, inflating item views and reading display size for
     * decoding.
     */
    private Context mContext = this;

    private TextView tv_left_count;
    private EditText et_context;
    private RelativeLayout rl_contView;


    /**
     * Upper bound enforced by mTextWatcher, counted as Editable.length(), so UTF-16 units rather
     * than visible glyphs.
     */
    private final int MAX_LENGTH = 500;
    private RecyclerView recyclerView_img;

    private RunCircleEditAdapter myAdapter;
    /**
     * Set to false each time the source dialog opens and to true when the camera option is tapped.
     */
    private boolean isClickTakePic = false;//是否点击了拍照上传
    /**
     * Suffix for camera output file names (camera1.jpg, camera2.jpg, ...); it grows after every
     * image added from either source, so the next shot gets a fresh name.
     */
    private int cameraCount = 1;
    /**
     * Absolute path the camera app writes to; it is kept in the saved state because the activity
     * can be recreated while the camera app is in front, and onActivityResult needs it to find the
     * photo.
     */
    private String cameraPath;
    /**
     * Files to upload, index-aligned with bitmapList and the adapter data; every add and delete
     * must touch all three at the same index.
     */
    private List<File> imgFileList = new ArrayList<>();
    /**
     * Decoded previews; its size is the number of attached images, used as the insert position and
     * to cap the gallery pick at 3 in total.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Reset in onSubmit. The post is published once the single upload request has succeeded.
     */
    private int uploadSuccessCount;
    /**
     * Comma-joined original-image paths returned by the upload, sent as "pictures"; stays "" when
     * no image is attached.
     */
    private String allSrcImagesPath;
    /**
     * Comma-joined thumbnail paths returned by the upload, sent as "smallPictures"; stays "" when
     * no image is attached.
     */
    private String allSmallImagesPath;

    /**
     * Detached copy of the Realm object so it can still be read after the Realm is closed; its id
     * is sent as "activityId".
     */
    private ActivityBean activityBean;

    /**
     * 编辑框最大输入字数监听
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Reads the EditText's own text. Example: a paste reaching 520 characters with the
            // cursor at 520 is cut to the first 500, the cursor is clamped to 500 and the toast is
            // shown; with the cursor at 10 the tail is dropped silently and the cursor stays at
            // 10.
            Editable editable = et_context.getText();
            int length = editable.length();
            if (length > MAX_LENGTH) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                String newStr = str.substring(0, MAX_LENGTH);
                // setText runs the watcher again, but the new length is exactly MAX_LENGTH, so the
                // branch is not taken a second time.
                et_context.setText(newStr);
                // setText replaces the content, so the Editable is fetched again before the
                // selection is placed on it.
                editable = et_context.getText();
                int newLen = editable.length();
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();

                    Utils.toastMessage(mContext ,
                            "最多只能输入" + MAX_LENGTH + "个字哦");
                }
                Selection.setSelection(editable, selEndIndex);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The guard skips updating the label whenever the remaining count would be negative.
            int left_count = MAX_LENGTH - s.length();
            if (left_count >= 0) {

                tv_left_count.setText("还可以输入" + left_count + "字");
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path so a photo taken before recreation can still be located
        // in onActivityResult.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected View setContView() {

        return View.inflate(this, R.layout.activity_run_circle_edit, null);
    }

    @Override
    protected void initView() {
        super.initView();

        isShowBack(true);
        tv_submit.setText("发布");
        isShowSubmit(true);
        setTitle("发布动态");

        // The id is matched against the "id" field of ActivityBean in the default Realm.
        String activityId = getIntent().getStringExtra("activityId");

        Realm realm = Realm.getDefaultInstance();
        ActivityBean activityBeanFromRealm = realm.where(ActivityBean.class)
                .equalTo("id" ,activityId).findFirst();

        // finish() only schedules closing, so the view setup below still runs while activityBean
        // stays null.
        if (activityBeanFromRealm == null){
            realm.close();
            LogUtils.d(TAG, "initView--activityBeanFromRealm is null & activityId:" + activityId);
            Utils.toastMessage(this ,"数据有误");
            finish();
        }else {
            // copyFromRealm makes an unmanaged copy; reading a managed object after realm.close()
            // would not work.
            activityBean = realm.copyFromRealm(activityBeanFromRealm);
            realm.close();
        }


        rl_contView = (RelativeLayout) findView(R.id.rl_contView);

        et_context = (EditText) findView(R.id.et_context);

        tv_left_count = (TextView) findView(R.id.tv_left_count);

        //图片列表
        recyclerView_img = (RecyclerView) findView(R.id.recyclerView_img);

        //点击添加图片
        myAdapter = new RunCircleEditAdapter(mContext);
        //编辑框最大长度限制
        et_context.addTextChangedListener(mTextWatcher);

        //图片选择
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(
                3 ,
                StaggeredGridLayoutManager.VERTICAL);//网格布局

        // Three columns match the three-image cap, so the images and the add tile fit in one row.
        recyclerView_img.setLayoutManager(gridLayoutManager);
        recyclerView_img.setAdapter(myAdapter);


    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void onSubmit() {
        // Empty or whitespace-only text stops here with a toast, before any upload state is reset;
        // the published content is the untrimmed text.
        super.onSubmit();

        String content = et_context.getText().toString().trim();

        if (TextUtils.isEmpty(content)){

            Utils.toastMessage(mContext ,"您还没有输入内容哦！");
            return;
        }

        // The counter and the joined paths are reset on every submit, so a retry after a failed
        // upload starts from scratch.
        uploadSuccessCount = 0;

        allSrcImagesPath = "";
        allSmallImagesPath = "";

        Map<String, String> stringParam = Utils.getBaseParams();

        LogUtils.d(TAG, "onSubmit--imgFileList.size():" + imgFileList.size());

        // The loading dialog opened here is closed by whichever callback ends the flow: an upload
        // failure or the publish response.
        LoadingDialogUtils.showLoadingDialog(this);

        // With images, publishing waits for the upload callback; without images, it runs directly
        // with empty picture fields.
        if (imgFileList.size() > 0) {

            uploadCircleImgFile(imgFileList ,stringParam);

        }else {

            publishCirclePost();
        }
    }

    /**
     * Sends every file under the one multipart key "imageFiles", with the base params as form
     * fields. On success it joins srcImagesPath and smallImagesPath onto the running strings (""
     * then "a" gives "a"; a further "b" would give "a,b") and then calls publishCirclePost,
     * leaving the loading dialog open for it to close.
     */
    private void uploadCircleImgFile(List<File> imgFileList, Map<String, String> stringParam) {
        LogUtils.d(TAG, "onSubmit--uploadCircleImgFile:" + stringParam);
        final Map<String, List<File>> fileParam = new HashMap<>();

        fileParam.put("imageFiles", imgFileList);

        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/upload/imageFile", stringParam, fileParam ,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "uploadCircleImgFile--response:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());

                            boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                            if (success) {
                                JSONObject value = jsonObject.optJSONObject("value");
                                String srcImagesPath = value.optString("srcImagesPath");

                                // Empty paths are skipped so no stray commas end up in the joined
                                // string.
                                if (!"".equals(srcImagesPath)){
                                    if ("".equals(allSrcImagesPath)){

                                        allSrcImagesPath = allSrcImagesPath + srcImagesPath;
                                    }else {

                                        allSrcImagesPath = allSrcImagesPath + "," + srcImagesPath;
                                    }

                                }

                                String smallImagesPath = value.optString("smallImagesPath");

                                if (!"".equals(smallImagesPath)){
                                    if ("".equals(allSmallImagesPath)){

                                        allSmallImagesPath = allSmallImagesPath + smallImagesPath;
                                    }else {

                                        allSmallImagesPath = allSmallImagesPath + "," + smallImagesPath;
                                    }
                                }

                                uploadSuccessCount ++;

                                LogUtils.d(TAG, "uploadSuccessCount:" + uploadSuccessCount);

                                // All files go in one request, so publishCirclePost runs once
                                // that single response has succeeded.
                                if (uploadSuccessCount == 1){

                                    publishCirclePost();
                                    LogUtils.d(TAG, "allSrcImagesPath:" + allSrcImagesPath + "--allSmallImagesPath:" + allSmallImagesPath);
                                }
                            } else {
                                // On failure the dialog is closed but the text and images stay, so
                                // the user can submit again.
                                LoadingDialogUtils.closeLoadingDialog();
                                Utils.toastMessage(ActivityCircleEditActivity.this,
                                        "当前网络不给力，请稍后再试");
                            }
                        } catch (JSONException e) {
                            // An unparsable body is handled the same way as a reported failure.
                            e.printStackTrace();
                            LoadingDialogUtils.closeLoadingDialog();
                            Utils.toastMessage(ActivityCircleEditActivity.this,
                                    "当前网络不给力，请稍后再试");

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // Transport failures reach this listener as an IOException.
                LogUtils.d(TAG, "uploadCircleImgFile--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(ActivityCircleEditActivity.this,
                        "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * 发贴接口调用
     */
    private void publishCirclePost() {

        // Sends the full text, both joined path strings (possibly ""), and the activity id as form
        // fields. Whatever the outcome the loading dialog is closed and the screen finishes;
        // RESULT_OK is set only on success, so the caller can tell a published post apart.
        Map<String, String> requestParams = Utils.getBaseParams();

        requestParams.put("content" ,et_context.getText().toString());
        requestParams.put("pictures" ,allSrcImagesPath);
        requestParams.put("smallPictures" ,allSmallImagesPath);
        requestParams.put("activityId" ,activityBean.getId());

        LogUtils.d(TAG, "publishCirclePost-requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/publish/activityCirclePost", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {

                        LogUtils.d(TAG, "publishCirclePost--response:" + response.toString());

                        // Closed before parsing so the dialog never outlives the screen, even when
                        // parsing throws.
                        LoadingDialogUtils.closeLoadingDialog();

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());

                            boolean success = jsonObject.optBoolean("success");

                            if (success){
                                Utils.toastMessage(ActivityCircleEditActivity.this ,"发贴成功!");
                                setResult(RESULT_OK);
                            }else {

                                Utils.toastMessage(ActivityCircleEditActivity.this ,"发贴失败！");
                            }

                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response also finishes the screen, but without a result
                            // code.
                            finish();

                        }
                    } //end-onResponse
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "publishCirclePost--error:" + error.getMessage());

                LoadingDialogUtils.closeLoadingDialog();

                Utils.toastMessage(ActivityCircleEditActivity.this,
                        "删除失败，请稍后重试！");
            }
        });

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * 展示上传方式对话框
     */
    private void showChoosePhoteDialog() {

        // Reset on every dialog opening; only the camera option sets it to true.
        isClickTakePic = false;

        new BaseBottomDialog.Builder(this)
                .setTitle("请选择图片来源" ,-10066330)
                .addOption("拍照上传" ,-12940545 ,new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        isClickTakePic = true;
                        // The camera writes into the app's external files directory, so mounted
                        // external storage is needed first.
                        if (hasSdcard()) {

                            checkAppPermissions();
                        } else {
                            Utils.toastMessage(ActivityCircleEditActivity.this, "未找到存储卡，无法存储照片！");
                        }
                    }
                })

                .addOption("本地图库" ,-12940545 ,new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {

                        // Request code 188 must match the gallery branch in onActivityResult. At
                        // most enough images to reach 3 in total can be picked per call.
                        PictureSelector.create(ActivityCircleEditActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(3 - bitmapList.size())
                                .minSelectNum(1)
                                .selectionMode(2)
                                .isCamera(false)
                                .forResult(188);
                    }
                })
               .setCanceledOnTouchOutside(true).create().show();
    }

    /**
     * With the camera permission already granted it opens the camera at once. Otherwise it shows
     * an explanation sheet: "暂不授权" only dismisses it, while the other button asks the system with
     * request code 100, whose answer arrives in onRequestPermissionsResult.
     */
    private void checkAppPermissions() {
        int cameraPermission = ActivityCompat.checkSelfPermission(this ,
                Manifest.permission.CAMERA);

        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            openCamera();

        }else {
            BottomSheetDialog dialog = new BottomSheetDialog(this ,R.style.BottomSheetDialog);
            dialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions);
            dialog.show();

            final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_request_permissions_title);
            final TextView tv_detail = (TextView) dialog.findViewById(R.id.tv_request_permissions_detail);
            tv_title.setText("开启相机权限");
            tv_detail.setText("拍照功能，需授权设备[相机权限]");

            final TextView tv_not_set = (TextView) dialog.findViewById(R.id.tv_permissions_not_set);
            final TextView tv_set = (TextView) dialog.findViewById(R.id.tv_permissions_set);

            tv_not_set.setText("暂不授权");

            tv_not_set.setOnClickListener(v -> {
                dialog.dismiss();

            });

            tv_set.setOnClickListener(v -> {
                dialog.dismiss();

                ActivityCompat.requestPermissions(this ,
                        new String[]{Manifest.permission.CAMERA} ,100);

            });

        }
    }

    /**
     * Builds the output path in the app's external pictures directory, e.g. cameraCount 1 gives
     * ".../camera1.jpg", and wraps it in a FileProvider content URI. The authority string must
     * match the provider declared for the app. Request code 101 must match the camera branch in
     * onActivityResult; nothing happens when the directory is null.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (storageDir != null) {
            cameraPath = storageDir.getAbsolutePath() + "/camera" + cameraCount + ".jpg";
            LogUtils.d(TAG, "grantResult--cameraPath:" + cameraPath);
            Uri captureUri = FileProvider.getUriForFile(this, "com.velmerio.keeprunning.fileprovider", new File(cameraPath));

            //指定图片输出地址
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

            // Adds a read grant for the URI to the intent sent to the camera app.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivityForResult(cameraIntent, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LogUtils.d(TAG, "onRequestPermissionsResult--requestCode:" + requestCode + "--permissions:" + Arrays.toString(permissions) + "--grantResults:" + Arrays.toString(grantResults));

        // requestCode is not checked, and each permission's current state is re-queried instead of
        // reading grantResults. With an empty permissions array, state is the camera
        // permission's current state.
        int state = ActivityCompat.checkSelfPermission(this ,
                Manifest.permission.CAMERA);
        // Granted permissions are skipped; at the first denied one the loop ends. When no
        // rationale should be shown for it, the app's system settings page is opened instead.
        // Example: [CAMERA] granted leaves state GRANTED and the camera opens; denied with
        // rationale true breaks with DENIED and nothing opens.
        for (String currentPermission : permissions) {
            state = ActivityCompat.checkSelfPermission(ActivityCircleEditActivity.this ,
                    currentPermission);
            LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:" + currentPermission + "--state:" + state);
            if (state != PackageManager.PERMISSION_DENIED) {
                continue;
            }

            boolean can = ActivityCompat.shouldShowRequestPermissionRationale(this ,
                    currentPermission);
            LogUtils.d(TAG, "onRequestPermissionsResult--shouldShowRequestPermissionRationale:" + can);
            if (!can) {
                Uri packageUri = Uri.parse("package:" + getPackageName());

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);

                // Resolving first avoids starting an intent that no installed activity can handle.
                if (getPackageManager().resolveActivity(intent ,PackageManager.MATCH_DEFAULT_ONLY) != null){
                    startActivity(intent);
                }
            }
            break;
        }

        // state holds the result of the last permission checked, or the camera state when the loop
        // never ran.
        if (state == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the lists and the adapter change only for a successful
        // capture or pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101: {

                    if (hasSdcard()) {
                        // The photo is taken only if the camera app actually wrote the file at
                        // cameraPath.
                        File scoreFile = new File(cameraPath);
                        if (scoreFile.exists()) {

                            imgFileList.add(scoreFile);

                            Bitmap bitmap = BitmapUtils.myDecodeFile(cameraPath, Utils.getDisplayWidth(mContext),
                                    Utils.getDisplayHeight(mContext));

                            // The insert index is read before bitmapList grows, so the new image
                            // lands just before the add tile; e.g. with 2 images it goes to index
                            // 2 and the add tile moves to 3, where it is hidden.
                            myAdapter.add(bitmap, bitmapList.size());

                            bitmapList.add(bitmap);

                            cameraCount++;
                        }
                    } else {
                        Utils.toastMessage(this, "未找到存储卡，无法存储照片！");
                    }

                }
                break;
                case 188: {
                    // Each picked item is added through its real path; items whose file does not
                    // exist are skipped, so the three lists stay aligned.
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia image : images) {

                        File scoreFile = new File(image.getRealPath());
                        if (scoreFile.exists()) {

                            imgFileList.add(scoreFile);

                            Bitmap bitmap = BitmapUtils.myDecodeFile(image.getRealPath(), Utils.getDisplayWidth(mContext),
                                    Utils.getDisplayHeight(mContext));
                            myAdapter.add(bitmap, bitmapList.size());

                            bitmapList.add(bitmap);

                            // Also advanced for gallery images, which keeps later camera file
                            // names unique.
                            cameraCount++;
                        }

                    }
                }
                break;
            }
        }
    }

    /**
     * 检查是否存在存储卡
     * @return 返回存储卡是否存在
     */
    private boolean hasSdcard() {

        // MEDIA_MOUNTED is the state in which external storage can be read and written.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    @Override
    protected void onBack() {
        super.onBack();

        // Hides the soft keyboard after the base back handling.
        InputMethodUtils.hideKeyboard(this);
    }


    /**
     * Items are the attached bitmaps followed by one trailing add tile, so the item count is the
     * bitmap count plus one and picture positions map straight to list indexes.
     */
    private class RunCircleEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The two view types only need to differ; getItemViewType and onCreateViewHolder compare
         * against them.
         */
        private final int PHONO_TYPE = 123;
        private final int ADD_TYPE = 456;

        private List<Bitmap> mAdapterData = new ArrayList<Bitmap>();
        private Context mContext;

        RunCircleEditAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == ADD_TYPE){
                View view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_run_circle_photo_add,
                                parent, false);
                return new AddImgViewHolder(view);
            }else {
                View view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_run_circle_photo, parent, false);

                return new SelectedImgViewHolder(view);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            LogUtils.d(TAG, "onBindViewHolder--position:" + position);

            if (holder instanceof AddImgViewHolder){
                AddImgViewHolder mHolder = (AddImgViewHolder) holder;
                // The add tile sits at the index equal to the number of images, so at position 3
                // three images are present and it is hidden with GONE, taking up no space.
                if (position >= 3){

                    mHolder.itemView.setVisibility(View.GONE);
                }else {

                    mHolder.itemView.setVisibility(View.VISIBLE);
                }
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChoosePhoteDialog();
                    }
                });
            }else if (holder instanceof SelectedImgViewHolder){
                SelectedImgViewHolder mHolder = (SelectedImgViewHolder) holder;
                // Picture positions come before the add tile, so position indexes mAdapterData
                // directly.
                Bitmap bitmap = mAdapterData.get(position);

                mHolder.iv_item_header.setImageBitmap(bitmap);

                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the adapter position, which is also the page index in the
                        // bitmapList-based viewer.
                        showImageDetail(position);
                    }
                });

                mHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same index is removed from the files, the bitmaps and the adapter
                        // data. The captured position stays current because remove calls
                        // notifyDataSetChanged, which rebinds every holder with its new position.
                        imgFileList.remove(position);
                        bitmapList.remove(position);
                        remove(position);


                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // The extra item is the add tile.
            return mAdapterData.size() + 1;
        }

        /**
         * 获取item布局类型。
         *
         * @param position item位置。
         * @return 最后一项为添加按钮类型，其余为图片类型
         */
        @Override
        public int getItemViewType(int position) {
            // Only the last position, equal to the image count, is the add tile.
            if (position == mAdapterData.size()){
                return ADD_TYPE;
            }else {
                return PHONO_TYPE;
            }
        }

        /**
         * 移除指定位置的图片
         *
         * @param position 要移除的位置。
         */
        protected void remove(int position) {

            mAdapterData.remove(position);
            // A full refresh rebinds every holder so the captured positions and the add tile's
            // visibility are recomputed.
            notifyDataSetChanged();

        }

        /**
         * 移除adapter的所有数据
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        public void add(Bitmap bitmap, int position) {

            // Full refresh rather than a single insert so the add tile is rebound and hides once
            // three images are present.
            mAdapterData.add(position, bitmap);
            notifyDataSetChanged();

        }


        private void addAll(List<Bitmap> bitmapList) {

            mAdapterData.addAll(mAdapterData.size(), bitmapList);

            notifyItemRangeInserted(mAdapterData.size(), bitmapList.size());
        }

        private class SelectedImgViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_item_header;
            ImageView iv_delete;

            /**
             * Holds the preview image and the delete button of one attached picture.
             */
            SelectedImgViewHolder(View itemView) {
                super(itemView);

                iv_item_header = (ImageView) itemView.findViewById(R.id.iv_item_header);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }

        private class AddImgViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_item_header_add;

            /**
             * Holds the add tile that opens the source dialog.
             */
            AddImgViewHolder(View itemView) {
                super(itemView);

                iv_item_header_add = (ImageView) itemView.findViewById(R.id.iv_item_header_add);
            }
        }
    }

    /**
     * 展示图片详情
     * @param imgPosition 图片在列表中的位置
     */
    private void showImageDetail(int imgPosition) {

        // Builds a fresh full-screen, focusable popup holding a ViewPager with one page per bitmap
        // in bitmapList, opens it at imgPosition, and dismisses it when any image is tapped.
        View contentView = View.inflate(this, R.layout.popup_albums_image_detail, null);

        ViewPager vp_albums = (ViewPager) contentView.findViewById(R.id.vp_albums);

        final PopupWindow albumsPopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        List<View> albumsList = new ArrayList<>();

        for (int i = 0; i < bitmapList.size(); i++) {
            RelativeLayout scoreInfoView = (RelativeLayout) LayoutInflater.from(
                    mContext).inflate(R.layout.popup_circle_edit_image_detail, null, false);
            ImageView imageView = (ImageView) scoreInfoView.findViewById(R.id.iv_circle_edit_image_detail);
            imageView.setImageBitmap(bitmapList.get(i));

            albumsList.add(scoreInfoView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (albumsPopupWindow.isShowing()) {
                        albumsPopupWindow.dismiss();
                    }
                }
            });
        }

        vp_albums.setAdapter(new MyViewPagerAdapter(albumsList));
        vp_albums.setCurrentItem(imgPosition);

        // Dark backdrop behind the pages; with clipping disabled the popup window may extend past
        // the screen bounds.
        albumsPopupWindow.setBackgroundDrawable(new ColorDrawable(0xff222222));
        albumsPopupWindow.setClippingEnabled(false);

        albumsPopupWindow.setOutsideTouchable(true);
        albumsPopupWindow.setFocusable(true);
        albumsPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // rl_contView serves only as the anchor whose window the popup attaches to; CENTER with
        // zero offsets centres the popup.
        albumsPopupWindow.showAtLocation(rl_contView, Gravity.CENTER, 0, 0);
    }

    /**
     * Pager over views that are built in advance: instantiateItem adds the page view and returns
     * that same view as its key, which is why isViewFromObject can compare by identity, and
     * destroyItem removes it again.
     */
    private class MyViewPagerAdapter extends PagerAdapter {

        private List<View> mAlbumsList;

        public MyViewPagerAdapter(List<View> albumsList) {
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
