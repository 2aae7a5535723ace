/*
 * Connects StudyWordDetailActivity to its layout. The constructor looks up each required view in
 * the source view by id, checks its type and stores it in the activity's fields, and unbind
 * reverses this. Three views get a click listener: the left icon, the right header text and the
 * practice text. All three forward to the activity's single onViewClicked handler, which must tell
 * them apart by the clicked view. unbind may run only once.
 */
package com.midavex.client.ui.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavex.client.R;
import com.midavex.client.widgets.DelRecycleView;

public class StudyWordDetailActivity_ViewBinding implements Unbinder {
    public StudyWordDetailActivity target;

    /**
     * The raw views that received click listeners are kept so unbind can detach those listeners;
     * the other bound views need no such handle.
     */
    public View ivLeftView;
    public View tvRightView;
    public View tvPracticeView;

    @UiThread
    public StudyWordDetailActivity_ViewBinding(final StudyWordDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent, so a layout
        // without iv_left breaks when the binding is built rather than at the first click.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // The debouncing listener collapses quick repeated taps into one call, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHeadback = Utils.findRequiredViewAsType(source, R.id.tv_headback, "field 'tvHeadback'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // iv_right is bound without a listener; in the header only tv_right reacts to clicks.
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.headAll = Utils.findRequiredViewAsType(source, R.id.head_all, "field 'headAll'", LinearLayout.class);
        target.rvWord = Utils.findRequiredViewAsType(source, R.id.rv_word, "field 'rvWord'", DelRecycleView.class);
        target.tvStudyDetailSign = Utils.findRequiredViewAsType(source, R.id.tv_study_detail_sign, "field 'tvStudyDetailSign'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_practice, "field 'tvPractice' and method 'onViewClicked'");
        target.tvPractice = Utils.castView(view, R.id.tv_practice, "field 'tvPractice'", TextView.class);
        tvPracticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvScrollSign = Utils.findRequiredViewAsType(source, R.id.tv_scroll_sign, "field 'tvScrollSign'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing target first makes a second unbind throw instead of nulling the
        // fields again.
        StudyWordDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivLeft = null;
        target.tvHeadback = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.headAll = null;
        target.rvWord = null;
        target.tvStudyDetailSign = null;
        target.tvPractice = null;
        target.tvScrollSign = null;

        // Each anonymous listener holds the activity, so removing them keeps these views from
        // keeping it reachable.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvPracticeView.setOnClickListener(null);
        tvPracticeView = null;
    }
}
