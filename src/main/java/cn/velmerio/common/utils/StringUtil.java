/*
 * Checks strings for emptiness, hashes UTF-8 text to a lowercase hex MD5 string, and joins
 * non-empty messages with a full-width comma.
 */
package cn.velmerio.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class StringUtil {
    
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
    
    /**
     * Only negates isEmpty, so a whitespace-only string such as " " returns true.
     */
    public static boolean isNotBlank(String str) {
        return !isEmpty(str);
    }
    
    public static String stringToMD5(String str) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        // Each byte becomes two lowercase hex digits; values under 16 get a leading zero, so 0x0A
        // prints "0a" and the 16-byte digest gives 32 characters.
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte aDigest : digest) {
            int i = (aDigest & 0xFF);
            if (i < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }
    
    /**
     * null and empty entries are skipped, and a separator is added only between kept items, so
     * ("a", null, "b") gives "a，b".
     */
    public static String linkMessage(String... msgs) {
        StringBuilder sb = new StringBuilder();
        for (String msg : msgs) {
            if (!isEmpty(msg)) {
                if (sb.length() > 0) {
                    sb.append('，');
                }
                sb.append(msg);
            }
        }
        
        return sb.toString();
    }
    
    public static String linkMessage(List<String> msgs) {
        return linkMessage(msgs.toArray(new String[msgs.size()]));
    }
}
