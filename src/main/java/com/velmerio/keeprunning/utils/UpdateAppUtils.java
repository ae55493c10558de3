/*
 * Drives the in-app update flow from the state, version, text and URL held in AppConfig: it shows
 * an update dialog, downloads the APK through DownloadManager, shows progress, and opens the
 * system installer. The download task id is kept both in downloadApkId and in SPUtils under
 * "sp_downloadApkId", so a later session can reuse or delete a finished file. showUpdateInfoDialog
 * must run before downloadAPK or the progress handler, because it fills the view fields that both
 * of them change. Each change in the downloads provider reaches downloadObserver, which posts
 * message 100 to mHandler. That handler reads progress, resizes the bar and, on success, calls
 * installApp. installApp and compareApk accept an APK only if its package name and signature set
 * match the installed app; reuse also needs a strictly higher versionCode.
 */
package com.velmerio.keeprunning.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateAppUtils {

    /**
     * Holds the runtime simple class name and is used only as the log tag.
     */
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private AlertDialog updateDialog;
    private Group group_cancel_btn, group_confirm_btn;
    private ConstraintLayout cl_update_layout;
    private TextView tv_update_title;
    private TextView tv_update_progress;
    private DownloadManager downloadManager;
    /**
     * Id of the current DownloadManager task. It is reloaded from preferences before each status
     * check and replaced on every enqueue. When nothing is stored it is -1, which matches no task.
     */
    private long downloadApkId;
    /**
     * Set to false once the installer activity has started. Later calls to installApp on this
     * instance then return at once, for example when more provider changes arrive after success.
     */
    private boolean isFirstInstall = true;

    public UpdateAppUtils(Context context) {
        mContext = context;
        // On a new instance the field is still null, because neither field initializer sets it, so
        // this branch runs for each construction.
        if (downloadManager == null) {
            LogUtils.d(TAG, "UpdateAppUtils--新建downloadManager");
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
    }

    /*无版本更新*/
    public static final int UPDATE_NULL = 0;
    /*强制更新*/
    public static final int UPDATE_NECESSARY = 1;
    /*普通大版本更新*/
    public static final int UPDATE_PROMPT = 2;
    /*普通小版本更新*/
    public static final int UPDATE_NOT_PROMPT = 3;

    /**
     * Every new request writes to this one name under the app's external Downloads directory.
     */
    private final String apkName = "keepRunning.apk";

    /**
     * Deletes a stale downloaded APK first, then decides whether to prompt. Only UPDATE_PROMPT and
     * UPDATE_NECESSARY open the dialog. UPDATE_NULL and UPDATE_NOT_PROMPT only log.
     */
    public void autoUpdateApp() {
        removeDownloadApk();

        final String SP_IGNORE_APP_VERSION = "sp_ignore_appVersion";
        //判断当前版本之前是否已经忽略过更新，如已忽略则不再提示
        String ignoreVersion = (String) SPUtils.get(mContext, SP_IGNORE_APP_VERSION, "");
        // An ignored version only suppresses a non-forced prompt. For example, if the stored value
        // equals LATEST_VERSION and the state is UPDATE_PROMPT, the method returns; with
        // UPDATE_NECESSARY it goes on. When no value is stored the default is returned, and the
        // default never counts as ignored.
        if (!"".equals(ignoreVersion)
                && AppConfig.LATEST_VERSION.equals(ignoreVersion)) {
            if (AppConfig.UPDATE_APP_STATE != UPDATE_NECESSARY) {
                LogUtils.d(TAG, AppConfig.LATEST_VERSION + "该版本已被忽略更新");
                return;
            }
        }

        // A state outside the four constants matches no branch, so nothing happens.
        if (UPDATE_NULL == AppConfig.UPDATE_APP_STATE) {
            LogUtils.d(TAG, "无版本更新");
        } else if (UPDATE_NOT_PROMPT == AppConfig.UPDATE_APP_STATE) {
            LogUtils.d(TAG, "小版本更新，不进行首页提示");
        } else if (UPDATE_PROMPT == AppConfig.UPDATE_APP_STATE) {
            LogUtils.d(TAG, "大版本更新，进行首页提示");
            showUpdateInfoDialog();
        } else if (UPDATE_NECESSARY == AppConfig.UPDATE_APP_STATE) {
            LogUtils.d(TAG, "强制更新，进行首页提示");
            showUpdateInfoDialog();
        }
    }

    /*主动检测更新*/
    public void checkUpdateApp() {
        // Unlike autoUpdateApp, this ignores the stored ignored version and opens the dialog for
        // any non-NULL state, including UPDATE_NOT_PROMPT.
        if (UPDATE_NULL == AppConfig.UPDATE_APP_STATE) {
            Utils.toastMessage(mContext, "您安装的已经是最新版本了");
        } else {
            showUpdateInfoDialog();
        }
    }

    /*移除本地不需要的apk文件*/
    private void removeDownloadApk() {
        // checkDownloadStatus returns -1 for the default id -1 or for a task that no longer
        // exists, so only a stored, successful task gets past the next check.
        downloadApkId = (long) SPUtils.get(mContext, "sp_downloadApkId", (long) -1);
        int downloadStatus = checkDownloadStatus(downloadApkId);

        LogUtils.d(TAG, "updateApp--SP中存储的downloadApkId:" + downloadApkId
                + "--downloadStatus:" + downloadStatus);

        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
            LogUtils.d(TAG, "是下载成功的apk文件");
            PackageInfo downloadPI = getApkInfo(getDownloadPath(downloadApkId));
            // compareApk is false for an unreadable APK, a different package, different signatures
            // or a versionCode that is not higher; any of these causes deletion.
            boolean isUpdateApk = compareApk(downloadPI);
            if (!isUpdateApk) {
                LogUtils.d(TAG, "该下载成功的apk文件，版本过低，进行删除处理");
                removeDownloadInfo();
            }
        }
    }

    /*显示更新信息弹窗*/
    private void showUpdateInfoDialog() {
        // Inflates the dialog and stores its views in fields that the confirm listener,
        // downloadAPK and mHandler later change. The dialog is not cancelable, so only the buttons
        // or code close it.
        @SuppressLint("InflateParams")
        View updateView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_update, null);
        cl_update_layout = updateView.findViewById(R.id.cl_update_layout);
        tv_update_title = updateView.findViewById(R.id.tv_update_title);
        TextView tv_update_content = updateView.findViewById(R.id.tv_update_content);
        TextView tv_update_cancel = updateView.findViewById(R.id.tv_update_cancel);
        TextView tv_update_confirm = updateView.findViewById(R.id.tv_update_confirm);
        group_cancel_btn = updateView.findViewById(R.id.group_cancel_btn);
        group_confirm_btn = updateView.findViewById(R.id.group_confirm_btn);
        tv_update_progress = updateView.findViewById(R.id.tv_update_progress);
        //强制更新，无取消按钮
        if (AppConfig.UPDATE_APP_STATE == UPDATE_NECESSARY) {
            // A forced update hides the cancel group, so the user can only go ahead.
            group_cancel_btn.setVisibility(View.GONE);
        } else {
            group_cancel_btn.setVisibility(View.VISIBLE);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.MyDialog);
        dialogBuilder.setView(updateView);
        dialogBuilder.setCancelable(false);
        updateDialog = dialogBuilder.create();
        updateDialog.show();
        int windowWidth = Utils.getDisplayWidth(mContext);
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        // Sizes the window from the display width in integer arithmetic. For a width of 1080:
        // 1080*4/5 = 864 wide, and 864*900/650 = 777600/650 = 1196 high.
        updateDialog.getWindow().setLayout(windowWidth * 4 / 5, windowWidth * 4 / 5 * 900 / 650);
        //若不加post，直接在ondraw中通过getWidth()获取的宽度为0，屏幕未渲染完毕处理
        cl_update_layout.post(new Runnable() {
            @Override
            public void run() {
                // layoutWidth is the full length of the progress bar for mHandler. Until this
                // runnable runs it stays 0, so any computed progress is 0 and the bar is left
                // alone.
                layoutWidth = cl_update_layout.getWidth();
                LogUtils.d(TAG, "layoutWidth:" + layoutWidth);
            }
        });
        String version_name = "发现新版本" + AppConfig.LATEST_VERSION;
        tv_update_title.setText(version_name);
        tv_update_content.setText(AppConfig.VERSION_UPDATE_INFO);

        tv_update_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the shown version as ignored, so autoUpdateApp skips it later unless the
                // update is forced; checkUpdateApp still shows it.
                SPUtils.put(mContext, "sp_ignore_appVersion", AppConfig.LATEST_VERSION);
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
            }
        });

        // Hides both button groups and retitles the dialog as downloading. It then re-reads the
        // stored id and reuses a finished APK only if compareApk accepts it; otherwise it deletes
        // that file and starts a new download.
        tv_update_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group_cancel_btn.setVisibility(View.GONE);
                group_confirm_btn.setVisibility(View.GONE);
                String version_name = "正在下载新版本" + AppConfig.LATEST_VERSION;
                tv_update_title.setText(version_name);
                downloadApkId = (long) SPUtils.get(mContext, "sp_downloadApkId", (long) -1);
                int downloadStatus = checkDownloadStatus(downloadApkId);
                LogUtils.d(TAG, "updateApp--SP中存储的downloadApkId:" + downloadApkId
                        + "--downloadStatus:" + downloadStatus);
                if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                    LogUtils.d(TAG, "无需重新下载，本地有下载成功的apk文件");
                    PackageInfo downloadPI = getApkInfo(getDownloadPath(downloadApkId));
                    boolean isUpdateApk = compareApk(downloadPI);
                    if (isUpdateApk) {
                        installApp();
                    } else {
                        removeDownloadInfo();
                        downloadAPK();
                    }
                } else {
                    LogUtils.d(TAG, "需要重新下载，本地无下载成功的apk文件");
                    downloadAPK();
                }
            }
        });
    }

    /*下载apk文件*/
    private void downloadAPK() {
        boolean isWifi = Utils.isWifi(mContext);
        boolean isConnected = Utils.isConnected(mContext);
        LogUtils.e(TAG, "downloadAPK--isWifi:" + isWifi + "--isConnected:" + isConnected + "--downLoadUrl:" + AppConfig.APP_DOWNLOAD_URL);
        if (AppConfig.APP_DOWNLOAD_URL == null || "".equals(AppConfig.APP_DOWNLOAD_URL)) {
            LogUtils.d(TAG, "下载地址为空");
            // Returns the dialog to its "new version found" state. Cancel comes back only for
            // non-forced updates, so the user can try again.
            tv_update_title.setText("发现新版本" + AppConfig.LATEST_VERSION);
            group_confirm_btn.setVisibility(View.VISIBLE);
            if (AppConfig.UPDATE_APP_STATE != UPDATE_NECESSARY) {
                group_cancel_btn.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (isDownloading()) {
            LogUtils.d(TAG, AppConfig.LATEST_VERSION + "该下载任务已经存在，无需重复创建下载任务");
            // Unregistering first keeps the observer registered only once. Two registrations would
            // each send message 100 for one change.
            mContext.getContentResolver().unregisterContentObserver(downloadObserver);
            mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(AppConfig.APP_DOWNLOAD_URL));
            request.setAllowedOverRoaming(false);//漫游网络是否可以下载
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//下载中及下载完成后均在通知栏显示
            String title = mContext.getResources().getString(R.string.app_name) + "更新";
            request.setTitle(title);
            String description = "新版" + mContext.getResources().getString(R.string.app_name) + AppConfig.LATEST_VERSION + "正在下载...";
            request.setDescription(description);
            request.setVisibleInDownloadsUi(true);
            // The file lands in the app's external files Downloads directory as apkName, and that
            // is the path FileProvider later serves.
            request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, apkName);
            if (isWifi) {
                LogUtils.d(TAG, "有WIFI");
                // The id returned by enqueue becomes the current task for progress queries and
                // installApp.
                downloadApkId = downloadManager.enqueue(request);//加入下载队列,并添加下载任务到下载管理器
                LogUtils.d(TAG, "downloadAPK--downloadApkId:" + downloadApkId);
                // Persisting the id lets removeDownloadApk and the confirm listener find this task
                // in a later session.
                SPUtils.put(mContext, "sp_downloadApkId", downloadApkId);//存储id
                mContext.getContentResolver().unregisterContentObserver(downloadObserver);
                // The observer is attached only after enqueue, so the first message 100 has a real
                // downloadApkId to query.
                mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);//设置监听器 需要在下载任务创建之后
            } else if (isConnected) {
                LogUtils.d(TAG, "无WIFI有4G");
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("流量使用提醒")
                        .setMessage("您现在处于无wifi网络环境！\n继续更新将消耗流量！")
                        .setPositiveButton("继续更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After the user confirms mobile data, roaming is also allowed for
                                // this request.
                                request.setAllowedOverRoaming(true);
                                downloadApkId = downloadManager.enqueue(request);//加入下载队列,并添加下载任务到下载管理器
                                LogUtils.d(TAG, "downloadAPK--downloadApkId:" + downloadApkId);
                                SPUtils.put(mContext, "sp_downloadApkId", downloadApkId);//存储id
                                mContext.getContentResolver().unregisterContentObserver(downloadObserver);
                                mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);//设置监听器 需要在下载任务创建之后
                                //继续更新，重新显示更新弹窗以展示下载进度
                                if (updateDialog != null && !updateDialog.isShowing()) {
                                    // Brings back the update dialog, which may have been dismissed
                                    // below, so progress is visible again.
                                    updateDialog.show();
                                }
                            }
                        });
                // For non-forced updates the update dialog closes while the data prompt shows, and
                // the null negative listener just closes the prompt. For forced updates the dialog
                // stays open and the prompt cannot be dismissed without choosing.
                if (AppConfig.UPDATE_APP_STATE != UPDATE_NECESSARY) {
                    builder.setNegativeButton("取消更新", null);
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                }
                builder.setCancelable(false);
                builder.show();
            } else {
                LogUtils.d(TAG, "无WIFI无4G");
                Utils.toastMessageLong(mContext, "网络异常，请检查网络");
                // With no network the dialog is reset to its initial state, just as for an empty
                // URL.
                tv_update_title.setText("发现新版本" + AppConfig.LATEST_VERSION);
                group_confirm_btn.setVisibility(View.VISIBLE);
                if (AppConfig.UPDATE_APP_STATE != UPDATE_NECESSARY) {
                    group_cancel_btn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /*安装app*/
    private void installApp() {
        // installApp works on the current downloadApkId. It resolves the local path, checks
        // package and signatures again, and only then builds the install intent.
        if (!isFirstInstall) {
            LogUtils.d(TAG, "installApp 非首次弹出安装界面，不予处理");
            return;
        }

        String downloadPath = getDownloadPath(downloadApkId);
        LogUtils.d(TAG, "installApp--downloadPath:" + downloadPath);
        // A mismatched APK is deleted and its stored id cleared, so it is never reused. The user
        // sees a toast instead of the installer.
        if (!isSignedAsInstalledApp(getApkInfo(downloadPath))) {
            LogUtils.d(TAG, "installApp--安装包包名或签名与当前应用不一致，不予安装");
            removeDownloadInfo();
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            Utils.toastMessage(mContext, "安装包校验失败，请稍后重试");
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addCategory("android.intent.category.DEFAULT");
        // FLAG_ACTIVITY_NEW_TASK lets the activity start even when mContext is not an Activity
        // context.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 授予安装程序读取该Uri的临时权限
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority string has to match a FileProvider declared for this app, and the file
        // must lie in a path that provider exposes, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile(mContext, "com.velmerio.keeprunning.fileprovider", new File(downloadPath));
        LogUtils.d(TAG, "fileprovider--contentUri:" + contentUri);
        installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        // If no activity can handle the intent, nothing starts and isFirstInstall stays true, so a
        // later success can try again.
        if (mContext.getPackageManager().resolveActivity(installIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) { //防止打不开应用
            LogUtils.d(TAG, "installApp startActivity isFirstInstall:" + isFirstInstall);
            isFirstInstall = false;
            mContext.startActivity(installIntent);
        }
    }

    /*检查下载任务状态*/
    private int checkDownloadStatus(long downloadApkId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadApkId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }

    /*判断是否正在下载*/
    private boolean isDownloading() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);//查询等待中或正在下载的任务
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            if (url.equals(AppConfig.APP_DOWNLOAD_URL)) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /*移除下载任务后，本地也要删除该文件*/
    private void removeDownloadInfo() {
        // Works only on the local file and the stored id. Both are cleared only when the file
        // exists; otherwise the preference entry stays.
        File file = new File(getDownloadPath(downloadApkId));
        if (file.exists()) {
            file.delete();
            String name = file.getName();
            String path = file.getPath();
            LogUtils.d(TAG, "removeDownloadInfo--文件名:" + name + "--文件路径:" + path);
            SPUtils.remove(mContext, "sp_downloadApkId");
        } else {
            LogUtils.d(TAG, "removeDownloadInfo--没找到文件");
        }
    }

    /**
     * Accepts the APK only if it could be parsed, matches package and signatures, and has a
     * strictly higher versionCode. For example, downloaded 12 against installed 12 gives false, so
     * the callers delete it.
     */
    private boolean compareApk(PackageInfo downloadPI) {
        if (downloadPI == null) {
            LogUtils.d(TAG, "compareApk--获取下载的apk信息失败 apkInfo is null");
            return false;
        } else if (!isSignedAsInstalledApp(downloadPI)) {
            LogUtils.d(TAG, "compareApk--下载的apk包名或签名与当前应用不一致");
            return false;
        } else {
            LogUtils.d(TAG, "compareApk--下载的apk版本号:" + downloadPI.versionCode
                    + "--当前应用版本号:" + getVersionCode());
            return downloadPI.versionCode > getVersionCode();
        }
    }

    /*校验下载的apk与当前应用包名及签名是否一致*/
    private boolean isSignedAsInstalledApp(PackageInfo downloadPI) {
        // Compares signatures as sets, so their order and any duplicates do not matter. A missing
        // or empty signature array on either side gives false.
        if (downloadPI == null || !mContext.getPackageName().equals(downloadPI.packageName)
                || downloadPI.signatures == null || downloadPI.signatures.length == 0) {
            return false;
        }
        try {
            Signature[] installed = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return installed != null && installed.length > 0
                    && new HashSet<>(Arrays.asList(installed)).equals(new HashSet<>(Arrays.asList(downloadPI.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /*获取下载完成的apk文件信息*/
    private PackageInfo getApkInfo(final String path) {
        PackageManager pm = mContext.getPackageManager();
        // GET_SIGNATURES is needed because isSignedAsInstalledApp reads downloadPI.signatures from
        // this result.
        PackageInfo downloadPI = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        if (downloadPI != null) {
            return downloadPI;
        }
        LogUtils.d(TAG, "getApkInfo--PackageInfo is null");
        return null;
    }

    /*获取下载链接的地址*/
    private String getDownloadPath(long downloadID) {
        // Returns an empty path when no row matches, the file no longer exists or the local URI
        // cannot be parsed. The URI is turned into a java.io.File so its existence can be checked.
        String downloadPath = "";
        DownloadManager.Query queryFinish = new DownloadManager.Query().setFilterById(downloadID);
        Cursor finishCursor = downloadManager.query(queryFinish);
        if (finishCursor.moveToFirst()) {
            String downloadFilUri = finishCursor.getString(finishCursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            LogUtils.d(TAG, "getDownloadPath--downloadFilUri:" + downloadFilUri);
            URI downloadURI = null;
            try {
                downloadURI = new URI(downloadFilUri);
                File file = new File(downloadURI);
                if (file.exists()) {
                    downloadPath = file.getPath();
                    LogUtils.d(TAG, "getDownloadPath--downloadPath:" + downloadPath);
                } else {
                    LogUtils.d(TAG, "getDownloadPath--无文件");
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            finishCursor.close();
        }
        return downloadPath;
    }

    /*获取当前版本号*/
    private int getVersionCode() {
        // Looks up a fixed package name and falls back to 0 if that fails, in which case any
        // downloaded versionCode above 0 counts as newer in compareApk.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.velmerio.keeprunning", 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /*获取当前版本名*/
    private String getVersionName() {
        // Same lookup as getVersionCode, but returns the versionName, or an empty string if the
        // lookup fails.
        String versionName = "";
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.velmerio.keeprunning", 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Pixel width of cl_update_layout measured after layout; it is the full length of the bar when
     * progress is scaled.
     */
    private int layoutWidth = 0;

    /**
     * Handler(Callback) binds to the looper of the thread that builds this object, so view updates
     * here run on that thread. Message 100 re-queries the current task, resizes the progress bar
     * and then acts on its status.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 100:
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadApkId);//按下载任务id筛选查询
                    Cursor cursor = downloadManager.query(query);
                    if (cursor != null && cursor.moveToFirst()) {
                        double bytesDownloaded = cursor.getDouble(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        double bytesTotal = cursor.getDouble(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        LogUtils.d(TAG, "handleMessage--downloadedBytes:" + bytesDownloaded
                                + "--totalBytes:" + bytesTotal + "--status:" + downloadStatus + "--layoutWidth:" + layoutWidth);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_update_progress.getLayoutParams();
                        // Scales the downloaded fraction to the layout width. For example, with
                        // layoutWidth 600, 150000 of 600000 bytes gives 0.25*600 = 150 px. A total
                        // that is not positive gives 0.
                        int progress = bytesTotal > 0 ? (int) (layoutWidth * Math.abs(bytesDownloaded / bytesTotal)) : 0;
                        // The width only changes for positive progress, so early notifications
                        // before any bytes arrive do not collapse the bar.
                        if (progress > 0) {
                            TransitionManager.beginDelayedTransition(cl_update_layout);
                            layoutParams.width = progress;
                            tv_update_progress.setLayoutParams(layoutParams);
                            tv_update_progress.setBackgroundResource(R.color.secondMainColor);
                        }
                        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                            // Installs before unregistering. isFirstInstall stops a second
                            // installer launch if more notifications are queued.
                            installApp();
                            mContext.getContentResolver().unregisterContentObserver(downloadObserver);
                        } else if (downloadStatus == DownloadManager.STATUS_RUNNING) {
                            tv_update_title.setText("正在下载新版本" + AppConfig.LATEST_VERSION);
                            group_cancel_btn.setVisibility(View.GONE);
                            group_confirm_btn.setVisibility(View.GONE);
                        } else if (downloadStatus == DownloadManager.STATUS_PAUSED) {
                            Utils.toastMessage(mContext, "下载暂停，请检查网络后重试");
                            tv_update_title.setText("发现新版本" + AppConfig.LATEST_VERSION);
                            //暂停状态重新显示确定按钮，非强制更新时同时显示取消按钮
                            group_confirm_btn.setVisibility(View.VISIBLE);
                            if (AppConfig.UPDATE_APP_STATE != UPDATE_NECESSARY) {
                                group_cancel_btn.setVisibility(View.VISIBLE);
                            }
                            // A paused download keeps its observer, so resuming sends more
                            // updates, and the bar shrinks to 1 px.
                            layoutParams.width = 1;
                            tv_update_progress.setLayoutParams(layoutParams);
                        } else if (downloadStatus == DownloadManager.STATUS_FAILED) {
                            // A failed task stops observation. Confirm must be pressed again, and
                            // that reaches downloadAPK with a fresh request.
                            mContext.getContentResolver().unregisterContentObserver(downloadObserver);
                            Utils.toastMessage(mContext, "下载失败，请检查网络后重试");
                            tv_update_title.setText("发现新版本" + AppConfig.LATEST_VERSION);
                            //失败状态重新显示确定按钮，非强制更新时同时显示取消按钮
                            group_confirm_btn.setVisibility(View.VISIBLE);
                            if (AppConfig.UPDATE_APP_STATE != UPDATE_NECESSARY) {
                                group_cancel_btn.setVisibility(View.VISIBLE);
                            }
                            layoutParams.width = 1;
                            tv_update_progress.setLayoutParams(layoutParams);
                        }
                        cursor.close();
                    } else if (cursor != null) {
                        cursor.close();
                    }
                    break;
                default:
                    break;
            }
            // Returning false means the Handler also runs its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    /**
     * Field initializers run in textual order, so mHandler is already built when it is passed
     * here. Each change under the observed URI, including descendants, triggers one status poll
     * through message 100.
     */
    private ContentObserver downloadObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            mHandler.sendEmptyMessage(100);
        }
    };
}
