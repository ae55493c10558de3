/*
 * Records the screen into an MP4 file by routing a MediaProjection through a virtual display into
 * a MediaRecorder surface. A client binds, which posts the foreground notification, then supplies
 * size and dpi through setConfig and the projection through setMediaProjection before calling
 * startRecord. stopRecord finishes the file, releases the recorder, the display and the
 * projection, starts a media scan, and returns the save folder if the file is large enough. The
 * recorder is created once in onCreate and released in stopRecord, and the isStart and isStop
 * flags let stopRecord act only once and only after a successful start.
 */
package com.velmerio.keeprunning.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveRun.RouteAnimRecordActivity;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;

import java.io.File;
import java.io.IOException;

/**
 * 录屏服务，用于录制轨迹动画
 */
public class ScreenRecordService extends Service {
	private String TAG = getClass().getSimpleName();

	private MediaProjection mediaProjection;
	private VirtualDisplay virtualDisplay;
	private MediaRecorder mediaRecorder;
	private int width;
	private int height;
	private int dpi;
	/**
	 * Files go into the shared DCIM/Camera folder, and stopRecord returns this folder path, not
	 * the file path.
	 */
	private String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera";
	private File saveFile;

	private MediaScannerConnection mMediaScannerConnection;
	/**
	 * Set only after start succeeds; stopRecord does nothing until it is true.
	 */
	private boolean isStart = false;
	/**
	 * Set by the first effective stopRecord, so later calls return an empty string.
	 */
	private boolean isStop = false;
	public ScreenRecordService() {

	}
	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.e(TAG, "onBind");
		// Posts the foreground notification with id 110 on each bind, before any recording starts.
		createNotificationChannel();
		return new RecordBinder();
	}
	//绑定Service
	public class RecordBinder extends Binder {
		public ScreenRecordService getRecordService(){
			return ScreenRecordService.this;
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.e(TAG, "onCreate");
		// Created once per service instance; stopRecord releases it.
		mediaRecorder = new MediaRecorder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.e(TAG, "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns false when no projection has been set or when the surface request or start throws;
	 * only a started recording is stopped by stopRecord. The recorder must be prepared before
	 * createVirtualDisplay, because getSurface is only valid after prepare.
	 */
	public boolean startRecord() {
		if (mediaProjection == null) {
			return false;
		}
		initRecorder();
		try {
			createVirtualDisplay();
			mediaRecorder.start();
			isStart = true;
		} catch (IllegalStateException e) {
			LogUtils.d(TAG, "mediaRecorder.start() error:" + e.getMessage());
			Utils.toastMessage(this, "录制异常，请重新打开再试！");
			return false;
		}
		return true;
	}

	/**
	 * 停止录制
	 */
	public String stopRecord() {
		// Covers a repeated stop and a stop after a failed or absent start, so stop and release
		// run only on a recorder that was started.
		if (isStop || !isStart) {
			return "";
		}
		isStop = true;
		LogUtils.e(TAG, "调用了stopRecord");
		//扫描新生成的视频
		mMediaScannerConnection = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
			@Override
			public void onMediaScannerConnected() {
				mMediaScannerConnection.scanFile(saveFile.getAbsolutePath(), "video/mp4");
			}

			@Override
			public void onScanCompleted(String path, Uri uri) {
				mMediaScannerConnection.disconnect();
			}
		});
		mMediaScannerConnection.connect();
		mediaRecorder.stop();
		mediaRecorder.reset();
		// After release this recorder object cannot be configured or started again.
		mediaRecorder.release();
		if (virtualDisplay != null) {
			virtualDisplay.release();
			virtualDisplay = null;
		}
		if (mediaProjection != null) {
			// A stopped projection cannot capture again, so a new one must be passed through
			// setMediaProjection.
			mediaProjection.stop();
		}
		//只有录制的视频文件超过5K才会执行生成轨迹的后续操作
		if (saveFile.length() > 5000) {
			// The threshold is 5000 bytes; a 3000-byte file gets the same empty string as an
			// unstarted stop.
			return savePath;
		}
		return "";
	}

	/**
	 * 初始化录制器
	 */
	private void initRecorder() {
		File fileFolder = new File(savePath);
		if (!fileFolder.exists())
			fileFolder.mkdirs();
		// Each start gets a new file named by the current millisecond time.
		saveFile = new File(savePath, System.currentTimeMillis() + ".mp4");
		// MediaRecorder needs the sources set before the output format, and the encoders, size and
		// output file after it; another order throws IllegalStateException.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
		// 5 * 1024 * 1024 = 5,242,880 bits per second.
		mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setVideoFrameRate(60);
		// Uses the fields from setConfig; without that call they are 0.
		mediaRecorder.setVideoSize(width, height);
		mediaRecorder.setOutputFile(saveFile.getAbsolutePath());
		try {
			// A failed prepare is only logged. The surface request in startRecord then throws
			// IllegalStateException and returns false.
			mediaRecorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.d(TAG, "mediaRecorder.prepare error:" + e.getMessage());
		}
	}

	/**
	 * 创建VirtualDisplay，将VirtualDisplay与MediaRecord连接
	 */
	private void createVirtualDisplay() {
		// The virtual display renders into the recorder's surface at the size and dpi from
		// setConfig. From Android 14 on (targetSdk 34) a projection must have a callback before it captures.
		mediaProjection.registerCallback(new MediaProjection.Callback() { }, null);
		// The display mirrors the device screen, and its output goes to the recorder's surface.
		virtualDisplay = mediaProjection.createVirtualDisplay("mediaprojectionDemo", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
	}

	/**
	 * Must be called before startRecord, since both the recorder size and the virtual display read
	 * these values.
	 */
	public void setConfig( int width, int height, int dpi) {
		this.width = width;
		this.height = height;
		this.dpi = dpi;
		LogUtils.d(TAG, "setConfig--width:" + width + "--height" + height + "--dpi:" + dpi);
	}

	public void setMediaProjection(MediaProjection mediaProjection) {
		this.mediaProjection = mediaProjection;
	}

	@TargetApi(Build.VERSION_CODES.O)
	private void createNotificationChannel() {
		Intent notificationIntent = new Intent(this, RouteAnimRecordActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			String CHANNEL_ONE_ID = "screenRecord_notification";
			String CHANNEL_ONE_NAME = "轨迹动画通知";
			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.setDescription("跑步记录生成轨迹动画时的通知");
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.BLUE);
			notificationChannel.setShowBadge(true);
			notificationManager.createNotificationChannel(notificationChannel);
			builder = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID);
		} else {
			builder = new Notification.Builder(getApplicationContext());
		}
		Notification notification = builder
				.setSmallIcon(R.mipmap.ic_app)
				.setContentIntent(pendingIntent)
				.setContentText("轨迹动画录制中...")
				.setOnlyAlertOnce(true)
				.setWhen(System.currentTimeMillis()).build();
		// Set after build, so the sound default applies to the notification posted with id 110.
		notification.defaults =Notification.DEFAULT_SOUND;
		startForeground(110, notification);
	}
}
