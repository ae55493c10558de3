/*
 * Creates an organisation, running group or training camp, with the kind taken from the "Type"
 * intent extra. The user picks a logo by camera or gallery, which is then cropped square into a
 * fixed file. The user can also pick an optional location in PoiSearchActivity, and types a name
 * and introduction with live remaining-character counters. Creating first uploads the cropped
 * image, then, inside the upload's success listener, posts the group form with the returned logo
 * paths, type and location. On success it opens OrgDetailActivity; when that returns RESULT_OK
 * this screen goes back and reports RESULT_OK through isChanged, with request codes 40001, 100,
 * 101, Crop.REQUEST_CROP and CREATE_GROUP routing child results in onActivityResult.
 */
package com.velmerio.keeprunning.aboveMine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.moduleMap.HPMapPoiItem;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for global layout changes so that onGlobalLayout can scroll a focused text field above
 * the soft keyboard.
 */
public class OrgCreateActivity extends BaseTitleActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    private final String TAG = getClass().getSimpleName();
    private Context mContext=this;

    private ScrollView sv_scroll_content;
    private RelativeLayout rl_run_group_head;
    private ImageView iv_run_group_head;
    private EditText et_run_group_name;
    private TextView tv_run_group_name_label;
    private TextView tv_run_group_name_count;
    private RelativeLayout rl_run_group_location;
    private TextView tv_run_group_location_label;
    private TextView tv_run_group_location_title;
    private EditText et_run_group_introduction;
    private TextView tv_run_group_introduction_label;
    private TextView tv_run_group_introduction_count;
    private TextView tv_create_button;

    private File file_camera;
    /**
     * Path the camera app writes to through the FileProvider URI; it is built at construction from
     * the application's app-specific pictures directory, so VelmerioApplication.getInstance() must
     * already be set when this activity is created.
     */
    private String filepath_camera=VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/camera.jpg";
    private String filepath_crop_big="file://"+VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/crop_big.jpg";
    /**
     * Set by beginCrop to the crop destination and read by createGroupRequest to find the file to
     * upload.
     */
    private Uri uri_crop;
    /**
     * Decoded crop result shown as the logo preview; it is null until a crop succeeds, and
     * createGroupRequest refuses to send anything while it is null.
     */
    private Bitmap imgCrop_big;

    /**
     * Location chosen in PoiSearchActivity, or null when none was chosen; only a non-null value
     * adds coordinate and address fields to the create form.
     */
    private HPMapPoiItem hpMapPoiItem;
    /**
     * Kind of entity to create, from the "Type" extra; it picks the title, is passed to
     * PoiSearchActivity as "Edit_Type" and is sent as the form's "type".
     */
    private String type;

    @Override
    protected View setContView() {
        View view = View.inflate(this, R.layout.activity_run_group_create,null);
        // Registering on the inflated view makes onGlobalLayout run after every layout pass,
        // including the resize when the soft keyboard opens.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();

        sv_scroll_content = findView(R.id.sv_scroll_content);
        rl_run_group_head = findView(R.id.rl_run_group_head);
        iv_run_group_head = findView(R.id.iv_run_group_head);
        et_run_group_name = findView(R.id.et_run_group_name);
        tv_run_group_name_label = findView(R.id.tv_run_group_name_label);
        tv_run_group_name_count = findView(R.id.tv_run_group_name_count);
        rl_run_group_location = findView(R.id.rl_run_group_location);
        tv_run_group_location_label = findView(R.id.tv_run_group_location_label);
        tv_run_group_location_title = findView(R.id.tv_run_group_location_title);
        et_run_group_introduction = findView(R.id.et_run_group_introduction);
        tv_run_group_introduction_label = findView(R.id.tv_run_group_introduction_label);
        tv_run_group_introduction_count = findView(R.id.tv_run_group_introduction_count);
        tv_create_button = findView(R.id.tv_create_button);
    }

    @Override
    protected void initData() {
        isShowBack(true);
        type = getIntent().getStringExtra("Type");
        // A missing or empty type finishes the screen, since the title and the create request both
        // depend on it.
        if (type==null||"".equals(type)){
            LogUtils.e(TAG,"数据有误！");
            finish();
        }else {
            // ORG, GROUP and TRAININGCAMP each get their own title; any other non-empty value
            // falls back to a generic one.
            setTitle(type.equals("ORG")?"创建组织":type.equals("GROUP")?"创建跑团":type.equals("TRAININGCAMP")?"创建训练营":"创建");
        }

    }

    @Override
    protected void initListener() {
        setOnClick(rl_run_group_head);
        setOnClick(rl_run_group_location);
        setOnClick(tv_create_button);

        et_run_group_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left out of 20; for example a 7-character name gives 20 - 7
                // = 13 and displays "13/20".
                int max=20-s.length();
                tv_run_group_name_count.setText(max+"/20");
            }
        });
        et_run_group_introduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter for the introduction with a limit of 200, so 150 characters display
                // "50/200".
                int max=200-s.length();
                tv_run_group_introduction_count.setText(max+"/200");
            }
        });
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()){
            case R.id.rl_run_group_head:
                showChoosePhoteDialog();
                break;
            case R.id.rl_run_group_location:
                //地区选择
                Intent intent=new Intent(mContext,PoiSearchActivity.class);
                intent.putExtra("Edit_Type",type);
                // resolveActivity guards the launch, because startActivityForResult throws
                // ActivityNotFoundException when no activity can handle the intent.
                if (getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)!=null){
                    // Result code 40001 is handled in onActivityResult, which parses the chosen
                    // location.
                    startActivityForResult(intent,40001);
                }
                break;
            case R.id.tv_create_button:
                //创建
                try {
                    // Only the URI built from the crop path can throw URISyntaxException here; it
                    // is printed and no request is sent.
                    createGroupRequest();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void showChoosePhoteDialog() {

        new BaseBottomDialog.Builder(this)
                .setTitle("请选择图片来源",0xFF666666)
                .addOption("拍照上传", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        // The camera writes its photo under external storage, so this option stops
                        // with a toast when storage is not mounted.
                        if (!hasSdcard()) {
                            Utils.toastMessage(mContext,"未找到存储卡，无法存储照片！");
                            return;
                        }
                        checkAppPermissions();
                    }
                })
                .addOption("本地图库", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        // Gallery picks return under request code 100, whose data URI goes
                        // straight to beginCrop.
                        Intent intent=new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        if (getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)!=null){
                            startActivityForResult(intent, 100);
                        }
                    }
                })
                .setCanceledOnTouchOutside(true)
                .create()
                .show();
    }

    private boolean hasSdcard() {
        // MEDIA_MOUNTED means the external storage is present with read and write access.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void checkAppPermissions(){

        // With CAMERA already granted the camera opens at once; otherwise an explanatory bottom
        // sheet is shown and nothing more happens until the user taps one of its buttons.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED){
            openCamera();
        }else {
            final BottomSheetDialog dialog=new BottomSheetDialog(this,R.style.BottomSheetDialog);
            dialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions);
            dialog.show();
            TextView title=dialog.findViewById(R.id.tv_request_permissions_title);
            TextView content=dialog.findViewById(R.id.tv_request_permissions_detail);
            title.setText("开启相机权限");
            content.setText("拍照功能，需授权设备[相机权限]");
            TextView left=dialog.findViewById(R.id.tv_permissions_not_set);
            TextView right=dialog.findViewById(R.id.tv_permissions_set);
            left.setText("暂不授权");
            // Declining only closes the sheet, leaving the photo flow stopped.
            left.setOnClickListener((view)->dialog.dismiss());
            right.setOnClickListener((view)->{
                dialog.dismiss();
                // The answer arrives in onRequestPermissionsResult, which opens the camera once
                // the permission ends up granted.
                ActivityCompat.requestPermissions(OrgCreateActivity.this,new String[]{Manifest.permission.CAMERA},100);
            });
        }
    }

    private void openCamera(){
        // file_camera is kept so that deleteTempImg can remove the photo after a successful
        // create.
        file_camera = new File(filepath_camera);
        //根据file创建Uri
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uriForFile = FileProvider.getUriForFile(this, "com.velmerio.keeprunning.fileprovider", file_camera);
        // EXTRA_OUTPUT makes the camera save the full picture to file_camera, so the result under
        // code 101 is read from that file rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)!=null){
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG,"onRequestPermissionsResult--requestCode:"+requestCode+"--permissions:"+ Arrays.toString(permissions)+"--grantResults:"+Arrays.toString(grantResults));
        // PERMISSION_GRANTED is 0, so state starts as granted. With an empty permissions array, as
        // when the request is cancelled, state starts as denied and the camera stays closed.
        int state=permissions.length==0?PackageManager.PERMISSION_DENIED:0;
        // Checks each requested permission's current state and stops at the first one not granted,
        // so state ends as that denial or as the last granted value.
        for (String currentPermission : permissions) {
            state= ActivityCompat.checkSelfPermission(this,currentPermission);
            LogUtils.d(TAG,"onRequestPermissionsResult--currentPermission:"+currentPermission+"--state:"+state);
            if (state != PackageManager.PERMISSION_GRANTED) {
                boolean shouldShowRequestPermissionRationale=ActivityCompat.shouldShowRequestPermissionRationale(this,currentPermission);
                LogUtils.d(TAG,"onRequestPermissionsResult--shouldShowRequestPermissionRationale:"+shouldShowRequestPermissionRationale);
                // When the system reports that no rationale should be shown after a denial, as
                // after a permanent refusal, the app details settings screen is opened so the user
                // can grant the permission there.
                if (!shouldShowRequestPermissionRationale){
                    Uri packageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                    if (getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)!=null){
                        startActivity(intent);
                    }
                }
                break;
            }
        }

        // The camera opens for any request code once state ends as granted.
        if (state==PackageManager.PERMISSION_GRANTED){
            openCamera();
        }
    }

    /**
     * 新建跑团
     */
    private void createGroupRequest() throws URISyntaxException {

        // Both fields are trimmed, so a name made only of spaces counts as empty below.
        final String groupName = et_run_group_name.getText().toString().trim();
        final String groupIntroduction = et_run_group_introduction.getText().toString().trim();

        // imgCrop_big is set only in handleCrop, after beginCrop has set uri_crop, so passing this
        // check means uri_crop points at the cropped file.
        if (imgCrop_big==null){
            Utils.toastMessage(this, "图片未设置");
            return;
        }

        if (groupName.isEmpty()){
            Utils.toastMessage(this, "名称未设置");
            return;
        }

        //图片去掉前缀，对应文件
        File file = new File(new URI(uri_crop.toString()));
        // upLoadImgList keeps the file for deletion after the group is created; fileList is a
        // separate list sent to the uploader under the field "image".
        final List<File> upLoadImgList=new ArrayList<>();
        upLoadImgList.add(file);

        // The loading dialog stays open across both requests and is closed by whichever step ends
        // the flow: the upload's parse failure, either error listener, or the create response.
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> baseParams = Utils.getBaseParams();
        // These upload parameters are the same for every kind; the entity kind itself goes only
        // into the later create form.
        baseParams.put("type", "running_group");
        baseParams.put("compressAll", "true");
        Map<String, List<File>> imgParams=new HashMap<>();
        List<File> fileList=new ArrayList<>();
        fileList.add(file);
        imgParams.put("image",fileList);
        FileRequest fileRequest=new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal", baseParams,imgParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG,"createGroupRequest--response:"+response.toString());
                        String logoScaled = "";
                        String logoOriginal="";
                        try {
                            // The upload's "value" array carries two paths: index 0 is sent as
                            // logoBigScale and index 1 as logo.
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            JSONArray logoArray = NullableJSONObjectUtils.getJSONArray(jsonObject, "value");
                            // getString throws JSONException when the array has fewer than two
                            // entries, which, like malformed JSON, ends here with the dialog
                            // closed and a failure toast.
                            logoOriginal = logoArray.getString(0);
                            logoScaled = logoArray.getString(1);
                        } catch (JSONException e) {
                            LoadingDialogUtils.closeLoadingDialog();
                            e.printStackTrace();
                            Utils.toastMessage(mContext, "上传失败，请稍后重试！");
                            return;
                        }
                        //添加坐标信息
                        Map<String,String> poiParams=new HashMap<>();

                        // Without a chosen location the form carries no location fields at all.
                        if (hpMapPoiItem!=null) {
                            String province = hpMapPoiItem.getProvince();
                            String city = hpMapPoiItem.getCity();
                            String address = hpMapPoiItem.getTitle();
                            poiParams.put("longitude", String.valueOf(hpMapPoiItem.getLongitude()));
                            poiParams.put("latitude", String.valueOf(hpMapPoiItem.getLatitude()));
                            poiParams.put("country", "中国");
                            poiParams.put("province", province);
                            poiParams.put("city", city);
                            poiParams.put("address", address);
                        }

                        Map<String, String> requestParams = Utils.getBaseParams();
                        requestParams.put("logo", logoScaled);
                        requestParams.put("logoBigScale", logoOriginal);
                        requestParams.put("name", groupName);
                        requestParams.put("detail", groupIntroduction);
                        requestParams.put("type", type);
                        // Location fields are added last, so they override any same-named keys
                        // already in the map.
                        requestParams.putAll(poiParams);

                        LogUtils.d(
                                TAG,
                                "createGroupRequest-requestParams："
                                        + requestParams.toString());
                        FormRequest formRequest = new FormRequest(Request.Method.POST,
                                ServerUrl.BASE_URL + "/runningGroup/create", requestParams,
                                new Response.Listener<ResponseData>() {
                                    @Override
                                    public void onResponse(ResponseData response) {
                                        LogUtils.d(TAG, "createGroupRequest--response:" + response.toString());
                                        LoadingDialogUtils.closeLoadingDialog();
                                        try {
                                            JSONObject resultObject = new JSONObject(response.getResponseBody());
                                            // optBoolean treats a missing "success" as false,
                                            // sending the response into the failure branch.
                                            if (resultObject.optBoolean("success")) {
                                                // isChanged makes onBack report RESULT_OK to this
                                                // screen's caller.
                                                isChanged=true;
                                                // The crop file and any camera photo are removed
                                                // only after the server has created the group, so
                                                // after a failed create a retry can upload the same
                                                // file.
                                                deleteTempImg(upLoadImgList);
                                                Utils.toastMessage(mContext, "创建成功！");
                                                String orgId = resultObject.optString("value");
                                                Intent intent=new Intent(mContext, OrgDetailActivity.class);
                                                intent.putExtra("Edit_Type", 200);
                                                intent.putExtra(AppConfig.ID_KEY,orgId);
                                                if (getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)!=null){
                                                    // Result code CREATE_GROUP brings control back to
                                                    // onActivityResult, which calls onBack when the
                                                    // detail screen returns RESULT_OK.
                                                    startActivityForResult(intent,CREATE_GROUP);
                                                }
                                            } else {
                                                // On failure "value" holds the server message; when
                                                // it is missing, getString throws JSONException,
                                                // which is only printed.
                                                String msg = resultObject.getString("value");
                                                Utils.toastMessage(mContext, "创建失败！" + msg);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(IOException error) {
                                // Network errors on either request only log and close the dialog,
                                // without a toast.
                                LogUtils.d(TAG, "createGroupRequest--error:" + error.getMessage());
                                LoadingDialogUtils.closeLoadingDialog();
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "createGroupRequest--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * 删除照片
     */
    private void deleteTempImg(List<File> imgList) {
        // Each deletion is attempted separately, so one failure does not stop the rest;
        // File.delete reports failure by returning false, which is not checked.
        for (File file : imgList) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "deleteTempImg-Exception:" + e.getMessage());
            }
        }
        // file_camera is non-null only if the camera flow ran in this activity instance.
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
     * Writes the bitmap as a JPEG at quality 100 to the given path; write errors are printed and
     * the File is returned either way.
     */
    public static File saveBitmapFile(Bitmap bitmap,String filename){
        File file=new File(filename);
        try {
            BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Request code for OrgDetailActivity, opened after a successful create.
     */
    private final int CREATE_GROUP=200;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here for every request code except the crop,
        // whose errors handleCrop reports.
        if (resultCode != RESULT_OK && requestCode != Crop.REQUEST_CROP) return;
        switch (requestCode){
            //选择地址
            case 40001:
                // The location picker returns its choice as JSON under "SelectPoiItem", which Gson
                // parses into HPMapPoiItem.
                if (null==data) return;
                String json=data.getStringExtra("SelectPoiItem");
                // Gson returns null for a null JSON string, which clears any earlier selection.
                hpMapPoiItem=new Gson().fromJson(json,HPMapPoiItem.class);
                if (hpMapPoiItem!=null) {
                    tv_run_group_location_title.setText(hpMapPoiItem.getTitle());
                }
                break;
            case 100:
                if(null!=data){
                    // getData is the picked image's URI, handed straight to the square crop.
                    beginCrop(data.getData());
                }else {
                    LogUtils.d(TAG,"onActivityResult--REQUESTCODE_PICK data is null");
                }

                break;
            case 101:
                if (!hasSdcard()) {
                    Utils.toastMessage(this,"未找到存储卡，无法存储照片！");
                    return;
                }
                file_camera = new File(filepath_camera);
                beginCrop(Uri.fromFile(file_camera));
                break;
            case Crop.REQUEST_CROP:
                try {
                    // Crop results reach here for any result code, and handleCrop decides between
                    // success, error and cancel.
                    handleCrop(resultCode,data);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                break;
            //创建跑团后，接收返回结果，回退
            case CREATE_GROUP:
                // Reached only with RESULT_OK from OrgDetailActivity, because other result codes
                // return early above.
                onBack();
                break;
        }

    }

    /**
     * Set only after a successful create and read by onBack.
     */
    private boolean isChanged;
    private void beginCrop(Uri source) {
        // Camera and gallery both crop into the same destination, which uri_crop remembers for the
        // upload.
        Uri destination = Uri.parse(filepath_crop_big);
        uri_crop=destination;
        // asSquare fixes a 1:1 aspect, and the result comes back under Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) throws FileNotFoundException {
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for data it cannot decode, which clears the preview
                // and keeps createGroupRequest blocked by its image check.
                imgCrop_big= BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException e) {
                // A missing file is rethrown to onActivityResult, which prints it, and the preview
                // is not updated.
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
            }
            iv_run_group_head.setImageBitmap(imgCrop_big);
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A cancelled crop matches neither branch, so any earlier image and preview stay as
            // they were.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 裁剪
     *
     * @param uri_camera
     */
    private void crop(Uri uri_camera) {
        int width= Utils.getDisplayWidth(mContext);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri_camera, "image/*");
        // 最终生成的图片是以Uri的方式在onActivityResult中返回的
        // 但是因为是全局照片所以是无法获取的，所以指定一个输出路径让系统将图片放在你指定的地方
        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁切后图片的宽高
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", width);
        intent.putExtra("return-data", false);
        Uri destination = Uri.parse(filepath_crop_big);//指定输出路径
        uri_crop=destination;
        intent.putExtra("output", destination);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (getPackageManager().resolveActivity(intent,PackageManager.MATCH_DEFAULT_ONLY)!=null){
            startActivityForResult(intent, 102);
        }
    }

    @Override
    protected void onBack() {
        // The result is set before super.onBack runs, so a caller sees RESULT_OK only after a
        // group was created.
        if (isChanged){
            setResult(RESULT_OK);
        }
        super.onBack();
    }

    @Override
    public void onGlobalLayout() {
        LogUtils.d(TAG,"onGlobalLayout");
        //可见区域底部比根视图高度少200以上，视为软键盘弹出
        Rect rect = new Rect();
        // The visible frame's bottom is where the keyboard begins, so the difference from the root
        // height is the covered height; a root of 2000 with a bottom of 1200 gives 800.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int rootViewHeight = getWindow().getDecorView().getRootView().getHeight();
        int heightDifference = rootViewHeight - rect.bottom;
        if (heightDifference > 200){
            int[] location = new int[2];
            if (et_run_group_name.hasFocus()){
                et_run_group_name.getLocationInWindow(location);
                // offset is how far the field's bottom lies below the visible bottom; a field at y
                // 1100 with height 150 against a bottom of 1200 gives 50, so the scroll view moves
                // 50 pixels, while a fully visible field gives zero or less and nothing scrolls.
                int offset= location[1]+et_run_group_name.getHeight()-rect.bottom;
                if (offset>0){
                    sv_scroll_content.scrollBy(0,offset);
                    LogUtils.d(TAG,"onGlobalLayout-et_run_group_name-offset："+offset);
                }
            }else if (et_run_group_introduction.hasFocus()){
                // The introduction field uses the same calculation when it holds the focus instead
                // of the name.
                et_run_group_introduction.getLocationInWindow(location);
                int offset= location[1]+et_run_group_introduction.getHeight()-rect.bottom;
                if (offset>0){
                    sv_scroll_content.scrollBy(0,offset);
                    LogUtils.d(TAG,"onGlobalLayout-et_run_group_introduction-offset："+offset);
                }
            }
        }
    }
}
