// Stand-in for Flutter's FlutterFragment (engine and Dart UI can't run here): shows a plain FlutterSurfaceView for
// the engine cached under its id, attaching the engine's plugins to the activity when asked, and reports the first
// frame once the view exists.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {
    static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    static final String ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY = "should_attach_engine_to_activity";

    private FlutterEngine flutterEngine;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable uiDisplayed = this::onFlutterUiDisplayed;

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private final String engineId;
        private boolean shouldAttachEngineToActivity = true;

        public CachedEngineFragmentBuilder(Class<? extends FlutterFragment> subclass, String engineId) {
            this.fragmentClass = subclass;
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder shouldAttachEngineToActivity(boolean shouldAttachEngineToActivity) {
            this.shouldAttachEngineToActivity = shouldAttachEngineToActivity;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_CACHED_ENGINE_ID, engineId);
                args.putBoolean(ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY, shouldAttachEngineToActivity);
                fragment.setArguments(args);
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate FlutterFragment subclass (" + fragmentClass.getName() + ")", e);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String engineId = requireArguments().getString(ARG_CACHED_ENGINE_ID);
        flutterEngine = FlutterEngineCache.getInstance().get(engineId);
        if (flutterEngine == null) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '"
                    + engineId + "'");
        }
        if (requireArguments().getBoolean(ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY)) {
            flutterEngine.getPlugins().attachToActivity(requireActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Always a surface view, whatever render mode is wanted, and no Dart UI ever draws into
        // it.
        FlutterSurfaceView view = new FlutterSurfaceView(requireContext());
        onFlutterSurfaceViewCreated(view);
        // Posted when the view is created, not when the engine renders its first frame as in
        // Flutter, and cancelled with the view.
        handler.post(uiDisplayed);
        return view;
    }

    public void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView) {
    }

    public void onFlutterUiDisplayed() {
    }

    public void onFlutterUiNoLongerDisplayed() {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(uiDisplayed);
        // Called here on each view destruction, not tied to rendering as in Flutter.
        onFlutterUiNoLongerDisplayed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (flutterEngine != null && requireArguments().getBoolean(ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY)) {
            flutterEngine.getPlugins().detachFromActivity();
        }
        flutterEngine = null;
    }
}
