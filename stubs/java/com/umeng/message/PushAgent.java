/*
 * Stand-in for Umeng push's com.umeng.message.PushAgent (not the real library): no push service is
 * contacted; an alias with a type is accepted and reported as set.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        boolean ok = alias != null && aliasType != null;
        if (callBack != null) {
            callBack.onMessage(ok, ok ? "alias set: " + alias : "alias or type missing");
        }
    }
}
