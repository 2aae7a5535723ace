/*
 * Shows a dialog that cannot be cancelled and reports that the device is blocked; its only button
 * closes the app.
 */
package com.midavex.client.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.midavex.client.R;

public final class RootGuardActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRootBlockedDialog();
    }

    private void showRootBlockedDialog() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.root_blocked_title)
            .setMessage(R.string.root_blocked_message)
            .setCancelable(false)
            .setPositiveButton(R.string.root_blocked_exit, (DialogInterface dialog, int which) -> {
                dialog.dismiss();
                finishAffinity();
                finishAndRemoveTask();
                // After all activities are finished and the task removed, the process is killed so
                // no component keeps running.
                android.os.Process.killProcess(android.os.Process.myPid());
            })
            .show();
    }
}
