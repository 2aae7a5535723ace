/*
 * Binds three of the activity's views by id into its public fields when built with the activity
 * and its root view, and clears them again on unbind. Each lookup uses findRequiredViewAsType, so
 * a missing view or one of the wrong type fails at binding time.
 */
package com.midavex.client.ui.init;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.client.R;

public class InitActivity_ViewBinding implements Unbinder {
    public InitActivity target;

    @UiThread
    public InitActivity_ViewBinding(InitActivity target, View source) {
        this.target = target;

        target.ivWelcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'ivWelcome'", ImageView.class);
        target.sbDownload = Utils.findRequiredViewAsType(source, R.id.sb_download, "field 'sbDownload'", ProgressBar.class);
        target.tvSb = Utils.findRequiredViewAsType(source, R.id.tv_sb, "field 'tvSb'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InitActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWelcome = null;
        target.sbDownload = null;
        target.tvSb = null;
    }
}
