/*
 * Matches a typed search string against a name by turning the name into pinyin with pinyin4j, one
 * character at a time. A single shared instance holds the output format, which the private
 * constructor sets once. isMatching asks toPinyin for each character and builds two strings from
 * the results: the joined full pinyin and the first letters. It then runs a substring test on
 * each. Characters that pinyin4j cannot convert fall back to their lower-cased selves, so Latin
 * letters and digits in a name still match.
 */
package com.velmerio.keeprunning.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * 汉字转拼音，用于按拼音搜索名字
 */
public class HanziToPinyinUtils {
    /**
     * Created on the first getInstance call; the synchronized accessor stops two threads from each
     * building an instance.
     */
    private static HanziToPinyinUtils sInstance;
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private HanziToPinyinUtils() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Lower case, no tone digits, and ü written as v, so 女 gives "nv", which can be matched by
        // plain ASCII input.
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized HanziToPinyinUtils getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyinUtils();
        }
        return sInstance;
    }

    /**
     * 名字的全拼或拼音首字母包含输入（不区分大小写）时为true，如"李明"匹配"liming"、"lm"、"ming"
     */
    public boolean isMatching(String name, String input) {
        if (name == null || input == null || input.isEmpty()) {
            return false;
        }
        // Example: the input "Li Ming" becomes the key "liming".
        String key = input.toLowerCase(Locale.ROOT).replace(" ", "");
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (char c : name.toCharArray()) {
            String pinyin = toPinyin(c);
            full.append(pinyin);
            // A space in the name comes back from toPinyin as " " and adds no initial, so "李 明"
            // still gives the initials "lm".
            if (!pinyin.isEmpty() && !Character.isWhitespace(pinyin.charAt(0))) {
                initials.append(pinyin.charAt(0));
            }
        }
        // Spaces carried over from the name are removed from the full pinyin before the test; the
        // initials string never contains them.
        return full.toString().replace(" ", "").contains(key) || initials.toString().contains(key);
    }

    /**
     * 单个字的拼音（多音字取第一个读音），非汉字原样小写返回
     */
    private String toPinyin(char c) {
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            if (pinyins != null && pinyins.length > 0) {
                return pinyins[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            LogUtils.e("HanziToPinyinUtils", "toPinyin: " + e.getMessage());
        }
        // Reached when pinyin4j gives null or an empty array, as it does for non-Hanzi characters,
        // or when it rejects the format.
        return String.valueOf(Character.toLowerCase(c));
    }
}
