/*
 * Runs a root-risk probe on a supplied executor and calls the callback on that executor's thread
 * only when risk is found; nothing is reported when risk is absent.
 */
package com.midavex.client.security;

import java.util.concurrent.Executor;

final class RootSecurityCheckRunner {
    public interface RootRiskProbe {
        boolean hasRootRisk();
    }

    private final Executor executor;

    public RootSecurityCheckRunner(Executor executor) {
        this.executor = executor;
    }

    public void run(RootRiskProbe probe, Runnable onRootRiskDetected) {
        executor.execute(() -> {
            if (probe.hasRootRisk()) {
                onRootRiskDetected.run();
            }
        });
    }
}
