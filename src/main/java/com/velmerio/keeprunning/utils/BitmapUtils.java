/*
 * Decodes images at reduced size in two passes: a bounds-only pass, then a sampled pass. Decoded
 * images are turned upright from their Exif orientation. Bitmaps can be written as JPEG at quality
 * 100 to a file path or to the media store. A View can also be rendered into an ARGB_8888 bitmap,
 * either as already laid out or after measuring it. Failures are logged through LogUtils and
 * reported as null or a plain return.
 */
package com.velmerio.keeprunning.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具：解码压缩、旋转角度、保存到文件或相册、把View转成图片
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * 压缩后图片的最长边
     */
    private static final int SLIM_MAX_SIDE = 1280;

    private BitmapUtils() {
    }

    /**
     * 按目标宽高计算采样率解码图片
     */
    public static Bitmap myDecodeFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and returns no bitmap. The second pass
        // decodes with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 压缩解码本地图片（最长边不超过SLIM_MAX_SIDE），并按Exif角度转正
     */
    public static Bitmap toSlimBitmap(String path) {
        // Example: a 4000x3000 photo gets inSampleSize 2 and decodes to about 2000x1500. A factor
        // of 4 would give 1000x750, which is below 1280 on both sides.
        Bitmap bitmap = myDecodeFile(path, SLIM_MAX_SIDE, SLIM_MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        // When the angle is not a multiple of 360, the rotated bitmap is a new object. The
        // unrotated one is not recycled here.
        return rotaingImageView(getBitmapDegree(path), bitmap);
    }

    /**
     * 压缩解码Uri指向的图片（最长边不超过SLIM_MAX_SIDE）
     */
    public static Bitmap fromUriGetSlimBitmap(Uri uri) {
        Context context = Utils.getContext();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the bounds pass consumes the first one. Unlike
            // toSlimBitmap, no Exif rotation is applied.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = calculateInSampleSize(options, SLIM_MAX_SIDE, SLIM_MAX_SIDE);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "fromUriGetSlimBitmap: " + e.getMessage());
            return null;
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // A non-positive target keeps full size. If the bounds pass failed, outWidth is -1, so the
        // loop test is false at once and 1 is returned.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        int width = options.outWidth;
        int height = options.outHeight;
        // The factor doubles while halving once more would still meet the target on either side.
        // Each decoded side therefore ends below twice the target.
        while (width / (inSampleSize * 2) >= reqWidth || height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 读取图片Exif中的旋转角度
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three plain rotations map to degrees. Mirrored orientations and unreadable
            // files give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "getBitmapDegree: " + e.getMessage());
            return 0;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // filter=true smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把图片的Exif方向设为正常（图片像素已经转正后使用）
     */
    public static void setRotateNo(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exif.saveAttributes();
        } catch (IOException e) {
            LogUtils.e(TAG, "setRotateNo: " + e.getMessage());
        }
    }

    /**
     * 把图片以JPEG保存到指定路径
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If mkdirs fails, opening the stream throws and the method returns null.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                LogUtils.e(TAG, "saveBitmapFile: compress failed");
                return null;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "saveBitmapFile: " + e.getMessage());
            return null;
        }
        return file;
    }

    /**
     * 把图片保存到系统相册（DCIM/Camera）
     */
    public static void saveBmp2Gallery(Bitmap bitmap, String name) {
        Context context = Utils.getContext();
        // The millisecond suffix makes each save a new entry, even when the same name is reused.
        String fileName = name + System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH is a MediaStore column from Android 10 (API 29).
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            LogUtils.e(TAG, "saveBmp2Gallery: insert failed");
            return;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.e(TAG, "saveBmp2Gallery: " + e.getMessage());
        }
    }

    /**
     * 把屏幕上已显示的View画成图片，View没有尺寸时返回null
     */
    public static Bitmap viewVisibleToBitmap(View view) {
        // A view that has not been laid out yet has zero size and yields null.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把未显示的View测量、布局后画成图片，测量后没有尺寸时返回null
     */
    public static Bitmap viewInvisibleToBitmap(View view) {
        if (view == null) {
            return null;
        }
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Example: a layout width of 300 measures exactly 300 px. MATCH_PARENT (-1), WRAP_CONTENT
        // (-2) or missing params become UNSPECIFIED, which lets the view size itself.
        view.measure(measureSpec(lp == null ? 0 : lp.width), measureSpec(lp == null ? 0 : lp.height));
        // Laid out at the origin so that draw covers the measured area.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int measureSpec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
