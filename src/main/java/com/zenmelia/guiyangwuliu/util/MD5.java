package com.zenmelia.guiyangwuliu.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * MD5 helpers for the request signature.
 */
public class MD5 {

    /**
     * MD5 (lower-case hex) of the params as "key=value" pairs sorted by key and joined with "&",
     * leaving out "signature". A null value counts as "".
     */
    public static String generatorValidateCode(HashMap<String, String> params) {
        ArrayList<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if ("signature".equals(key)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = params.get(key);
            sb.append(key).append('=').append(value == null ? "" : value);
        }
        return md5(sb.toString());
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
