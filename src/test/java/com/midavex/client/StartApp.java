/*
 * Brings up the local backend and the launcher screen, then prints the visible view tree to
 * standard output. It also prints the content of any popup still showing once the main looper has
 * drained. print walks the tree depth first and writes each view's class name and any TextView's
 * text. The backend is stopped in a finally block, so it stops even when setup or the assertion
 * throws.
 */
package com.midavex.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midavex.client.backend.LocalBackend;
import com.midavex.client.ui.init.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: the local backend, then the launcher activity; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void launch() {
        LocalBackend backend = LocalBackend.start();
        try {
            InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            StringBuilder screen = new StringBuilder();
            // The tree is captured before the looper is drained, so it shows the screen just after
            // setup, while the popup is read afterwards.
            print(root, screen);
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
            // getLatestPopupWindow is null when no popup has been shown, hence the null check.
            if (popup != null && popup.isShowing()) {
                screen.append("Popup:\n");
                print(popup.getContentView(), screen);
            }
            System.out.println("Visible screen of " + activity.getClass().getSimpleName() + ":\n" + screen);
            assertTrue(root.isShown());
        } finally {
            backend.stop();
        }
    }

    private static void print(View view, StringBuilder out) {
        // Both INVISIBLE and GONE views return here, and their whole subtree is skipped with them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The indent is always two spaces whatever the depth, so the output is a flat list in tree
        // order.
        out.append("  ").append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
