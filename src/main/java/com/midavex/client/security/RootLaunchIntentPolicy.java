/*
 * Pure flag arithmetic for DCloud launches that keeps every requested bit except the two in
 * EXTERNAL_TASK_FLAGS.
 */
package com.midavex.client.security;

import android.content.Intent;

final class RootLaunchIntentPolicy {
    /**
     * Example: NEW_TASK | CLEAR_TOP in gives CLEAR_TOP out; other bits pass through unchanged.
     */
    private static final int EXTERNAL_TASK_FLAGS =
        Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;

    // Strips the new-task and reset-task flags from the requested launch flags.
    public static int flagsForDCloud(int requestedFlags) {
        return requestedFlags & ~EXTERNAL_TASK_FLAGS;
    }

    private RootLaunchIntentPolicy() {
    }
}
