/*
 * Holds application-wide diagnostic logging state and exposes two entry points, install and
 * logInjectedEvent. Each delegates to a private worker behind a catch of every Throwable, so
 * diagnostics cannot throw into callers. readPrivacyState reports the DCloud privacy-agreement
 * flag for the stored application, or an unknown:<reason> marker.
 */
package com.midavex.client.privacy;

import android.app.Application;

import io.dcloud.common.ui.PrivacyManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PrivacyDiagnosticLogger {
    public static final String TAG = "YTPrivacyDiag";

    private static final int MAX_LOGS_PER_EVENT = 5;
    private static final ConcurrentHashMap<String, AtomicInteger> EVENT_COUNTS
        = new ConcurrentHashMap<>();
    private static volatile Application application;
    private static volatile long installedAtElapsedRealtime;

    public static void install(Application app) {
        try {
            installSafely(app);
        } catch (Throwable ignored) {
        }
    }

    public static void logInjectedEvent(String event) {
        try {
            logSafely(event);
        } catch (Throwable ignored) {
        }
    }

    private static String readPrivacyState() {
        Application app = application;
        // Without a stored Application the agreement cannot be queried, so a marker is returned
        // instead of true or false.
        if (app == null) {
            return "unknown:no-application";
        }
        try {
            return Boolean.toString(PrivacyManager.getInstance().isAgreePrivacy(app));
        } catch (Throwable throwable) {
            // For example, a NullPointerException yields unknown:NullPointerException.
            return "unknown:" + throwable.getClass().getSimpleName();
        }
    }

    private static void installSafely(Application app) {
    }

    private static void logSafely(String event) {
    }

    private PrivacyDiagnosticLogger() {
    }
}
