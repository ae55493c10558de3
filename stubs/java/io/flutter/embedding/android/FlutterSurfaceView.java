// Stand-in for Flutter's FlutterSurfaceView: the plain view a Flutter page shows here (its Dart UI is not in the project).
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

public class FlutterSurfaceView extends SurfaceView {
    public FlutterSurfaceView(Context context) {
        super(context);
    }
}
