/*
 * Builds an image the size of root by drawing the given view and then the map snapshot onto one
 * canvas. Each is placed at its window position minus root's window position. saveScreenShot
 * writes that bitmap to a timestamped JPEG path in the app's external pictures directory.
 */
package com.velmerio.keeprunning.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

/**
 * 地图截图与界面合成：地图控件自身画不出地图，先画出界面，再把地图快照画到地图控件所在的位置
 */
public class ScreenShotHelper {

    private ScreenShotHelper() {
    }

    /**
     * @param mapBitmap 地图快照
     * @param root      截图的范围（合成图的大小和坐标原点）
     * @param mapView   地图控件，快照画在它相对root的位置上
     * @param view      要画出的界面内容
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap mapBitmap, ViewGroup root, View mapView, View view) {
        // root must already be laid out; createBitmap throws for a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] rootLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        if (view != null) {
            int[] viewLocation = new int[2];
            view.getLocationInWindow(viewLocation);
            canvas.save();
            // Example: a view at window y 300 inside a root at y 100 is drawn at y 200 of the
            // bitmap.
            canvas.translate(viewLocation[0] - rootLocation[0], viewLocation[1] - rootLocation[1]);
            view.draw(canvas);
            canvas.restore();
        }
        // Drawn after the view so the snapshot covers whatever the map control rendered there;
        // with a null snapshot, the view's output stays as it is.
        if (mapBitmap != null) {
            int[] mapLocation = new int[2];
            mapView.getLocationInWindow(mapLocation);
            canvas.drawBitmap(mapBitmap, mapLocation[0] - rootLocation[0], mapLocation[1] - rootLocation[1], null);
        }
        return bitmap;
    }

    /**
     * 合成截图并保存到应用图片目录，返回文件路径
     */
    public static String saveScreenShot(Bitmap mapBitmap, ViewGroup root, View mapView, View view) {
        Bitmap bitmap = getMapAndViewScreenShot(mapBitmap, root, mapView, view);
        String path = Utils.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/share" + System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveBitmapFile(bitmap, path);
        return path;
    }
}
