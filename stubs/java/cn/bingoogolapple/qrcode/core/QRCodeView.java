// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core), the camera scanner view.
// There is no camera here: what the camera sees is the setting keeprunning.qrcode (unset: no
// code in view). Once the camera is started and spotting begins, that code is delivered to the
// delegate once per camera start. decodeQRCode decodes a picture file with ZXing.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * No camera or frame decoding runs: startCamera and stopCamera only flip a flag, the brightness
 * and open-error Delegate callbacks are never called, and changeToScanQRCodeStyle does nothing.
 * setType's hints are used only by decodeQRCode, which decodes on the calling thread before
 * posting.
 */
public abstract class QRCodeView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean delivered;
    private Map<DecodeHintType, Object> hints;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void setType(BarcodeType type, Map<DecodeHintType, Object> hintMap) {
        hints = new EnumMap<>(DecodeHintType.class);
        if (hintMap != null) {
            hints.putAll(hintMap);
        }
        if (type == BarcodeType.TWO_DIMENSION) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE,
                    BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417));
        }
    }

    public void startCamera() {
        if (!cameraOpen) {
            cameraOpen = true;
            delivered = false;
        }
    }

    public void stopCamera() {
        cameraOpen = false;
        scanBoxView.setVisibility(GONE);
    }

    public void changeToScanQRCodeStyle() {
    }

    public void showScanRect() {
        scanBoxView.setVisibility(VISIBLE);
    }

    public void startSpotAndShowRect() {
        showScanRect();
        final String code = System.getProperty("keeprunning.qrcode");
        if (!cameraOpen || delivered || code == null || code.isEmpty()) {
            return;
        }
        delivered = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                // A stopCamera or onDestroy between posting and running drops the code, and since
                // delivered stays true it is not sent again until the next startCamera.
                if (cameraOpen && delegate != null) {
                    delegate.onScanQRCodeSuccess(code);
                }
            }
        });
    }

    /** Decodes the picture at path; the delegate gets its text, or null when none is found. */
    public void decodeQRCode(String path) {
        final String result = decode(path);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    private String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
