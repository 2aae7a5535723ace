/*
 * Registers broadcast receivers so that senders must hold a permission, by default an app-specific
 * internal one, and on Android 13 and later also marks the receiver as not exported.
 */
package com.midavex.client.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

public final class ReceiverSecurity {
    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return register(context, receiver, filter, null, null);
    }

    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter,
                                  String permission, Handler scheduler) {
        // A null or empty permission falls back to the package name plus
        // .permission.INTERNAL_BROADCAST; for package a.b that is
        // a.b.permission.INTERNAL_BROADCAST.
        String resolvedPermission = permission == null || permission.isEmpty()
            ? context.getPackageName() + ".permission.INTERNAL_BROADCAST" : permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, resolvedPermission, scheduler,
                Context.RECEIVER_NOT_EXPORTED);
        }
        // Older releases lack the flags overload, so only the permission limits senders.
        return context.registerReceiver(receiver, filter, resolvedPermission, scheduler);
    }

    private ReceiverSecurity() {
    }
}
