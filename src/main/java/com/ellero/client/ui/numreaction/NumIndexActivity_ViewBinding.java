/*
 * ButterKnife binding for NumIndexActivity: ButterKnife.bind in the activity's onCreate finds this
 * class by its name, the constructor assigns the nine view fields from the layout, and unbind
 * clears them again. Each lookup fails with an exception naming the field if its id is missing or
 * has another type, so the layout ids and the fields must stay in step.
 */
package com.ellero.client.ui.numreaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellero.client.R;

public class NumIndexActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and unbind, which uses it to tell whether bindings are
     * still in place.
     */
    public NumIndexActivity target;

    @UiThread
    public NumIndexActivity_ViewBinding(NumIndexActivity target, View source) {
        this.target = target;
        // The quoted field text is used only in the error message of a failed lookup.
        target.ivClose = Utils.findRequiredViewAsType(source,R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.ivHelp = Utils.findRequiredViewAsType(source,R.id.iv_help, "field 'ivHelp'", ImageView.class);
        target.ivNumPic = Utils.findRequiredViewAsType(source,R.id.iv_num_pic, "field 'ivNumPic'", ImageView.class);
        target.tvNumTitle =  Utils.findRequiredViewAsType(source,R.id.tv_num_title, "field 'tvNumTitle'", TextView.class);
        target.tvNumContent =  Utils.findRequiredViewAsType(source,R.id.tv_num_content, "field 'tvNumContent'", TextView.class);
        target.tvNumPeople = Utils.findRequiredViewAsType(source,R.id.tv_num_people, "field 'tvNumPeople'", TextView.class);
        target.tvStarCl =  Utils.findRequiredViewAsType(source,R.id.tv_star_cl, "field 'tvStarCl'", TextView.class);
        target.tvStarNum =  Utils.findRequiredViewAsType(source,R.id.tv_star_num, "field 'tvStarNum'", TextView.class);
        target.rvNumList =  Utils.findRequiredViewAsType(source,R.id.rv_num_list, "field 'rvNumList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NumIndexActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the activity's references to the layout's views.
        target.ivClose = null;
        target.ivHelp = null;
        target.ivNumPic = null;
        target.tvNumTitle = null;
        target.tvNumContent = null;
        target.tvNumPeople = null;
        target.tvStarCl = null;
        target.tvStarNum = null;
        target.rvNumList = null;
    }

}
