// Stand-in for the QN scale SDK's ConvertUtils (com.qingniu.scale.utils): byte conversions.
package com.qingniu.scale.utils;

public class ConvertUtils {

    /** The low {@code length} bytes of value, most significant first. */
    public static byte[] long2Bytes(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[length - 1 - i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    /** The byte read as unsigned, 0..255. */
    public static int byte2Int(byte b) {
        return b & 0xFF;
    }
}
