/*
 * Stand-in for the DCloud runtime's io.dcloud.common.ui.PrivacyManager (not the real library). The
 * user's privacy agreement is kept in the "dcloud_privacy" SharedPreferences; a change made through
 * setAgreePrivacy is passed to every registered listener on the calling thread.
 */
package io.dcloud.common.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrivacyManager {
    private static final String PREFS = "dcloud_privacy";
    private static final String KEY_AGREE = "agree";
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    private final Map<String, PrivacyAgreeListener> listeners = new LinkedHashMap<>();

    public interface PrivacyAgreeListener {
        void onPrivacyAgree(Boolean agreed);
    }

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public boolean isAgreePrivacy(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREE, false);
    }

    public void setAgreePrivacy(Context context, boolean agreed) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREE, agreed).apply();
        List<PrivacyAgreeListener> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners.values());
        }
        for (PrivacyAgreeListener listener : current) {
            listener.onPrivacyAgree(agreed);
        }
    }

    /** A second listener under the same key replaces the first. */
    public void registerPrivacyAgreeListener(String key, PrivacyAgreeListener listener) {
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    public void unRegisterPrivacyAgreeListener(String key) {
        synchronized (listeners) {
            listeners.remove(key);
        }
    }
}
