/*
 * The constructor fills HomeFragment's view fields from the inflated layout in two passes: first
 * fifteen plain views, then seven clickable ones that also get a listener and a slot in
 * clickViews. unbind undoes both passes and detaches the target first, so it can succeed only once
 * per binding.
 */
package com.midavex.client.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.midavex.client.R;
import com.midavex.client.widgets.banner.CustomBanner;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

/**
 * Binds the views of fragment_home into HomeFragment and routes taps on the seven clickable views
 * to its onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and a second unbind fails on that check.
     */
    public HomeFragment target;
    /**
     * Seven slots, filled by indexes 0 to 6 in the constructor; unbind walks every slot, so the
     * size must match the number of bindClick calls.
     */
    private final View[] clickViews = new View[7];

    /**
     * Butterknife's findRequiredViewAsType and castView throw an IllegalStateException that names
     * the field when an id is absent from the layout or the view has another type, so a layout
     * change shows up here at bind time.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.ptrframe = Utils.findRequiredViewAsType(source, R.id.ptrframe, "field 'ptrframe'", PtrClassicFrameLayout.class);
        target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'nestScroll'", NestedScrollView.class);
        target.tvSqlName = Utils.findRequiredViewAsType(source, R.id.tv_sql_name, "field 'tvSqlName'", TextView.class);
        target.tvSqlWordNum = Utils.findRequiredViewAsType(source, R.id.tv_sql_word_num, "field 'tvSqlWordNum'", TextView.class);
        target.tvMasterNum = Utils.findRequiredViewAsType(source, R.id.tv_master_num, "field 'tvMasterNum'", TextView.class);
        target.tvLearnNum = Utils.findRequiredViewAsType(source, R.id.tv_learn_num, "field 'tvLearnNum'", TextView.class);
        target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvErrorTitle'", TextView.class);
        target.tvReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_review_title, "field 'tvReviewTitle'", TextView.class);
        target.sbLearn = Utils.findRequiredViewAsType(source, R.id.sb_learn, "field 'sbLearn'", ProgressBar.class);
        target.bvHome = Utils.findRequiredViewAsType(source, R.id.bv_home, "field 'bvHome'", CustomBanner.class);
        target.ivSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);

        // bindClick registers the listener and records the view before castView checks its type;
        // each call needs its own index, or a slot is overwritten and another stays null for
        // unbind.
        target.ivCalendar = Utils.castView(bindClick(0, source, R.id.iv_calendar), R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
        target.ivSql = Utils.castView(bindClick(1, source, R.id.iv_sql), R.id.iv_sql, "field 'ivSql'", RoundedImageView.class);
        target.tvStart = Utils.castView(bindClick(2, source, R.id.tv_start), R.id.tv_start, "field 'tvStart'", TextView.class);
        target.rlLexicon = Utils.castView(bindClick(3, source, R.id.rl_lexicon), R.id.rl_lexicon, "field 'rlLexicon'", ShadowRelativeLayout.class);
        target.ivChangeSql = Utils.castView(bindClick(4, source, R.id.iv_change_sql), R.id.iv_change_sql, "field 'ivChangeSql'", ImageView.class);
        target.rlError = Utils.castView(bindClick(5, source, R.id.rl_error), R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        target.rlReview = Utils.castView(bindClick(6, source, R.id.rl_review), R.id.rl_review, "field 'rlReview'", RelativeLayout.class);
    }

    private View bindClick(int index, View source, int id) {
        // The description string only goes into the exception message if the id is missing.
        View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
        clickViews[index] = view;
        // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
        // handled, so a double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every one of the seven views reports itself, so onViewClicked must tell them
                // apart by their ids; target is read from the field when the tap happens.
                target.onViewClicked(v);
            }
        });
        return view;
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be cleared first while the view fields are still reachable.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all twenty-two view fields, so the fragment no longer holds views after its view
        // hierarchy is gone.
        target.ptrframe = null;
        target.nestScroll = null;
        target.ivSql = null;
        target.tvSqlName = null;
        target.tvSqlWordNum = null;
        target.tvMasterNum = null;
        target.tvLearnNum = null;
        target.tvStart = null;
        target.tvErrorTitle = null;
        target.tvReviewTitle = null;
        target.sbLearn = null;
        target.bvHome = null;
        target.ivChangeSql = null;
        target.ivCalendar = null;
        target.ivSearchClear = null;
        target.etSearch = null;
        target.tvSearchCancel = null;
        target.rvSearch = null;
        target.rlError = null;
        target.rlReview = null;
        target.rlSearch = null;
        target.rlLexicon = null;
        // Removes each listener before dropping the reference, so a view that outlives the binding
        // no longer calls into the fragment.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
