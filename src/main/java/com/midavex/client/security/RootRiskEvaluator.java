/*
 * Defines the seven root checks as an interface and combines them with a short-circuit OR, so the
 * first positive check ends evaluation.
 */
package com.midavex.client.security;

public final class RootRiskEvaluator {
    public interface RootChecks {
        boolean hasTestKeys();

        boolean hasSuBinary();

        boolean hasMagiskBinary();

        boolean hasDangerousProperties();

        boolean hasWritableSystemPaths();

        boolean hasSuCommand();

        boolean hasNativeRootSignal();
    }

    public static boolean hasRootRisk(RootChecks checks) {
        // For example, when hasSuBinary returns true, the five later checks are never called.
        return checks.hasTestKeys()
            || checks.hasSuBinary()
            || checks.hasMagiskBinary()
            || checks.hasDangerousProperties()
            || checks.hasWritableSystemPaths()
            || checks.hasSuCommand()
            || checks.hasNativeRootSignal();
    }

    private RootRiskEvaluator() {
    }
}
