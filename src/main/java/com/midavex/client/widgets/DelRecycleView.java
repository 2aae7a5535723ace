package com.midavex.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal card list whose cards are swiped up to be deleted. A gesture that starts mostly
 * upwards is left to the item touch helper instead of scrolling the list sideways.
 */
public class DelRecycleView extends RecyclerView {

    private float downX;
    private float downY;
    private final int touchSlop;

    public DelRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public DelRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DelRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - downX);
                float dy = downY - e.getY();
                // An upward drag is a delete swipe: the list must not take it as a scroll.
                if (dy > touchSlop && dy > dx) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
