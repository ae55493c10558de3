// Stand-in for BGAQRCode's BarcodeType (cn.bingoogolapple.qrcode.core): which codes to recognise.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    TWO_DIMENSION
}
