/*
 * Builds pinyin initials with pinyin4j, one output character per input character, so the output is
 * as long as the input.
 */
package com.zenmelia.guiyangwuliu.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin helpers built on pinyin4j.
 */
public class Pinyin4jUtil {

    /**
     * The upper-case pinyin initial of each Chinese character, other characters kept as they
     * are; e.g. "贵阳A" gives "GYA".
     */
    public static String getPinyinFirstToUpperCase(String text) {
        // Upper case and no tone marks; the ü option only matters for whole readings, since just
        // the first letter is kept.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j gives null for characters that are not Chinese, so they take the else
                // branch and are kept unchanged.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                // For a character with several readings only the first is used.
                sb.append(pinyins[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
