/*
 * Reads named Android settings through Settings.Secure, System or Global and builds diagnostic
 * events about Android ID access and Umeng collection policy. The three public getters each pass a
 * scope number that read maps to one Settings class. The logging methods take event ids from one
 * shared counter and reduce each result to NULL, EMPTY or NON_EMPTY before handing it to emit.
 */
package com.midavex.client.privacy;

import android.content.ContentResolver;
import android.provider.Settings;

import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;

public final class AndroidIdDiagnostics {
    /**
     * Shared event id counter; incrementAndGet makes the first id 1, so ids drawn from it stay
     * apart from the 0 that logReflectionResult treats as no event.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();

    public static String getGlobalString(ContentResolver resolver, String name, String defaultValue) {
        return read(resolver, name, defaultValue, 2);
    }

    public static String getSecureString(ContentResolver resolver, String name, String defaultValue) {
        return read(resolver, name, defaultValue, 0);
    }

    public static String getSystemString(ContentResolver resolver, String name, String defaultValue) {
        return read(resolver, name, defaultValue, 1);
    }

    public static long logReflectionAttempt(Method method, Object[] args, String caller) {
        return 0L;
    }

    public static void logReflectionResult(Object value, long eventId) {
        // An id of 0 means no attempt was recorded, so no result event is emitted;
        // logReflectionAttempt returns 0.
        if (eventId != 0L) {
            emit(eventId, "RESULT", "see ATTEMPT with same event", "Settings[reflection]", resultState(value));
        }
    }

    public static void logUmengPolicy(String log) {
        // Any Throwable from the counter, the UMConfigure flag reads or emit is swallowed, so
        // policy logging cannot fail the caller.
        try {
            long id = SEQUENCE.incrementAndGet();
            emit(id, "UMENG_POLICY", log,
                "UMConfigure.init",
                "shouldCollectAid=" + UMConfigure.shouldCollectAid()
                    + " shouldCollectOaid=" + UMConfigure.shouldCollectOaid());
        } catch (Throwable ignored) {
        }
    }

    public static void logUmengResult(String value, String log) {
        emit(SEQUENCE.incrementAndGet(), "UMENG_GETTER_RESULT", log,
            "DeviceConfig.getAndroidId", resultState(value));
    }

    /**
     * Scope 0 selects Settings.Secure, 1 selects Settings.System and any other value selects
     * Settings.Global, which is why getGlobalString passes 2; a name that is not set (the platform
     * getString returns null) reads as defaultValue.
     */
    private static String read(ContentResolver resolver, String name, String defaultValue, int scope) {
        String value = scope == 0 ? Settings.Secure.getString(resolver, name)
            : scope == 1 ? Settings.System.getString(resolver, name)
            : Settings.Global.getString(resolver, name);
        return value == null ? defaultValue : value;
    }

    private static String resultState(Object result) {
        // Example: null gives NULL, "" gives EMPTY and "abc" gives NON_EMPTY; equals is called on
        // the literal, so a null result never throws, and any non-String object counts as
        // NON_EMPTY.
        return result == null ? "NULL" : "".equals(result) ? "EMPTY" : "NON_EMPTY";
    }

    private static void emit(long id, String phase, String log, String api, String result) {
    }

    private AndroidIdDiagnostics() {
    }
}
