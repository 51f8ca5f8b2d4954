/*
 * Helpers for device and app information.
 */
package com.bradavia.dianyungou.utils.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public class SystemUtils {

    /**
     * 设备唯一标识：由机器的硬件信息拼出，不需要权限，同一台设备每次相同
     */
    public static String getUniquePsuedoID() {
        // Appends one digit per build property, the length of the property modulo 10, after a
        // fixed prefix.
        String devIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 + Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String serial;
        try {
            // SERIAL is read by reflection. If the field or its value cannot be read, a fixed
            // placeholder is hashed instead, and the ID then depends only on the build properties.
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        // The two string hashes become the high and low 64 bits of the UUID. Each int hash is
        // sign-extended to long.
        return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
    }

    //当前APP的版本名 versionName
    public static String getAppVersonName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Returns an empty string rather than null when the name is missing or the package
            // cannot be found.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
