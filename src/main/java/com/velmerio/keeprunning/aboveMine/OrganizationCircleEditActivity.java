/*
 * Lets a user write a text post with up to three photos and publish it to an organization's
 * circle. initView loads the organization from Realm using the "OrgId" extra, then sets up the
 * character counter and the photo grid. Photos come from the camera (request 101, after a camera
 * permission check) or the gallery picker (request 188). Each photo is appended in step to
 * imgFileList, bitmapList and the adapter. onSubmit uploads all queued files in one multipart
 * request and collects the returned paths, then publishCirclePost sends the text, the paths and
 * the group id.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.OrgInfoModel;
import com.velmerio.keeprunning.utils.BitmapUtils;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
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

public class OrganizationCircleEditActivity extends BaseTitleActivity {
    /**
     * Log tag taken from the runtime class name, so every log line from this screen carries it.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * This activity, used as the context for adapter inflation, toasts and the preview pages.
     */
    private Context mContext = this;
    private EditText et_context;
    private TextView tv_left_count;
    /**
     * Enforced by mTextWatcher, which truncates longer text and shows how many characters remain.
     */
    private final int MAX_LENGTH = 500;//输入框最大字数限制
    private RecyclerView recyclerView_img;
    /**
     * Comma-joined list built from upload responses and sent as "pictures"; onSubmit resets it to
     * "" on every attempt.
     */
    private String allSrcImagesPath;//所有原始图片地址集
    private String allSmallImagesPath;//所有缩略图地址集
    /**
     * Set by openCamera just before the camera app starts, and read back when request 101 returns.
     */
    private String cameraPath;//相机拍摄照片地址
    /**
     * Compared with imgFileList.size() to decide when every queued file has been uploaded.
     */
    private int uploadSuccessCount;//上传成功图片个数
    private RelativeLayout rl_contView;
    private RunCircleEditAdapter myAdapter;
    /**
     * A detached copy, so it stays usable after the Realm instance is closed; it supplies the
     * watermark, the logo and the group id.
     */
    private OrgInfoModel orgInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves cameraPath under the same key that onCreate reads back.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected View setContView() {
        View view = View.inflate(this, R.layout.activity_run_circle_edit, null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        tv_submit.setText("发布");
        isShowSubmit(true);
        setTitle("新的动态");
        // The extra must match the "id" field of a stored OrgInfoModel; the query returns the
        // first match.
        String orgId = getIntent().getStringExtra("OrgId");
        Realm realm = Realm.getDefaultInstance();
        OrgInfoModel orgInfoModel_realm = realm.where(OrgInfoModel.class).equalTo("id",orgId).findFirst();
        // With no matching organization, the Realm is closed, the id is logged, an error toast is
        // shown and the activity finishes.
        if (orgInfoModel_realm == null){
            realm.close();
            LogUtils.d(TAG, "initView--orgInfoModel_realm is null & orgId:"+orgId);
            Utils.toastMessage(this,"数据有误");
            finish();
        }else {
            // The copy is taken before close(), because the managed object cannot be read after
            // its Realm is closed.
            orgInfoModel = realm.copyFromRealm(orgInfoModel_realm);
            realm.close();
        }

        rl_contView = findView(R.id.rl_contView);
        et_context = findView(R.id.et_context);
        tv_left_count = findView(R.id.tv_left_count);
        recyclerView_img = findView(R.id.recyclerView_img);
        myAdapter = new RunCircleEditAdapter(mContext);

        //设置输入框有多少字的限制
        et_context.addTextChangedListener(mTextWatcher);

        // Three columns fit the three-photo limit plus the trailing add tile on one or two rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView_img.setLayoutManager(staggeredGridLayoutManager);
        recyclerView_img.setAdapter(myAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        if (TextUtils.isEmpty(et_context.getText().toString().trim())){
            Utils.toastMessage(mContext,"您还没有输入内容哦！");
        }
        else {
            // The accumulators are reset on each attempt, so a retry after a failed upload does
            // not carry paths from the earlier attempt.
            uploadSuccessCount = 0;
            allSrcImagesPath = "";
            allSmallImagesPath = "";

            // The same base parameter map is passed into the upload, which adds watermarkPath to
            // it; the publish step builds a fresh map of its own.
            Map<String,String> stringParams = Utils.getBaseParams();
            LogUtils.d(TAG,"onSubmit--imgFileList.size():"+ imgFileList.size());
            // The loading dialog stays open until the publish response arrives, or until an upload
            // failure or network error closes it.
            LoadingDialogUtils.showLoadingDialog(this);

            //如果有图片，先上传照片
            if (imgFileList.size() > 0){
                uploadCircleImgFile(imgFileList,stringParams);
            }
            //没有照片，直接上传文字内容
            else {
                publishCirclePost();
            }
        }
    }

    /**
     * Sends every file under the "imageFiles" part in a single POST together with the string
     * parameters. It parses the JSON body for "success", then reads srcImagesPath and
     * smallImagesPath from "value" and appends them to the running lists.
     */
    private void uploadCircleImgFile(List<File> upLoadImgList,Map<String,String> stringParams){
        // An empty watermark falls back to the organization logo as the watermark sent to the
        // server.
        stringParams.put("watermarkPath", "".equals(orgInfoModel.getWatermark()) ? orgInfoModel.getLogo() : orgInfoModel.getWatermark());
        LogUtils.d(TAG, "onSubmit--uploadCircleImgFile:" + stringParams);
        Map<String, List<File>> objectParams = new HashMap<>();
        objectParams.put("imageFiles", upLoadImgList);
        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/upload/imageFile", stringParams, objectParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "uploadCircleImgFile--response:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());

                            // On success both path lists grow and the count rises by the batch
                            // size. Because onSubmit passes the whole imgFileList, one successful
                            // response for 3 files takes the count from 0 to 3 and meets the
                            // publish condition below.
                            if (NullableJSONObjectUtils.getBoolean(jsonObject,"success")) {
                                JSONObject value = jsonObject.optJSONObject("value");
                                //原图片
                                String srcImagesPath = value.optString("srcImagesPath");
                                // Empty strings are skipped so the result never gains a stray
                                // comma. For example, "" plus "a.jpg,b.jpg" gives "a.jpg,b.jpg",
                                // and a further "c.jpg" would give "a.jpg,b.jpg,c.jpg".
                                if (!"".equals(srcImagesPath)) {
                                    if ("".equals(allSrcImagesPath)) {
                                        allSrcImagesPath += srcImagesPath;
                                    } else {
                                        allSrcImagesPath += "," + srcImagesPath;
                                    }
                                }
                                //缩略图
                                String smallImagesPath = value.optString("smallImagesPath");
                                if (!"".equals(smallImagesPath)) {
                                    if ("".equals(allSmallImagesPath)) {
                                        allSmallImagesPath += smallImagesPath;
                                    } else {
                                        allSmallImagesPath += "," + smallImagesPath;
                                    }
                                }
                                //表示上传成功的图片个数
                                uploadSuccessCount += upLoadImgList.size();
                                LogUtils.d(TAG, "uploadSuccessCount:" + uploadSuccessCount);
                                // The post is published only when the number of files covered by
                                // successful upload responses equals the number of queued files. Any failed response
                                // closes the dialog and skips publishing, so the user has to
                                // submit again.
                                if (uploadSuccessCount == imgFileList.size()) {
                                    publishCirclePost();
                                    LogUtils.d(TAG, "allSrcImagesPath:" + allSrcImagesPath + "--allSmallImagesPath:" + allSmallImagesPath);
                                }
                            } else {
                                // A response without success closes the dialog and leaves the
                                // activity open, so the user can tap publish again.
                                LoadingDialogUtils.closeLoadingDialog();
                                Utils.toastMessage(OrganizationCircleEditActivity.this, "当前网络不给力，请稍后再试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoadingDialogUtils.closeLoadingDialog();
                            Utils.toastMessage(OrganizationCircleEditActivity.this, "当前网络不给力，请稍后再试");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadCircleImgFile--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(OrganizationCircleEditActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Posts the text, both path lists and the group id as a form. Without photos the two path
     * fields are the "" that onSubmit set. The loading dialog is closed as soon as any response
     * arrives.
     */
    private void publishCirclePost() {
        Map<String, String> requestParams = Utils.getBaseParams();
        // The content is sent untrimmed; trimming only applies to the emptiness check in onSubmit.
        requestParams.put("content", et_context.getText().toString());
        requestParams.put("pictures", allSrcImagesPath);//原图地址
        requestParams.put("smallPictures", allSmallImagesPath);//缩略图地址
        // The organization id serves as the circle's group id.
        requestParams.put("groupId", orgInfoModel.getId());
        LogUtils.d(TAG, "publishCirclePost-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/publish/circlePost", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "publishCirclePost--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            if (NullableJSONObjectUtils.getBoolean(jsonObject,"success")) {
                                Utils.toastMessage(OrganizationCircleEditActivity.this, "发贴成功!");
                                // RESULT_OK tells the calling screen that a post was created. The
                                // failure branches below finish without setting it.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Utils.toastMessage(OrganizationCircleEditActivity.this, "发贴失败！");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // On a transport error the activity stays open, so the text and photos remain for
                // another attempt.
                LogUtils.d(TAG, "publishCirclePost--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(OrganizationCircleEditActivity.this, "删除失败，请稍后重试！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                if (!hasSdcard()) {
                    Utils.toastMessage(this, "未找到存储卡，无法存储照片！");
                    return;
                }
                // Uses the path saved before the camera launched; the camera app writes to it
                // through the FileProvider URI.
                File file = new File(cameraPath);
                if (file.exists()) {
                    imgFileList.add(file);
                    Bitmap bitmap = BitmapUtils.myDecodeFile(cameraPath, Utils.getDisplayWidth(mContext), Utils.getDisplayHeight(mContext));
                    // The insert index is taken before bitmapList grows. This places the new
                    // bitmap at the end of the photos, just ahead of the add tile.
                    myAdapter.add(bitmap,bitmapList.size());
                    bitmapList.add(bitmap);
                    // Bumping the counter gives the next camera shot a new file name. Gallery
                    // picks bump it too.
                    cameraCount++;
                }
            } else if (requestCode == 188) {
                // The picker returns only the chosen media; how many can be chosen was capped when
                // the picker was opened.
                List<LocalMedia> choices = (List<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : choices) {
                    File file = new File(media.getRealPath());
                    if (file.exists()) {
                        imgFileList.add(file);
                        Bitmap bitmap = BitmapUtils.myDecodeFile(media.getRealPath(), Utils.getDisplayWidth(mContext), Utils.getDisplayHeight(mContext));
                        myAdapter.add(bitmap,bitmapList.size());
                        bitmapList.add(bitmap);
                        cameraCount++;
                    }
                }
            }

        }
    }

    /**
     * Numbers the camera output files. After two photos the next shot is saved as camera3.jpg.
     */
    private int cameraCount = 1;
    /**
     * Shows a bottom sheet with two sources. The camera option checks storage and then the camera
     * permission; the gallery option opens the picker for request 188.
     */
    private void showChoosePhoteDialog() {
        // Reset each time the chooser opens, and set to true only when the camera option is
        // tapped.
        isClickTakePic = false;
        BaseBottomDialog mGetPic;
        mGetPic = new BaseBottomDialog.Builder(this)
                .setTitle("请选择图片来源", 0xff666666)
                .addOption("拍照上传", 0xff3a8aff, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        isClickTakePic = true;
                        if (!hasSdcard()) {
                            Utils.toastMessage(OrganizationCircleEditActivity.this, "未找到存储卡，无法存储照片！");
                        } else {
                            checkAppPermissions();
                        }
                    }
                })
                .addOption("本地图库", 0xff3a8aff, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        PictureSelector.create(OrganizationCircleEditActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(3 - bitmapList.size())
                                .minSelectNum(1)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .isCamera(false)
                                .forResult(188);
                    }
                })
                .setCanceledOnTouchOutside(true)
                .create();
        mGetPic.show();
    }

    private boolean isClickTakePic = false;//是否点击了拍照按钮
    /**
     * Opens the camera right away if permission is already granted. Otherwise it shows an
     * explanatory bottom sheet first: declining only dismisses it, and accepting starts the system
     * request with code 100.
     */
    private void checkAppPermissions() {
        int checkResult = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (checkResult == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            BottomSheetDialog cameraDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            cameraDialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions);
            cameraDialog.show();
            TextView tv_request_permissions_title = cameraDialog.findViewById(R.id.tv_request_permissions_title);
            TextView tv_request_permissions_detail = cameraDialog.findViewById(R.id.tv_request_permissions_detail);
            TextView tv_permissions_not_set = cameraDialog.findViewById(R.id.tv_permissions_not_set);
            TextView tv_permissions_set = cameraDialog.findViewById(R.id.tv_permissions_set);
            tv_request_permissions_title.setText("开启相机权限");
            tv_request_permissions_detail.setText("拍照功能，需授权设备[相机权限]");
            tv_permissions_not_set.setText("暂不授权");

            tv_permissions_not_set.setOnClickListener(v -> cameraDialog.dismiss());

            tv_permissions_set.setOnClickListener(v -> {
                cameraDialog.dismiss();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionsResult--requestCode:" + requestCode + "--permissions:" + Arrays.toString(permissions) + "--grantResults:" + Arrays.toString(grantResults));
        // The request code is not checked, so any permission result can open the camera. If the
        // permissions array is empty, the loop does not run, grantResult stays DENIED, and the
        // camera is not opened.
        int grantResult = permissions.length > 0 ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Each permission's current state is re-read instead of trusting grantResults. The loop
        // stops at the first denied one, which leaves grantResult DENIED so the camera stays
        // closed.
        for (String permission : permissions) {
            grantResult = ActivityCompat.checkSelfPermission(this, permission);
            LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:" + permission + "--state:" + grantResult);
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                LogUtils.d(TAG, "onRequestPermissionsResult--shouldShowRequestPermissionRationale:" + shouldShowRequestPermissionRationale);
                if (!shouldShowRequestPermissionRationale) {
                    //不会再弹出系统授权框时，跳转到应用设置页
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    // The settings screen is started only if some activity can handle the intent.
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                        startActivity(intent);
                }
                break;
            }
        }
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    //打开相机
    private void openCamera () {
        // Builds a capture intent whose output goes to the app-specific pictures directory, shared
        // through the FileProvider authority with a read grant. If that directory is null, nothing
        // is launched.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File outDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (outDir != null) {
            // With cameraCount at 2, the path ends in "/camera2.jpg".
            cameraPath = outDir.getAbsolutePath() + "/camera" + cameraCount + ".jpg";
            LogUtils.d(TAG, "grantResult--cameraPath:" + cameraPath);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, "com.velmerio.keeprunning.fileprovider", new File(cameraPath)));
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(cameraIntent, 101);
        }
    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    private boolean hasSdcard() {
        // True only for the fully mounted state; a read-only mount or a missing card returns
        // false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    @Override
    protected void onBack() {
        // The keyboard is hidden after the base back handling runs.
        super.onBack();
        InputMethodUtils.hideKeyboard(this);
    }

    /**
     * Keeps the content within MAX_LENGTH and keeps the remaining-count label up to date.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = et_context.getText();
            int len = editable.length();
            if (len > MAX_LENGTH) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, MAX_LENGTH);
                et_context.setText(newStr);
                editable = et_context.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                    Utils.toastMessage(mContext, "最多只能输入" + MAX_LENGTH + "个字哦");
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // With 480 characters the label shows 20 left. A negative value, seen only briefly
            // before truncation, leaves the label unchanged.
            int len = MAX_LENGTH - s.length();
            if (len >= 0)
                tv_left_count.setText("还可以输入" + len + "字");
        }
    };

    /**
     * Parallel lists: index i in both, and in the adapter data, refers to the same photo, so they
     * must be added to and removed from together.
     */
    private List<File> imgFileList = new ArrayList<>();
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Shows one tile per chosen photo plus a trailing add tile. Tapping a photo opens the
     * full-screen preview, its delete icon removes it, and tapping the add tile opens the source
     * chooser.
     */
    private class RunCircleEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Arbitrary but distinct view-type codes; getItemViewType returns ADD_TYPE only for the
         * last slot.
         */
        private final int PHONO_TYPE = 123;
        private final int ADD_TYPE = 456;
        private List<Bitmap> mAdapterData = new ArrayList<>();
        private Context mContext;

        RunCircleEditAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ADD_TYPE) {
                View addView = LayoutInflater.from(mContext).inflate(R.layout.item_run_circle_photo_add, parent, false);
                return new AddImgViewHolder(addView);
            } else {
                View selectedView = LayoutInflater.from(mContext).inflate(R.layout.item_run_circle_photo, parent, false);
                return new SelectedImgViewHolder(selectedView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LogUtils.d(TAG,"onBindViewHolder--position:"+position);
            if (holder instanceof AddImgViewHolder) {
                AddImgViewHolder addImgViewHolder = (AddImgViewHolder) holder;
                // The add tile sits at the index equal to the photo count, so it is hidden once
                // three photos are present. With 3 photos it is at position 3 and set to GONE.
                if (position >= 3) {
                    addImgViewHolder.itemView.setVisibility(View.GONE);
                } else {
                    addImgViewHolder.itemView.setVisibility(View.VISIBLE);
                }
                addImgViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChoosePhoteDialog();
                    }
                });
            } else if (holder instanceof SelectedImgViewHolder) {
                SelectedImgViewHolder selectedImgViewHolder = (SelectedImgViewHolder) holder;
                Bitmap bitmap = mAdapterData.get(position);
                selectedImgViewHolder.iv_item_header.setImageBitmap(bitmap);

                selectedImgViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview opens on the page matching the tapped tile, because the
                        // pager pages follow bitmapList order.
                        showImageDetail(position);
                    }
                });

                selectedImgViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same index is removed from all three lists so they stay aligned. The
                        // full refresh in remove() then rebinds every tile with its new position.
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

        @Override
        public int getItemViewType(int position) {
            // The slot just after the last photo is the add tile; every earlier slot is a photo.
            if (position == mAdapterData.size()) {
                return ADD_TYPE;
            } else {
                return PHONO_TYPE;
            }
        }

        protected void remove(int position) {
            mAdapterData.remove(position);
            // A full refresh rebinds every holder, so the positions captured by the click
            // listeners are rebuilt after a removal.
            notifyDataSetChanged();
        }

        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        public void add(Bitmap item,int position) {
            // Inserts at the given index and refreshes the whole grid.
            mAdapterData.add(position,item);
            notifyDataSetChanged();
        }

        private void addAll(List<Bitmap> list) {
            mAdapterData.addAll(mAdapterData.size(), list);
            notifyItemRangeInserted(mAdapterData.size(), list.size());
        }

        private class SelectedImgViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_item_header;
            ImageView iv_delete;

            SelectedImgViewHolder(View itemView) {
                super(itemView);
                iv_item_header = itemView.findViewById(R.id.iv_item_header);
                iv_delete = itemView.findViewById(R.id.iv_delete);
            }
        }

        private class AddImgViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_item_header_add;

            AddImgViewHolder(View itemView) {
                super(itemView);
                iv_item_header_add = itemView.findViewById(R.id.iv_item_header_add);
            }
        }

    }

    /**
     * Builds a full-screen popup with a pager holding one page per bitmap, opened at the tapped
     * photo; tapping any image dismisses it.
     */
    private void showImageDetail(int imgPosition){
        //加载布局
        View view = View.inflate(this, R.layout.popup_albums_image_detail, null);
        ViewPager vp_albums = (ViewPager) view.findViewById(R.id.vp_albums);

        // The popup fills the screen and takes focus.
        final PopupWindow popw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //制作PopupWindow界面内容
        List<View> viewPagerList = new ArrayList<>();
        RelativeLayout imageView = null;
        for (int i = 0; i < bitmapList.size(); i++){
            imageView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_circle_edit_image_detail, null, false);
            ImageView image = imageView.findViewById(R.id.iv_circle_edit_image_detail);
            image.setImageBitmap(bitmapList.get(i));
            viewPagerList.add(imageView);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popw.isShowing()) {
                        //隐藏PopupWindow
                        popw.dismiss();
                    }
                }
            });
        }
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(viewPagerList);
        vp_albums.setAdapter(myViewPagerAdapter);
        vp_albums.setCurrentItem(imgPosition);

        //设置PopupWindow背景
        popw.setBackgroundDrawable(new ColorDrawable(0xff222222));
        // With clipping disabled the popup window may extend past the screen bounds, so the dark
        // background can cover the whole display.
        popw.setClippingEnabled(false);
        popw.setOutsideTouchable(true);
        popw.setFocusable(true);
        //设置PopupWindow进入和退出动画
        popw.setAnimationStyle(R.style.popwin_anim_style);
        //设置所在布局
        popw.showAtLocation(rl_contView, Gravity.CENTER, 0, 0);
    }

    /**
     * Serves prebuilt page views. instantiateItem attaches the view and returns that same view as
     * its key, which isViewFromObject matches by identity, and destroyItem detaches it.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mAlbumsList;

        public MyViewPagerAdapter(List<View> albumsList) {
            super();
            this.mAlbumsList = albumsList;
        }

        /**
         * 返回页卡的数量
         */
        @Override
        public int getCount() {
            return mAlbumsList.size();
        }

        /**
         * 对ViewPage中的页卡进行实例化
         * position：要实例化的页卡的标号
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(mAlbumsList.get(position));
            return mAlbumsList.get(position);
        }

        /**
         * 销毁position位置的页卡
         */
        @Override
        public void destroyItem(ViewGroup container, final int position, Object object) {
            container.removeView(mAlbumsList.get(position));
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }
}
