/*
 * Shows a single centred grey TextView and changes its text as PtrFrameLayout reports each stage
 * of the pull: the pull hint at reset and prepare, a refreshing message when the refresh begins
 * and a done message when it completes.
 */
package com.midavex.client.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header of the home page: one line of text that follows the pull state.
 */
public class MyCustomHeader extends FrameLayout implements PtrUIHandler {

    private final TextView tvState;

    public MyCustomHeader(Context context) {
        this(context, null);
    }

    public MyCustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvState = new TextView(context);
        tvState.setTextColor(Color.parseColor("#999999"));
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvState.setGravity(Gravity.CENTER);
        // 15 dp of vertical padding, turned into pixels with the screen density.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        tvState.setPadding(0, padding, 0, padding);
        addView(tvState, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvState.setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        tvState.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tvState.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        tvState.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        tvState.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only a drag still under the finger before the refresh starts changes the hint; other
        // position updates leave the text as it is.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        int offsetToRefresh = frame.getOffsetToRefresh();
        int current = ptrIndicator.getCurrentPosY();
        // At or past the refresh offset the text switches to the release hint, and it goes back to
        // the pull hint if the finger moves up again.
        tvState.setText(current >= offsetToRefresh ? "释放刷新" : "下拉刷新");
    }
}
