/*
 * Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (not the real library). Nothing is
 * collected here, so both device-id collection flags read false.
 */
package com.umeng.commonsdk;

public class UMConfigure {
    public static boolean shouldCollectAid() {
        return false;
    }

    public static boolean shouldCollectOaid() {
        return false;
    }
}
