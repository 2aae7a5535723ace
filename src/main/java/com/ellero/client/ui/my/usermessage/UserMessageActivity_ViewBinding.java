/*
 * Looks up every header, comment and sign view of UserMessageActivity in the source view and
 * stores it in the activity's public fields. It then puts one debounced listener on four of them.
 * findRequiredViewAsType throws when an id is missing or its view has another type, so a layout
 * mismatch fails at bind time rather than on first use. unbind takes off the listeners, then nulls
 * the fields, and it may run only once.
 */
package com.ellero.client.ui.my.usermessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellero.client.R;

/**
 * ButterKnife binding for UserMessageActivity: assigns the view fields and routes clicks on
 * iv_left, rl_comment, tv_open and iv_sign_close to onViewClicked.
 */
public class UserMessageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null marks the binding as already undone.
     */
    public UserMessageActivity target;

    /**
     * Kept so that unbind clears exactly the listeners the constructor set.
     */
    public View[] clickViews;

    @UiThread
    public UserMessageActivity_ViewBinding(final UserMessageActivity target, View source) {
        this.target = target;
        // The quoted name goes into the exception thrown when the id is missing or the view is not
        // an ImageView.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
        target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
        target.ivSignClose = Utils.findRequiredViewAsType(source, R.id.iv_sign_close, "field 'ivSignClose'", ImageView.class);
        target.tvCommentCl = Utils.findRequiredViewAsType(source, R.id.tv_comment_cl, "field 'tvCommentCl'", TextView.class);
        // The array is built only after all lookups, so every entry is a view that has just been
        // assigned.
        clickViews = new View[]{target.ivLeft, target.rlComment, target.tvOpen, target.ivSignClose};
        for (View view : clickViews) {
            // DebouncingOnClickListener drops a click that arrives right after another handled
            // click, so a double tap reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // All four listeners pass the tapped view itself, so telling the four apart is
                    // left to onViewClicked.
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local so that the check and the clearing below work on the same
        // target.
        UserMessageActivity target = this.target;
        if (target == null) {
            // A second unbind ends here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        for (View view : clickViews) {
            // The listeners are removed before the fields are nulled, so a later click cannot call
            // onViewClicked on an activity whose views are gone.
            view.setOnClickListener(null);
        }
        clickViews = null;

        // From here on the activity's view fields are null, and any code of it that runs later
        // must not use them.
        target.ivLeft = null;
        target.tvHeadback = null;
        target.tvTitle = null;
        target.headAll = null;
        target.ivRight = null;
        target.rlComment = null;
        target.ivComment = null;
        target.tvUnread = null;
        target.rlSign = null;
        target.tvOpen = null;
        target.ivSignClose = null;
        target.tvCommentCl = null;
    }
}
