package com.zenmelia.guiyangwuliu.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for times the server sends as milliseconds.
 */
public class CommonUtils {

    public static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYYMMDDHHMMSS_SLASH = "yyyy/MM/dd HH:mm:ss";
    public static final String YYYYMMDDHHMMSS_CN = "yyyy年MM月dd日 HH:mm:ss";
    public static final String YYYYMMDDHHMM_CN = "yyyy年MM月dd日 HH:mm";
    /** day label with the week day, e.g. 2015-06-01 星期一 */
    private static final String YYYYMMDDE = "yyyy-MM-dd E";

    /** Formats millis with pattern. */
    public static String getStrDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The day label of a millis text; "" when the text is not a number. */
    public static String getStrDateTimeE(String millisText) {
        try {
            return getStrDate(Long.parseLong(millisText.trim()), YYYYMMDDE);
        } catch (Exception e) {
            return "";
        }
    }
}
