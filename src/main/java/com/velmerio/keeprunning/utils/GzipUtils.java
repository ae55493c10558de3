/*
 * Static gzip helpers over byte arrays. Null input returns null, and stream errors are thrown to
 * the caller as IOException.
 */
package com.velmerio.keeprunning.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip压缩与解压
 */
public class GzipUtils {

    private GzipUtils() {
    }

    /**
     * 按charset编码字符串后gzip压缩
     */
    public static byte[] compress(String str, String charset) throws IOException {
        if (str == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException.
            gzip.write(str.getBytes(charset));
        }
        // The gzip stream is closed before this point, which writes the trailer. Reading out any
        // earlier would give incomplete data.
        return out.toByteArray();
    }

    /**
     * 解压gzip数据，返回原始字节
     */
    public static byte[] decompressFromByte(byte[] bytes) throws IOException {
        if (bytes == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Input without a gzip header fails here with a ZipException.
        try (GZIPInputStream gunzip = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
        }
        return out.toByteArray();
    }
}
