/*
 * Shows short toasts through the application context, so a toast does not hold the calling
 * activity.
 */
package com.ellero.client.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToastShort(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
