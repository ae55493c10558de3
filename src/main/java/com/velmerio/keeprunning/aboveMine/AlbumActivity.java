/*
 * Shows a three-column grid of images and lets the user pick new ones from the gallery and upload
 * them. initView reads the launching intent: when from is 230 it lists run photos passed as
 * comma-separated paths in imageSmall and imageBig, and otherwise it uses the user's profile
 * picture lists from AppConfig.SELFINFO, prefixing each path with ServerUrl.BASE_URL. The submit
 * button opens PictureSelector, and onActivityResult shows the picks and posts them to one of two
 * upload endpoints. The response fills portraitBig and portraitSmall, which onBack hands back to
 * the caller only when both are non-empty. compressImage and getSmallBitmap are static helpers
 * that downscale an image file on disk.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.adapter.FullyGridLayoutManager;
import com.velmerio.keeprunning.adapter.GridImageAdapter;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.GlideEngine;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.hyphenate.util.ImageUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();
    private RecyclerView rv_album_pic;
    private GridImageAdapter adapter;
    /**
     * Files for the current upload; cleared whenever the picker opens and filled from the picker
     * result, so an upload sends only the latest selection.
     */
    private List<File> upLoadImgList = new ArrayList<>();
    /**
     * Taken from the intent extra "from", default 0; 230 selects run-photo mode and any other
     * value profile-album mode, which sets both the title and the upload endpoint.
     */
    private int from;
    private TextView tv_submit;
    /**
     * Upper bound passed to the picker; defaults to 9 when the intent carries no "maxNum".
     */
    private int maxNum;
    /**
     * Comma-joined server paths from the last successful upload; it stays empty until then, which
     * keeps onBack from returning a result.
     */
    private String portraitSmall="";
    private String portraitBig="";
    /**
     * Grid content: thumbnail entries at first, replaced by the picked local files after a
     * selection.
     */
    private List<LocalMedia> picSmallList=new ArrayList<>();
    /**
     * Full-size entries previewed before any new selection; they line up with picSmallList by
     * index only when both comma lists have the same count.
     */
    private List<LocalMedia> picBigList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_album, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        isShowSubmit(true);
        tv_submit = (TextView) findView(R.id.tv_submit);
        rv_album_pic = (RecyclerView) findView(R.id.rv_album_pic);
        from=getIntent().getIntExtra("from",0);

        maxNum = getIntent().getIntExtra("maxNum",9);

        if (from==230) {
            setTitle("我的跑步照片");
            // In run-photo mode isUpload defaults to true; false means photos already exist, so
            // their paths are read from the intent and the button offers reselection.
            boolean isUpload = getIntent().getBooleanExtra("isUpload", true);
            if (isUpload) {
                tv_submit.setText("选择");

            }else {

                tv_submit.setText("重新选择");

                String imageSmall = getIntent().getStringExtra("imageSmall");
                String[] split={};
                // An empty string leaves split empty so that no entry is created; splitting ""
                // would give one empty path.
                if (!imageSmall.equals("")) {
                    split = imageSmall.split(",");
                }
                for (String s : split) {
                    LocalMedia localMedia=new LocalMedia();
                    localMedia.setPath(ServerUrl.BASE_URL+s);
                    picSmallList.add(localMedia);
                }

                String imageBig = getIntent().getStringExtra("imageBig");
                String[] split1={};
                if (imageBig != null && !imageBig.equals("")) {
                    split1 = imageBig.split(",");
                }
                for (String s : split1) {
                    LocalMedia localMedia=new LocalMedia();
                    localMedia.setPath(ServerUrl.BASE_URL+s);
                    picBigList.add(localMedia);
                }

                LogUtils.i(TAG,"imageSmall:"+imageSmall);
                LogUtils.i(TAG,"imageBig:"+imageBig);
            }
        }else {
            setTitle("个人相册");
            tv_submit.setText("重新上传");

            // The same parsing is applied to the stored profile lists. Example: "a.jpg,b.jpg"
            // yields two entries, each with BASE_URL prefixed, and an empty stored list gives an
            // empty grid.
            String[] split={};
            if (!AppConfig.SELFINFO.getUserProfilePicListSmall().equals("")) {
                split = AppConfig.SELFINFO.getUserProfilePicListSmall().split(",");
            }
            String[] split1={};
            if (!AppConfig.SELFINFO.getUserProfilePicList().equals("")) {
                split1 = AppConfig.SELFINFO.getUserProfilePicList().split(",");
            }

            for (String s : split) {
                LocalMedia localMedia=new LocalMedia();
                localMedia.setPath(ServerUrl.BASE_URL+s);
                picSmallList.add(localMedia);
            }


            for (String s : split1) {
                LocalMedia localMedia=new LocalMedia();
                localMedia.setPath(ServerUrl.BASE_URL+s);
                picBigList.add(localMedia);
            }

        }



    }


    @Override
    protected void initData() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rv_album_pic.setLayoutManager(manager);
        adapter = new GridImageAdapter(this);
        adapter.setList(picSmallList);
        rv_album_pic.setAdapter(adapter);
        // Tapping a thumbnail previews the full-size list at the same position; nothing opens
        // while there are no full-size entries.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                if (picBigList.size() > 0) {
                    PictureSelector.create(AlbumActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position,picBigList );
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void processClick(View view) {

    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        // Clearing here keeps files from an earlier pick from being uploaded again.
        upLoadImgList.clear();

        // Requires one to maxNum images from the gallery, with the camera off; the result arrives
        // in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.getInstance()).theme(R.style.picture_default_style).maxSelectNum(maxNum).minSelectNum(1).selectionMode(PictureConfig.MULTIPLE).isCamera(false).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onBack() {

        // Both strings must be non-empty; otherwise back closes the screen without setting
        // RESULT_OK.
        if (!"".equals(portraitSmall)&&!"".equals(portraitBig)) {
            Intent intent = new Intent();
            intent.putExtra("imageSmall", portraitSmall);
            intent.putExtra("imageBig", portraitBig);
            setResult(RESULT_OK, intent);
        }
        super.onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled picks are ignored, and the grid keeps its previous content.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    picSmallList = PictureSelector.obtainMultipleResult(data);

                    // The real path of each pick is the file that gets sent to the server.
                    for (LocalMedia media : picSmallList) {
                        File file=new File(media.getRealPath());
                        upLoadImgList.add(file);
                    }

                    adapter.setList(picSmallList);
                    adapter.notifyDataSetChanged();
                    // The upload starts right after the grid refreshes; the endpoint is chosen by
                    // from, as in initView.
                    if (from==230){
                        uploadRunImage();
                    }else {
                        uploadUserAlbum();
                    }

                    // Replaces the earlier listener: after a new pick, previews show the local
                    // picks, because picBigList still holds the old server paths.
                    adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {

                            if (picSmallList.size() > 0) {
                                PictureSelector.create(AlbumActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position,picSmallList );
                            }
                        }
                    });
                    break;

            }
        }
    }

    /**
     * Posts the picked files as "image" parts to /img/imgUploadFormal with type runDetail and
     * compressAll true; both callbacks close the loading dialog shown here.
     */
    private void uploadRunImage() {
        LoadingDialogUtils.showLoadingDialog(this);

        Map<String, String> params = Utils.getBaseParams();
        params.put("type", "runDetail");
        params.put("compressAll", String.valueOf(true));

        Map<String, List<File>> fileMap = new HashMap<>();
        fileMap.put("image", upLoadImgList);

        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal", params,fileMap,new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "uploadRunImage--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            if (Utils.getMessageSuccess(response.getResponseBody())) {
                                JSONObject jsonObject=new JSONObject(response.getResponseBody());
                                // The value array interleaves sizes: entry 0 goes to portraitBig
                                // and entry 1 to portraitSmall, then even indexes append to the
                                // big list and odd ones to the small list. Example:
                                // ["a","b","c","d"] gives portraitBig "a,c" and portraitSmall
                                // "b,d".
                                JSONArray jsonArray = jsonObject.optJSONArray("value");

                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (i==0){
                                            portraitBig=jsonArray.optString(0);
                                        }else if (i==1){
                                            portraitSmall=jsonArray.optString(1);
                                        }else {
                                            if (i%2==0){
                                                portraitBig=portraitBig+","+jsonArray.optString(i);
                                            }else {
                                                portraitSmall=portraitSmall+","+jsonArray.optString(i);
                                            }
                                        }
                                    }
                                }

                                // The button now offers reselection, the same state initView sets
                                // when photos already exist.
                                if (from==230){
                                    tv_submit.setText("重新选择");
                                }

                                Utils.toastMessage(AlbumActivity.this, "图片上传完成");
                            } else {
                                String message = Utils.getMessage(response.getResponseBody());
                                Utils.toastMessage(AlbumActivity.this, "图片上传失败" + message);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; the dialog was already closed above
                            // and no toast is shown.
                            e.printStackTrace();
                            LogUtils.d(TAG, "图片上传数据解析错误" + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    // A network failure closes the dialog and shows a long toast; portraitBig and
                    // portraitSmall keep their previous values.
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "uploadRunImage--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessageLong(AlbumActivity.this, "图片上传失败");
                    }
                });
    }

    /**
     * Posts the picks to /img/imgUploadPersonalProfile with only the base parameters; the reply's
     * value is an object with separate full-size and thumbnail arrays.
     */
    private void uploadUserAlbum() {
        LoadingDialogUtils.showLoadingDialog(this);

        Map<String, String> params = Utils.getBaseParams();

        Map<String, List<File>> fileMap = new HashMap<>();
        fileMap.put("image", upLoadImgList);

        new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadPersonalProfile", params,fileMap,new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "uploadUserAlbum--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            if (Utils.getMessageSuccess(response.getResponseBody())) {
                                JSONObject jsonObject= new JSONObject(response.getResponseBody());
                                JSONObject value = jsonObject.optJSONObject("value");
                                if (value!=null){
                                    JSONArray artworkPathList = value.optJSONArray("artworkPathList");
                                    JSONArray smallPicPathList = value.optJSONArray("smallPicPathList");

                                    // Each array is joined with commas and written to
                                    // AppConfig.SELFINFO, so the next album-mode initView shows
                                    // the new lists. Example: ["x","y"] becomes "x,y".
                                    if (artworkPathList != null) {
                                        for (int i = 0; i < artworkPathList.length(); i++) {
                                            if (i==0){
                                                portraitBig=artworkPathList.optString(0);
                                            }else {
                                                portraitBig=portraitBig+","+artworkPathList.optString(i);
                                            }
                                        }

                                        AppConfig.SELFINFO.setUserProfilePicList(portraitBig);
                                    }

                                    if (smallPicPathList != null) {
                                        for (int i = 0; i < smallPicPathList.length(); i++) {
                                            if (i==0){
                                                portraitSmall=smallPicPathList.optString(0);
                                            }else {
                                                portraitSmall=portraitSmall+","+smallPicPathList.optString(i);
                                            }
                                        }
                                        AppConfig.SELFINFO.setUserProfilePicListSmall(portraitSmall);
                                    }


                                }

                                Utils.toastMessage(AlbumActivity.this, "图片上传完成");
                            } else {
                                String message = Utils.getMessage(response.getResponseBody());
                                Utils.toastMessage(AlbumActivity.this, "图片上传失败" + message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d(TAG, "图片上传数据解析错误" + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "uploadUserAlbum--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessageLong(AlbumActivity.this, "图片上传失败");
                    }
                });
    }

    /**
     * Decodes a downsampled copy of the file and writes it back to the same path as JPEG at
     * quality 100, returning that path; the original path is returned when decoding gives null or
     * writing throws.
     */
    public static String compressImage(String filepath) {
        Bitmap bm = getSmallBitmap(filepath);//调用压缩方法
        String uriPathName = new File(filepath).getPath();//取得图片路径
        File file = new File(uriPathName);//下面将压缩后的图片写回原文件
        // A null bitmap means BitmapFactory could not decode the file, which is then left
        // untouched.
        if (bm == null) {
            return filepath;
        }
        try {
            // An existing file is deleted before writing; if there was none, its parent
            // directories are created.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                file.delete();
            }
            FileOutputStream fos;
            fos = new FileOutputStream(file);
            try {
                // Quality 100 keeps JPEG detail, so any size reduction comes only from the
                // sampling in getSmallBitmap.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return filepath;//如果失败，就返回原本的路径
        }
        return file.getPath();
    }



    /**
     * 根据路径获得图片并压缩返回bitmap
     */

    public static Bitmap getSmallBitmap(String filePath) {

        final BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass only fills in the image dimensions in options, without allocating pixels,
        // so a sample size can be chosen.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);


        // Calculate inSampleSize

        options.inSampleSize = ImageUtils.calculateInSampleSize(options, 600, 600);


        // Decode bitmap with inSampleSize set

        options.inJustDecodeBounds = false;

        // The second pass decodes pixels at the sample size chosen for a 600x600 target; the
        // result is null if the file cannot be decoded.
        return BitmapFactory.decodeFile(filePath, options);


    }

}
