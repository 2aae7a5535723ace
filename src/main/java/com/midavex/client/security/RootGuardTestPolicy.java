/*
 * Forces the root result only when a test build and an explicit request are both true.
 */
package com.midavex.client.security;

final class RootGuardTestPolicy {
    public static boolean shouldForceRoot(boolean testBuild, boolean explicitForceRequest) {
        return testBuild && explicitForceRequest;
    }

    private RootGuardTestPolicy() {
    }
}
