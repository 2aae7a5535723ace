/*
 * Defers a root-risk check until the user has agreed to the privacy policy and a live activity is
 * in the foreground, then shows a blocking screen if risk is found. Creating an activity registers
 * a one-time agreement listener. Each resume records the activity, launches any pending guard and
 * starts polling agreement every 500 ms on the main thread. Both paths reach
 * tryStartSecurityCheck, where a gate lets only the first agreed attempt run the check on a single
 * background thread; a positive result sets a flag and posts openRootGuardIfNeeded, which launches
 * RootGuardActivity at most once.
 */
package com.midavex.client.security;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.dcloud.common.ui.PrivacyManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PrivacyAwareSecurityInitializer implements Application.ActivityLifecycleCallbacks {
    private static final String PRIVACY_LISTENER_KEY = "ielts_privacy_security";
    private static final String TAG = "PrivacySecurity";

    private final Application application;
    private final PrivacyManager privacyManager;
    /**
     * Ensures the root check starts at most once per instance, however often the listener and the
     * polling both fire.
     */
    private final PrivacyRootCheckGate startGate = new PrivacyRootCheckGate();
    private final AtomicBoolean listenerRegistered = new AtomicBoolean(false);
    /**
     * Set on the executor thread and read on the main thread, so a risk found while no activity is
     * resumed is acted on at the next resume.
     */
    private final AtomicBoolean rootRiskDetected = new AtomicBoolean(false);
    private final AtomicBoolean rootGuardOpened = new AtomicBoolean(false);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService rootCheckExecutor = Executors.newSingleThreadExecutor();
    private final RootSecurityCheckRunner rootCheckRunner = new RootSecurityCheckRunner(rootCheckExecutor);
    /**
     * Written only in lifecycle callbacks; weak so a paused or destroyed activity is not kept
     * alive.
     */
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    private PrivacyAwareSecurityInitializer(Application application) {
        this.application = application;
        this.privacyManager = PrivacyManager.getInstance();
    }

    public static void install(Application application) {
        application.registerActivityLifecycleCallbacks(new PrivacyAwareSecurityInitializer(application));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        registerPrivacyListener();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
        // Clears pending probes from an earlier activity so only one polling chain runs; it also
        // drops any posted guard launch, which the direct call below replaces.
        mainHandler.removeCallbacksAndMessages(null);
        openRootGuardIfNeeded();
        mainHandler.post(() -> probePrivacyAgreement());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A late pause of an activity that is no longer the current one must not clear the newer
        // activity or stop its polling.
        if (resumedActivity.get() == activity) {
            resumedActivity.clear();
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void registerPrivacyListener() {
        // compareAndSet makes registration happen once even though every created activity calls
        // this.
        if (!listenerRegistered.compareAndSet(false, true)) {
            return;
        }
        privacyManager.registerPrivacyAgreeListener(PRIVACY_LISTENER_KEY, agreed -> {
            // Only an explicit TRUE starts the check; false or null leaves the polling to
            // continue.
            if (Boolean.TRUE.equals(agreed)) {
                tryStartSecurityCheck();
            }
        });
    }

    private void probePrivacyAgreement() {
        Activity activity = resumedActivity.get();
        // Ends the chain when no usable activity exists; the next resume starts a new one.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (privacyManager.isAgreePrivacy(application)) {
            tryStartSecurityCheck();
            return;
        }
        // Re-posts itself every 500 ms until agreement, or until a pause or resume removes the
        // callbacks.
        mainHandler.postDelayed(this::probePrivacyAgreement, 500);
    }

    private void tryStartSecurityCheck() {
        Activity activity = resumedActivity.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The gate rechecks agreement and returns true only the first time, so the listener is
            // unregistered and the check submitted just once.
            if (!startGate.tryStart(privacyManager.isAgreePrivacy(application))) {
                return;
            }
            privacyManager.unRegisterPrivacyAgreeListener(PRIVACY_LISTENER_KEY);
            rootCheckRunner.run(
                this::hasRootRisk,
                () -> {
                    rootRiskDetected.set(true);
                    // Posted back to the main looper because this callback runs on the executor
                    // thread and the launch needs the resumed activity.
                    mainHandler.post(this::openRootGuardIfNeeded);
                });
        });
    }

    private boolean hasRootRisk() {
        try {
            return RootRiskEvaluator.hasRootRisk(new RootBeerChecks(application));
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    private void openRootGuardIfNeeded() {
        // Early exit; the compareAndSet below is what guarantees a single launch.
        if (!rootRiskDetected.get() || rootGuardOpened.get()) {
            return;
        }
        Activity activity = resumedActivity.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!rootGuardOpened.compareAndSet(false, true)) {
            return;
        }
        activity.startActivity(new Intent(activity, RootGuardActivity.class));
    }
}
