package com.zenmelia.guiyangwuliu.util;

import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Input checks for the forms.
 */
public class VerifyUtil {

    /** 6-20 letters or digits. */
    public static boolean isPassword(String text) {
        return text != null && text.matches("[A-Za-z0-9]{6,20}");
    }

    /** A plain decimal such as 12 or 12.5 (no sign, no exponent). */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    /** A plain decimal with at most two decimals (the mileage form). */
    public static boolean isDecimal(String text) {
        return text != null && text.matches("\\d+(\\.\\d{1,2})?");
    }

    /**
     * Called while typing: when text has more than maxDecimals decimals, the field gets the cut
     * value and the cursor goes to the end; otherwise nothing happens.
     */
    public static void checkDecimal(String text, EditText et, int maxDecimals) {
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > maxDecimals) {
            String cut = text.substring(0, dot + 1 + maxDecimals);
            et.setText(cut);
            et.setSelection(cut.length());
        }
    }

    /** The shape of an ID number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isCardID(String text) {
        return text != null && text.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** An 18-character ID number with a real birth date (not in the future) and the right check digit. */
    public static boolean IDCardValidate(String text) {
        if (text == null || !text.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birth = format.parse(text.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(text.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(text.charAt(17)) == ID_CHECKS[sum % 11];
    }
}
