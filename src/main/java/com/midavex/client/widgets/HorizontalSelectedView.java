/*
 * Draws a row of labels around a selected index and turns sideways touch gestures into a new
 * selection. setData fills the list and clamps the index. onDraw places each label one item width
 * from its neighbour, shifted by the live drag offset, and onTouchEvent tracks that offset from
 * ACTION_DOWN to release. On release, select clamps the result and notifies the listener only when
 * the selection really changed.
 */
package com.midavex.client.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line picker of labels. The selected label sits in the middle, large and blue, with its
 * neighbours grey on both sides. Dragging sideways moves the row and a release selects the label
 * nearest the middle; tapping a label selects it.
 */
public class HorizontalSelectedView extends View {

    /** How many labels fit across the view. */
    private static final int VISIBLE_COUNT = 5;

    private final List<String> data = new ArrayList<>();
    private int selectedIndex;
    private OnSelectListener onSelectListener;
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance below which a release counts as a tap rather than a drag.
     */
    private final int touchSlop;
    private float downX;
    /**
     * Live sideways drag distance, added to every label's x while the finger is down and set to
     * zero on release or cancel.
     */
    private float offsetX;

    public HorizontalSelectedView(Context context) {
        this(context, null);
    }

    public HorizontalSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity makes the sizes of 24 and 16 follow the user's font scale, as sp sizes do.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        selectedPaint.setColor(Color.parseColor("#3377ff"));
        selectedPaint.setTextSize(24 * density);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(Color.parseColor("#999999"));
        normalPaint.setTextSize(16 * density);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List<String> strings, int selectedIndex) {
        data.clear();
        if (strings != null) {
            data.addAll(strings);
        }
        // Clamps the index into range, and an empty list gets 0; the listener is not called here.
        this.selectedIndex = data.isEmpty() ? 0 : Math.max(0, Math.min(selectedIndex, data.size() - 1));
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private float itemWidth() {
        // A fifth of the width, so a 500 px view gives 100 px per label.
        return getWidth() / (float) VISIBLE_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f + offsetX;
        for (int i = 0; i < data.size(); i++) {
            Paint paint = i == selectedIndex ? selectedPaint : normalPaint;
            float x = centerX + (i - selectedIndex) * itemWidth();
            // Shifts the baseline so the middle of the text sits on the middle of the view.
            float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(data.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no labels, or before layout, the view takes no part in gestures.
        if (data.isEmpty() || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                offsetX = 0;
                // Returning true on down is what brings the later move and up events to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetX = event.getX() - downX;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                // Example in a 500 px view: a tap at x=430 gives round(180/100) = 2, the label two
                // places right of the selected one.
                if (Math.abs(event.getX() - downX) < touchSlop) {
                    // A tap picks the label under the finger.
                    target = selectedIndex + Math.round((event.getX() - getWidth() / 2f) / itemWidth());
                } else {
                    // A drag to the left brings the labels on the right to the middle.
                    target = selectedIndex - Math.round(offsetX / itemWidth());
                }
                // Cleared before select, so its redraw shows the row at rest.
                offsetX = 0;
                // A drag of -160 px gives selectedIndex - round(-1.6), which is selectedIndex + 2.
                select(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                offsetX = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void select(int index) {
        // Taps or drags past either end stop at the first or last label.
        int target = Math.max(0, Math.min(index, data.size() - 1));
        boolean changed = target != selectedIndex;
        selectedIndex = target;
        invalidate();
        // The listener hears only changes, not a tap on the label already selected.
        if (changed && onSelectListener != null) {
            onSelectListener.onSelected(data.get(target), target);
        }
    }

    public interface OnSelectListener {
        void onSelected(String str, int selectedIndex);
    }
}
