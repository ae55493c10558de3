/*
 * Turns a shared scale-measurement code into a QNShareData holding a device serial and body data
 * computed for a given user. The code can arrive as a bare 24-character hex string, as a link with
 * a fixed prefix, or as a URL whose query carries it. decodeShareData checks its arguments,
 * extractCode isolates the 24 characters and can check their age, decodeSnAndData unscrambles them
 * into a serial, a weight and two resistances, and buildScaleData runs the scale model's
 * calculation for the user. Apart from a null callback, each failure is reported through the
 * callback with a CheckStatus and null is returned.
 */
package com.yolanda.health.qnblesdk.out;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.qingniu.qnble.utils.QNLogUtils;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;
import com.qingniu.scale.utils.ConvertUtils;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.measure.MeasureMethod;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

public class QNUtils {

    private QNUtils() {
    }

    /**
     * For an input below 2^32, such as one parsed from 8 hex digits, the low 32 bits of the result
     * hold the input rotated left by 15 bits.
     */
    private static long rotateLong(long origin) {
        return (origin << 15) | (origin >> 17);
    }

    /**
     * Expects qrcode to be exactly 24 hex characters, split into three 8-digit groups that are
     * each rotated, XORed with a fixed key and reordered. clothesWeight is accepted but not read
     * here.
     */
    private static Pair<String, BleScaleData> decodeSnAndData(String qrcode, BleUser bleUser, double clothesWeight) {

        long part2 = Long.parseLong(qrcode.substring(0, 8), 16);
        long part3 = Long.parseLong(qrcode.substring(8, 16), 16);
        long part4 = Long.parseLong(qrcode.substring(16, 24), 16);

        byte[] qr2 = ConvertUtils.long2Bytes(rotateLong(part2), 4);
        byte[] qr3 = ConvertUtils.long2Bytes(rotateLong(part3), 4);
        byte[] qr4 = ConvertUtils.long2Bytes(rotateLong(part4), 4);

        int[] k1 = new int[]{67, 74, 88, 76};
        int[] k2 = new int[]{87, 70, 83, 77};
        // qr2 and qr4 share key k1 while qr3 uses k2, so the three groups cannot share one key
        // table.
        for (int i = 0; i < 4; i++) {
            qr2[i] = (byte) (qr2[i] ^ k1[i]);
            qr3[i] = (byte) (qr3[i] ^ k2[i]);
            qr4[i] = (byte) (qr4[i] ^ k1[i]);
        }

        // These reorderings run after the XOR, so each key byte applies to a byte's position
        // before the shuffle.
        qr2 = new byte[]{qr2[1], qr2[3], qr2[0], qr2[2]};
        qr3 = new byte[]{qr3[1], qr3[2], qr3[3], qr3[0]};
        qr4 = new byte[]{qr4[1], qr4[3], qr4[0], qr4[2]};


        // Only bytes 1 to 3 of the reordered first group form the serial, each printed as two
        // uppercase hex digits, giving six characters.
        String sn = String.format("%02X%02X%02X",
                qr2[1],
                qr2[2],
                qr2[3]);

        // The two unsigned bytes form a value in hundredths, so bytes 0x1A and 0x2B give 6699 /
        // 100 = 66.99.
        double weight = ((ConvertUtils.byte2Int(qr3[0]) << 8) + ConvertUtils.byte2Int(qr3[1])) / 100.0;
        // The high byte is not masked, so r1 and r2 are signed 16-bit values, while the low byte
        // is read unsigned.
        int r1 = (qr3[2] << 8) + ConvertUtils.byte2Int(qr3[3]);
        int r2 = (qr4[1] << 8) + ConvertUtils.byte2Int(qr4[2]);
        // The resistances are recovered from the two stored mixes with integer division, e.g. r1 =
        // 500, r2 = 400 gives (1000 + 1200) / 13 = 169 and (4500 - 2400) / 39 = 53.
        BleScaleData bleScaleData = buildScaleData(bleUser, weight, (2 * r1 + 3 * r2) / 13, (9 * r1 - 6 * r2) / 39);
        Pair<String, BleScaleData> p = new Pair<>(sn, bleScaleData);
        return p;
    }

    /**
     * The same two resistances are stored as both the true and the plain values, and the method is
     * marked SHARE_DECODE so later code can tell decoded data from a live measurement.
     */
    private static BleScaleData buildScaleData(BleUser bleUser, double weight, int r1, int r2) {
        BleScaleData bleScaleData = new BleScaleData();
        bleScaleData.setWeight(weight);
        bleScaleData.setTrueResistance50(r1);
        bleScaleData.setTrueResistance500(r2);
        bleScaleData.setResistance50(r1);
        bleScaleData.setResistance500(r2);
        bleScaleData.setMethod(MeasureMethod.SHARE_DECODE);
        ScaleMeasuredBean scaleMeasuredBean = new ScaleMeasuredBean();
        scaleMeasuredBean.setData(bleScaleData);
        scaleMeasuredBean.setUser(bleUser);
        // generate() runs the model's calculation for the attached user, and the data the bean
        // holds afterwards is what gets returned.
        scaleMeasuredBean.generate();
        return scaleMeasuredBean.getData();
    }

    /**
     * Returns the raw code or null, and on every null it has already called the callback once, so
     * callers must not report again.
     */
    private static String extractCode(String code, long validDuration, QNResultCallback callback) {
        String retCode = "";
        try {
            if (TextUtils.isEmpty(code) || code.length() < 24) {
                callback.onResult(CheckStatus.ERROR_CODER_INVALID.getCode(), CheckStatus.ERROR_CODER_INVALID.getMsg());
                return null;
            } else {
                // An exact 24-character string is taken as the code itself, and it skips both the
                // timestamp check and the query parsing.
                if (code.length() == 24) {
                    return code;
                }else{
                    //二维码是链接
                    if (code.startsWith("http://t.scale-share.example/")) {
                        // The remainder after the prefix is returned without a length check, so
                        // decodeShareData's own 24-character check is what rejects a bad link.
                        code = code.replace("http://t.scale-share.example/", "");
                        return code.trim();
                    }
                }
            }

            Uri uri = Uri.parse(code);
            String query = uri.getEncodedQuery();
            if (TextUtils.isEmpty(query)) {
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return null;
            }
            int end = query.length();

            long timestamp = -1;
            // The timestamp must be the last parameter, because everything after "timestamp=" is
            // parsed. end stops just before its separator, so in "c=X&timestamp=100" the code ends
            // at the '&'.
            int tsPos = query.indexOf("timestamp=");
            if (tsPos != -1) {
                end = tsPos - 1;
                timestamp = Long.parseLong(query.substring(tsPos + "timestamp=".length()));
            }
            // A validDuration of 0 or a query without a timestamp skips the expiry check, so such
            // codes never expire here.
            if (validDuration != 0 && timestamp != -1) {
                if (timestamp < 0) {
                    QNLogUtils.error("QNUtils", "解析的时间戳异常");
                    callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                    return null;
                }
                long now = (System.currentTimeMillis() / 1000L);
                // Both values are in seconds, so with timestamp 1000 and validDuration 300 the
                // code is rejected once the clock passes 1300.
                if (timestamp + validDuration < now) {
                    callback.onResult(CheckStatus.ERROR_CODER_INVALID.getCode(), CheckStatus.ERROR_CODER_INVALID.getMsg());
                    return null;
                }
            }
            int codePos = 0;
            // "c=" is tried before "code=", and in both cases the value runs up to end, so it
            // stops before the timestamp parameter when there is one.
            codePos = query.indexOf("c=");
            if (codePos == -1) {
                codePos = query.indexOf("code=");
                if (codePos != -1) {
                    retCode = query.substring(codePos + "code=".length(), end).trim();
                }
            } else {
                retCode = query.substring(codePos + "c=".length(), end).trim();
            }

            if (codePos == -1) {
                callback.onResult(CheckStatus.ERROR_CODER.getCode(), CheckStatus.ERROR_CODER.getMsg());
                return null;
            } else {
                if (TextUtils.isEmpty(retCode) || retCode.length() != 24) {
                    callback.onResult(CheckStatus.ERROR_CODER.getCode(), CheckStatus.ERROR_CODER.getMsg());
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(CheckStatus.ERROR_CODER.getCode(), CheckStatus.ERROR_CODER.getMsg());
            return null;
        }
        return retCode;
    }

    /**
     * 解析分享数据
     *
     * @param code          扫码到的字符串，或者链接二维码的网址
     * @param validDuration 有效时间段 (单位：秒) -- 根据code 串中携带时间戳以及 {@code validDuration}这个参数来做时间校验。注意：修改此参数意味着在有效时间段之内都可以对此code进行解析分享数据,
     *                      当传递为0时，则不检测有效时间
     * @param user          当前用户
     * @param callback      结果回调
     * @return 分享数据
     */
    public static QNShareData decodeShareData(String code, long validDuration, QNUser user, QNResultCallback callback) {
        // Without a callback there is nowhere to report errors, so this case is only logged.
        if (callback == null) {
            QNLogUtils.error("QNUtils", "decodeShareData:callback为null");
            return null;
        }

        if (!QNBleApi.isInit) {
            callback.onResult(QNBleApi.initErrorStatus.getCode(), QNBleApi.initErrorStatus.getMsg());
            return null;
        }

        if (user == null) {
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }
        BleUser bleUser = new QNUser().toBleUser(user);
        if (bleUser == null) {
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }
        // Negative durations are rejected here, before extractCode, which treats 0 as "no check".
        if (validDuration < 0) {
            QNLogUtils.error("QNUtils", "传递的有效时间异常");
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }

        try {
            String qrcode = extractCode(code, validDuration, callback);
            if (qrcode == null) {
                return null;
            }
            // This catches link-form codes, which extractCode returns without checking their
            // length.
            if (qrcode.length() != 24) {
                callback.onResult(CheckStatus.ERROR_CODER.getCode(), CheckStatus.ERROR_CODER.getMsg());
                return null;
            }

            Pair<String, BleScaleData> p = decodeSnAndData(qrcode, bleUser, user.getClothesWeight());

            if (p.second == null) {
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return null;
            }
            QNScaleData qnScaleData = new QNScaleData();
            qnScaleData.convertData(null, p.second, user);

            QNShareData qnShareData = new QNShareData();
            qnShareData.setSn(p.first);
            qnShareData.setQNScaleData(qnScaleData);

            // OK is reported before the result is returned, so the callback fires exactly once on
            // success as well.
            callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
            return qnShareData;
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return null;
        }
    }

    /**
     * 解析分享数据，不校验有效时间
     *
     * @param code     扫码到的字符串，或者链接二维码的网址
     * @param user     当前用户
     * @param callback 结果回调
     * @return 分享数据
     */
    public static QNShareData decodeShareData(String code, QNUser user, QNResultCallback callback) {
        // Passing 0 as validDuration turns off the expiry check in extractCode.
        return decodeShareData(code, 0, user, callback);
    }
}
