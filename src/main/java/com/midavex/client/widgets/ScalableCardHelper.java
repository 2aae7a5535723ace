package com.midavex.client.widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a horizontal RecyclerView one card at a time, shrinks the cards beside the centred one and
 * reports the centred card's position once scrolling settles.
 */
public class ScalableCardHelper extends RecyclerView.OnScrollListener {

    /** Scale of a card one full card width away from the centre. */
    private static final float MIN_SCALE = 0.9f;

    private final OnPageChangeListener pageChangeListener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private RecyclerView recyclerView;
    private int lastPosition = RecyclerView.NO_POSITION;

    public ScalableCardHelper(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(this);
    }

    public void detachFromRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(this);
        }
        snapHelper.attachToRecyclerView(null);
        this.recyclerView = null;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        scaleCards(recyclerView);
        // A layout or a programmatic scrollBy reports here without any state change, so the first
        // page is announced from here too.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            int position = getCurrentPosition();
            if (position != RecyclerView.NO_POSITION && position != lastPosition && pageChangeListener != null) {
                lastPosition = position;
                pageChangeListener.onPageChanged(position);
            }
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int position = getCurrentPosition();
            if (position != RecyclerView.NO_POSITION && pageChangeListener != null) {
                lastPosition = position;
                pageChangeListener.onPageChanged(position);
            }
        }
    }

    /**
     * The adapter position of the card the snap helper centres, or NO_POSITION.
     */
    public int getCurrentPosition() {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return lastPosition;
        }
        View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
        return snapView == null ? lastPosition : recyclerView.getChildAdapterPosition(snapView);
    }

    private void scaleCards(RecyclerView recyclerView) {
        float center = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getWidth() == 0) {
                continue;
            }
            float distance = Math.min(1f, Math.abs(center - (child.getLeft() + child.getWidth() / 2f)) / child.getWidth());
            float scale = 1f - (1f - MIN_SCALE) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    public interface OnPageChangeListener {
        void onPageChanged(int position);
    }
}
