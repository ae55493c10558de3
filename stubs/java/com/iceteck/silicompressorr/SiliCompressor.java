// Stand-in for SiliCompressor (com.iceteck.silicompressorr.SiliCompressor): "compresses" a video or image by
// copying it unchanged into the destination folder and returns the copy's path.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {
    private final Context mContext;

    private SiliCompressor(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /** Copies the video into destinationDir; width, height and bitrate are not applied. */
    public String compressVideo(Uri videoContentUri, String destinationDir, int outWidth, int outHeight, int bitrate) throws IOException {
        return copy(videoContentUri, new File(destinationDir), "VIDEO_", ".mp4");
    }

    /** Copies the image (a content/file uri or a plain path) into destination and returns the copy's path. */
    public String compress(String imageUri, File destination) throws IOException {
        Uri uri = Uri.parse(imageUri);
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(imageUri));
        }
        return copy(uri, destination, "IMG_", ".jpg");
    }

    private String copy(Uri source, File dir, String prefix, String defaultExtension) throws IOException {
        String name = source.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot) : defaultExtension;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File target = new File(dir, prefix + System.currentTimeMillis() + extension);
        InputStream in = "file".equals(source.getScheme())
                ? new FileInputStream(source.getPath())
                : mContext.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot read " + source);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return target.getAbsolutePath();
    }
}
