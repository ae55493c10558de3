package com.velmerio.keeprunning.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.PermissionEnforcer;
import android.os.RemoteException;

/**
 * Stands in for the phone's screen-capture consent: the system UI that MediaProjectionManager's
 * createScreenCaptureIntent() opens, and the system's projection it hands back. The person taps Start now: the
 * answer is RESULT_OK with the projection's binder in the extra that MediaProjectionManager.getMediaProjection reads.
 */
public final class ScreenCapture {

    private ScreenCapture() {
    }

    /** The consent screen's component, as the framework names it. */
    public static ComponentName dialog(Context context) {
        MediaProjectionManager manager = context.getSystemService(MediaProjectionManager.class);
        return manager.createScreenCaptureIntent().getComponent();
    }

    /** The phone has the consent screen: an intent for it resolves. */
    public static void install(Context context) {
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(dialog(context));
    }

    /** The consent screen's answer to Start now. */
    public static Intent allowed(Context context) {
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Projection(context));
        return new Intent().putExtras(extras);
    }

    /** The system's projection: valid until stopped, and stopping tells the app's callback. */
    static final class Projection extends IMediaProjection.Stub {
        private IMediaProjectionCallback callback;
        private boolean stopped;
        private int taskId = -1;

        Projection(Context context) {
            super(new PermissionEnforcer(context));
        }

        @Override
        public void start(IMediaProjectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void stop() throws RemoteException {
            stopped = true;
            if (callback != null) {
                callback.onStop();
            }
        }

        @Override
        public boolean canProjectAudio() {
            return false;
        }

        @Override
        public boolean canProjectVideo() {
            return true;
        }

        @Override
        public boolean canProjectSecureVideo() {
            return false;
        }

        @Override
        public int applyVirtualDisplayFlags(int flags) {
            return flags;
        }

        @Override
        public void registerCallback(IMediaProjectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void unregisterCallback(IMediaProjectionCallback callback) {
            if (this.callback == callback) {
                this.callback = null;
            }
        }

        @Override
        public android.app.ActivityOptions.LaunchCookie getLaunchCookie() {
            return null;
        }

        @Override
        public int getTaskId() {
            return taskId;
        }

        @Override
        public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie cookie) {
        }

        @Override
        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        @Override
        public boolean isValid() {
            return !stopped;
        }

        @Override
        public void notifyVirtualDisplayCreated(int displayId) {
        }
    }
}
