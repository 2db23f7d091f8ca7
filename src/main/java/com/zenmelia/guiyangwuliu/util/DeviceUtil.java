package com.zenmelia.guiyangwuliu.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device identity for the request parameters.
 */
public class DeviceUtil {

    /**
     * The phone's device id when READ_PHONE_STATE allows it, else ANDROID_ID; never null.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        String id = null;
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            } catch (Exception e) {
                // newer systems refuse the device id to ordinary apps
                id = null;
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return TextUtils.isEmpty(id) ? "000000000000000" : id;
    }
}
