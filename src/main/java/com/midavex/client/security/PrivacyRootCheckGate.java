/*
 * One-shot gate that returns true only for the first call made with agreement true; later calls
 * and unagreed calls get false.
 */
package com.midavex.client.security;

import java.util.concurrent.atomic.AtomicBoolean;

final class PrivacyRootCheckGate {
    private final AtomicBoolean started = new AtomicBoolean(false);

    public boolean tryStart(boolean privacyAgreed) {
        return privacyAgreed && started.compareAndSet(false, true);
    }
}
