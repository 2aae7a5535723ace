/*
 * Always answers false, so no intent can force the root guard.
 */
package com.midavex.client.security;

import android.content.Intent;

final class RootGuardTestOverride {
    public static boolean shouldForceRoot(Intent intent) {
        return false;
    }

    private RootGuardTestOverride() {
    }
}
