package com.zenmelia.guiyangwuliu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Parsing of date texts typed or picked in the forms.
 */
public class DateUtil {

    /** The millis of text read with pattern; 0 when it does not parse. */
    public static long getTimeMillis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
