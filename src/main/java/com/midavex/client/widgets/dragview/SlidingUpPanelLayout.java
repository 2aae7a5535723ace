/*
 * Lays out two children itself: the first fills from the top, and the second is a panel whose top
 * edge is chosen from panelState and measured up from the bottom of this view.
 * onInterceptTouchEvent watches a gesture and claims it once it becomes a vertical drag on the
 * panel past the touch slop. onTouchEvent then moves the panel with offsetTopAndBottom, clamped
 * between the expanded and collapsed tops, while panelState is DRAGGING. On release, setPanelState
 * picks the end state and requestLayout lets onLayout place the panel there. downY, downTop and
 * dragging carry one gesture across both touch methods.
 */
package com.midavex.client.widgets.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a main view (first child) and a panel (second child) that slides up over it from the
 * bottom. The panel is hidden, collapsed (only its top {@link #collapsedHeight} shows) or
 * expanded (fully shown); dragging it vertically moves it between collapsed and expanded, and a
 * release snaps it to the nearer of the two.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * ANCHORED is never stored, because setPanelState turns it into EXPANDED; DRAGGING is set only
     * by onTouchEvent while a finger moves the panel.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    /**
     * Height of the visible strip of a collapsed panel; at density 2 this is 180 pixels.
     */
    private static final int DEFAULT_COLLAPSED_DP = 90;

    private PanelState panelState = PanelState.COLLAPSED;
    private final int collapsedHeight;
    private final int touchSlop;
    /** Panel top while dragging, in this view's coordinates. */
    private int dragTop;
    private float downY;
    /**
     * Panel top and finger position at ACTION_DOWN; each move is measured from these, not from the
     * previous move.
     */
    private int downTop;
    /**
     * True once this gesture has been claimed as a panel drag, so onTouchEvent stops re-checking
     * the slop.
     */
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        collapsedHeight = (int) (DEFAULT_COLLAPSED_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        // DRAGGING only comes from touch handling, so callers cannot ask for it; null is ignored.
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        // An anchored panel is shown the same as an expanded one.
        panelState = state == PanelState.ANCHORED ? PanelState.EXPANDED : state;
        View panel = getPanel();
        if (panel != null) {
            // INVISIBLE rather than GONE keeps the hidden panel measured; it is still laid out,
            // just below the bottom edge.
            panel.setVisibility(panelState == PanelState.HIDDEN ? INVISIBLE : VISIBLE);
        }
        requestLayout();
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int expandedTop() {
        View panel = getPanel();
        // Top that shows the whole panel; a panel taller than this view is capped at 0. Example: a
        // height of 1000 and a panel of 600 give 400.
        return panel == null ? getHeight() : Math.max(0, getHeight() - panel.getMeasuredHeight());
    }

    private int collapsedTop() {
        // Top that leaves collapsedHeight visible, never above expandedTop, so a panel shorter
        // than the strip is simply shown whole: with 1000, 600 and a 180 strip this is max(400,
        // 820) = 820.
        return Math.max(expandedTop(), getHeight() - collapsedHeight);
    }

    private int panelTop() {
        switch (panelState) {
            case EXPANDED:
                return expandedTop();
            case COLLAPSED:
                return collapsedTop();
            case DRAGGING:
                return dragTop;
            default:
                // HIDDEN places the panel just below the bottom edge.
                return getHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Width is always exact; a fixed height is capped at this view's height, MATCH_PARENT
            // takes that height exactly, and WRAP_CONTENT may use up to it.
            int childHeightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(Math.min(lp.height, height), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            // The main child is neither shifted nor shortened for the panel, which draws over it.
            main.layout(0, 0, width, main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            int top = panelTop();
            panel.layout(0, top, width, top + panel.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || panelState == PanelState.HIDDEN) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = ev.getY();
                // Recorded here because a child may consume the down event, leaving onTouchEvent
                // to see only the later moves.
                downTop = panel.getTop();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a vertical drag that starts on the panel is taken over: upwards from
                // collapsed, or downwards from expanded once the panel's content is scrolled to
                // its top. Other drags stay with the panel's content.
                float dy = ev.getY() - downY;
                if (downY >= downTop && Math.abs(dy) > touchSlop
                        && ((panelState == PanelState.COLLAPSED && dy < 0)
                        || (panelState == PanelState.EXPANDED && dy > 0 && !panel.canScrollVertically(-1)))) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || panelState == PanelState.HIDDEN) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downTop = panel.getTop();
                // Claims the gesture only when it starts on the panel, so touches above it are not
                // handled here.
                return downY >= downTop;
            case MotionEvent.ACTION_MOVE:
                // Moves within the slop are swallowed without moving the panel.
                if (!dragging && Math.abs(ev.getY() - downY) <= touchSlop) {
                    return true;
                }
                dragging = true;
                // Follows the finger from the down position and clamps the result: with tops 400
                // and 820, a down at 820 and a 500 px upward move give 320, which is held at 400.
                dragTop = Math.max(expandedTop(), Math.min(collapsedTop(), downTop + (int) (ev.getY() - downY)));
                panelState = PanelState.DRAGGING;
                // Shifts the panel by the difference without a layout pass; panelState DRAGGING
                // makes any layout that does happen use dragTop.
                panel.offsetTopAndBottom(dragTop - panel.getTop());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (panelState == PanelState.DRAGGING) {
                    // Snaps to the nearer end.
                    int middle = (expandedTop() + collapsedTop()) / 2;
                    // With tops 400 and 820 the middle is 610: a release at 600 expands, and a
                    // release at 610 or below collapses.
                    setPanelState(dragTop < middle ? PanelState.EXPANDED : PanelState.COLLAPSED);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
