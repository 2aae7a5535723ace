/*
 * Stand-in for the ytkorean library_base's MajiaUtils (not the real library). This client is the
 * IELTS word edition (its APK is ytieltschopwordClient.apk), so the edition check answers true.
 */
package com.client.ytkorean.library_base.utils;

public class MajiaUtils {
    public static boolean isIeltsEdition() {
        return true;
    }
}
