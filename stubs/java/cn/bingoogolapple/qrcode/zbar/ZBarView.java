// Stand-in for BGAQRCode's ZBarView (cn.bingoogolapple.qrcode.zbar), the ZBar (native) scanner
// view; all its work is in the QRCodeView stand-in.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
