/*
 * Finds the four views UserMessageListActivity uses and stores them in its fields; unbind nulls
 * them again. No click listener is set here, so the back arrow gets its listener in the activity's
 * initView.
 */
package com.ellero.client.ui.my.usermessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellero.client.R;

public class UserMessageListActivity_ViewBinding implements Unbinder {
    public UserMessageListActivity target;

    @UiThread
    public UserMessageListActivity_ViewBinding(UserMessageListActivity target, View source) {
        this.target = target;
        // Throws, naming the field, when the layout lacks this id or the view is not an ImageView.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvMessageList = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'rvMessageList'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserMessageListActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.rvMessageList = null;
        target.tvEmpty = null;
    }
}
