/*
 * Finds UserRuleActivity's header, rule and version views in the source view and stores them in
 * the activity's fields. Four of them then share one debounced click listener. Each lookup throws
 * when its id is missing or the view has another type. unbind removes the listeners first, then
 * nulls the fields, and may run only once.
 */
package com.ellero.client.ui.my.userrule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellero.client.R;

/**
 * ButterKnife binding for UserRuleActivity: assigns the view fields and routes clicks on
 * iv_left, rl_user_rule, rl_yinsi and rl_version to onViewClicked.
 */
public class UserRuleActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    public UserRuleActivity target;

    /**
     * Holds the four clickable views so that unbind clears the same listeners.
     */
    public View[] clickViews;

    @UiThread
    public UserRuleActivity_ViewBinding(final UserRuleActivity target, View source) {
        this.target = target;
        // The quoted name appears in the exception when this lookup fails.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.rlUserRule = Utils.findRequiredViewAsType(source, R.id.rl_user_rule, "field 'rlUserRule'", LinearLayout.class);
        target.rlYinsi = Utils.findRequiredViewAsType(source, R.id.rl_yinsi, "field 'rlYinsi'", LinearLayout.class);
        target.versonCode = Utils.findRequiredViewAsType(source, R.id.verson_code, "field 'versonCode'", TextView.class);
        target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", LinearLayout.class);
        // Built after the lookups, so every entry is a view that has already been assigned.
        clickViews = new View[]{target.ivLeft, target.rlUserRule, target.rlYinsi, target.rlVersion};
        for (View view : clickViews) {
            // The debounce drops a click that follows right after a handled one, so a double tap
            // acts once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // One method receives all four clicks with the tapped view, so onViewClicked
                    // has to tell them apart itself.
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRuleActivity target = this.target;
        // A second unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        for (View view : clickViews) {
            // Listeners go first, so no click can reach an activity whose view fields are already
            // null.
            view.setOnClickListener(null);
        }
        clickViews = null;

        // After this the activity's view fields are null, and its later code must not use them.
        target.ivLeft = null;
        target.tvHeadback = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.headAll = null;
        target.ivRight = null;
        target.rlUserRule = null;
        target.rlYinsi = null;
        target.versonCode = null;
        target.rlVersion = null;
    }
}
