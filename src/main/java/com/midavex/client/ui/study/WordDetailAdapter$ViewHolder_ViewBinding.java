/*
 * Fills the twelve view fields of WordDetailAdapter.ViewHolder from one inflated row and clears
 * them again in unbind. Each lookup is required, so a row layout missing any of these ids fails
 * when the holder is built. A view of another type fails the same way. No click listeners are set
 * here; the holder attaches its own after binding.
 */
package com.midavex.client.ui.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavex.client.R;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

public class WordDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    public WordDetailAdapter.ViewHolder target;

    @UiThread
    public WordDetailAdapter$ViewHolder_ViewBinding(WordDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivLarge = Utils.findRequiredViewAsType(source, R.id.iv_large, "field 'ivLarge'", ImageView.class);
        target.tvStudyWord = Utils.findRequiredViewAsType(source, R.id.tv_study_word, "field 'tvStudyWord'", TextView.class);
        target.tvPhonetic = Utils.findRequiredViewAsType(source, R.id.tv_phonetic, "field 'tvPhonetic'", TextView.class);
        target.tvStudyTransCl = Utils.findRequiredViewAsType(source, R.id.tv_study_trans_cl, "field 'tvStudyTransCl'", TextView.class);
        target.tvStudyTrans = Utils.findRequiredViewAsType(source, R.id.tv_study_trans, "field 'tvStudyTrans'", TextView.class);
        target.tvStudySentCl = Utils.findRequiredViewAsType(source, R.id.tv_study_sent_cl, "field 'tvStudySentCl'", TextView.class);
        target.tvStudySent = Utils.findRequiredViewAsType(source, R.id.tv_study_sent, "field 'tvStudySent'", TextView.class);
        target.tvStudySentTrans = Utils.findRequiredViewAsType(source, R.id.tv_study_sent_trans, "field 'tvStudySentTrans'", TextView.class);
        target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        // rl_word_detail must be a ShadowRelativeLayout; the adapter later reads its layout params
        // as RecyclerView.LayoutParams to size each card.
        target.rlWordDetail = Utils.findRequiredViewAsType(source, R.id.rl_word_detail, "field 'rlWordDetail'", ShadowRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields makes a second unbind throw IllegalStateException
        // rather than run twice.
        WordDetailAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the holder's references are dropped; the views themselves and any listeners on them
        // are left as they are.
        target.ivLarge = null;
        target.tvStudyWord = null;
        target.tvPhonetic = null;
        target.tvStudyTransCl = null;
        target.tvStudyTrans = null;
        target.tvStudySentCl = null;
        target.tvStudySent = null;
        target.tvStudySentTrans = null;
        target.ivMaster = null;
        target.ivCollect = null;
        target.ivPlay = null;
        target.rlWordDetail = null;
    }
}
