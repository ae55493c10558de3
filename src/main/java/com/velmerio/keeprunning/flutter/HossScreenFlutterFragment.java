/*
 * Wraps Flutter's FlutterFragment so that each lifecycle callback is logged before and after the
 * superclass runs, and so that the Flutter surface follows the fragment's hidden state. The
 * surface view passed to onFlutterSurfaceViewCreated is kept in a field. onHiddenChanged stores
 * the hidden flag, and updateFlutterViewVisibility applies it to that surface as GONE or VISIBLE.
 * onResume applies the stored flag again, which covers a hide or show that arrived before any
 * surface had been captured.
 */
package com.velmerio.keeprunning.flutter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmerio.keeprunning.utils.LogUtils;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.FlutterSurfaceView;

public class HossScreenFlutterFragment extends FlutterFragment {
    private static final String TAG = "HossScreenFlutterFragment";
    /**
     * Null until the superclass reports its surface, and updateFlutterViewVisibility does nothing
     * while it is null.
     */
    private FlutterSurfaceView flutterView;
    /**
     * Holds the last value passed to onHiddenChanged. It starts false, so the surface is shown
     * unless the fragment has been hidden.
     */
    private boolean isFlutterHidden = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate开始");
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "onCreate结束");
    }

    @Override
    public void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView) {
        super.onFlutterSurfaceViewCreated(flutterSurfaceView);
        LogUtils.d(TAG, "onFlutterSurfaceViewCreated开始");
        this.flutterView = flutterSurfaceView;
        LogUtils.d(TAG, "onFlutterSurfaceViewCreated结束");
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(TAG, "onDestroyView开始");
        super.onDestroyView();
        LogUtils.d(TAG, "onDestroyView结束");
    }

    /**
     * A hidden fragment gets GONE rather than INVISIBLE, so the surface also gives up its layout
     * space.
     */
    void updateFlutterViewVisibility() {
        if (this.flutterView == null) {
            return;
        }

        if (isFlutterHidden) {
            this.flutterView.setVisibility(View.GONE);
        } else {
            this.flutterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView开始");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.d(TAG, "onCreateView结束");
        return view;
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy开始");
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy结束");
    }

    @Override
    public void onDetach() {
        LogUtils.d(TAG, "onDetach开始");
        super.onDetach();
        LogUtils.d(TAG, "onDetach结束");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.d(TAG, "onHiddenChanged开始");
        super.onHiddenChanged(hidden);
        // The flag is stored before the update, so that if the surface is still null here,
        // onResume can apply it later.
        isFlutterHidden = hidden;
        updateFlutterViewVisibility();
        LogUtils.d(TAG, "onHiddenChanged结束");
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "onPause开始");
        super.onPause();
        LogUtils.d(TAG, "onPause结束");
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume开始");
        super.onResume();
        // Applies the stored flag again after the superclass has resumed. For example, hidden=true
        // recorded before the surface existed now sets the surface to GONE.
        updateFlutterViewVisibility();
        LogUtils.d(TAG, "onResume结束");
    }

    @Override
    public void onStart() {
        LogUtils.d(TAG, "onStart开始");
        super.onStart();
        LogUtils.d(TAG, "onStart结束");
    }

    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop开始");
        super.onStop();
        LogUtils.d(TAG, "onStop结束");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.d(TAG, "setUserVisibleHint开始");
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(TAG, "setUserVisibleHint结束");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onActivityCreated开始");
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(TAG, "onActivityCreated结束");
    }

    @Override
    public void onFlutterUiDisplayed() {
        LogUtils.d(TAG, "onFlutterUiDisplayed开始");
        super.onFlutterUiDisplayed();
        LogUtils.d(TAG, "onFlutterUiDisplayed结束");
    }

    @Override
    public void onFlutterUiNoLongerDisplayed() {
        LogUtils.d(TAG, "onFlutterUiNoLongerDisplayed开始");
        super.onFlutterUiNoLongerDisplayed();
        LogUtils.d(TAG, "onFlutterUiNoLongerDisplayed结束");
    }
}
