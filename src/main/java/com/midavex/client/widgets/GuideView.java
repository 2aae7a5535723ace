/*
 * Draws a dimmed overlay with a see-through hole over a target view and lays out up to two guide
 * views beside it. The Builder configures one instance through the setters. show() then adds it to
 * the activity's decor view, which runs onLayout to work out the hole from the target's window
 * position and place the children, and dispatchDraw to paint the dim with the hole cut out.
 * Show-once state is kept in a private preferences file keyed by the target's id, so the target
 * has to be set before show().
 */
package com.midavex.client.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Full-window overlay that dims everything except a hole around a target view and shows a guide
 * picture next to the hole. A tap anywhere on it goes to the click callback, or hides it when
 * there is none.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onGuideClicked();
    }

    /**
     * Preferences file shared by every GuideView; it holds one boolean per target id.
     */
    private static final String PREFS = "guide_view";

    private View targetView;
    private View textGuideView;
    private View customGuideView;
    private int offsetX;
    private int offsetY;
    /**
     * Extra space around the target, in left, top, right, bottom order; only the Builder writes
     * it.
     */
    private final int[] padding = new int[4];
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.RECTANGULAR;
    private int radius;
    private boolean showOnce;
    /**
     * Default dim colour: black with alpha 0xcc.
     */
    private int bgColor = 0xcc000000;
    private OnClickCallback onClickCallback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The hole in the overlay's own coordinates, recomputed on each layout and read by
     * dispatchDraw.
     */
    private final RectF hole = new RectF();

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        // Clickable so the overlay takes every tap instead of letting it reach the views beneath.
        setClickable(true);
        // With a callback set, a tap only calls it, and the overlay stays attached unless the
        // callback hides it.
        setOnClickListener(v -> {
            if (onClickCallback != null) {
                onClickCallback.onGuideClicked();
            } else {
                hide();
            }
        });
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
        // The hole depends on the target, so a new layout recomputes it.
        requestLayout();
    }

    public void setTextGuideView(View view) {
        // A different view replaces the old one, which is removed from the overlay; passing null
        // removes the current view and attaches nothing.
        if (textGuideView != view) {
            if (textGuideView != null) {
                removeView(textGuideView);
            }
            textGuideView = view;
        }
        // attachChild adds nothing if the view is already a child, so setting the same view twice
        // changes nothing.
        attachChild(view);
    }

    public void setCustomGuideView(View view) {
        // Same replace-then-attach steps as setTextGuideView.
        if (customGuideView != view && customGuideView != null) {
            removeView(customGuideView);
        }
        customGuideView = view;
        attachChild(view);
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setShape(MyShape shape) {
        this.shape = shape;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /**
     * Adds the overlay over the activity's window. With show-once set, it appears only the first
     * time for a given target id.
     */
    public void show() {
        // A target already recorded as shown keeps the overlay away; without show-once the flag is
        // never read.
        if (showOnce && prefs().getBoolean(key(), false)) {
            return;
        }
        // Attaches only once, and only when the context is an Activity.
        if (getParent() == null && getContext() instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            // Match-parent inside the decor view makes the overlay cover the whole window.
            decor.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (showOnce) {
            // Recorded on this first showing, so later calls for the same target id return early.
            prefs().edit().putBoolean(key(), true).apply();
        }
        // Makes onLayout and dispatchDraw run with the current settings, also when the view was
        // already attached.
        requestLayout();
        invalidate();
    }

    public void hide() {
        // Removes the overlay from whatever parent holds it; nothing happens when it is not
        // attached.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout lays the children out first, and the code below moves them next to the hole;
        // with no target they keep those positions.
        super.onLayout(changed, left, top, right, bottom);
        if (targetView == null) {
            return;
        }
        int[] own = new int[2];
        int[] target = new int[2];
        getLocationInWindow(own);
        targetView.getLocationInWindow(target);
        // Window positions are subtracted so the hole is in the overlay's coordinates. Example:
        // with the overlay at (0,0), a 100x50 target at (40,200) and padding 10 on every side, the
        // hole runs from (30,190) to (150,260).
        float l = target[0] - own[0] - padding[0];
        float t = target[1] - own[1] - padding[1];
        hole.set(l, t, l + targetView.getWidth() + padding[0] + padding[2],
                t + targetView.getHeight() + padding[1] + padding[3]);
        if (customGuideView != null) {
            // The custom view is pinned to the hole's top-left corner; offsets and direction do
            // not apply to it.
            place(customGuideView, (int) hole.left, (int) hole.top);
        }
        if (textGuideView != null) {
            // The measured size comes from FrameLayout's measure pass over its children.
            int w = textGuideView.getMeasuredWidth();
            int h = textGuideView.getMeasuredHeight();
            int x;
            int y;
            // Direction picks the side of the hole for the text view. With the example hole and an
            // 80x40 text view, LEFT puts it at (-50,190), TOP at (30,150), RIGHT at (150,190) and
            // BOTTOM at (30,260), before the offsets are added.
            switch (direction) {
                case LEFT:
                    x = (int) hole.left - w;
                    y = (int) hole.top;
                    break;
                case TOP:
                    x = (int) hole.left;
                    y = (int) hole.top - h;
                    break;
                case RIGHT:
                    x = (int) hole.right;
                    y = (int) hole.top;
                    break;
                default:
                    x = (int) hole.left;
                    y = (int) hole.bottom;
                    break;
            }
            place(textGuideView, x + offsetX, y + offsetY);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // Even-odd fill leaves unpainted the area that lies inside both the full rectangle and the
        // hole shape, which is what cuts the hole.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (targetView != null) {
            if (shape == MyShape.CIRCULAR) {
                // The radius is half the hole's larger side, so a 120x70 hole gets a circle of
                // radius 60 around its centre.
                path.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, Path.Direction.CW);
            } else {
                path.addRoundRect(hole, radius, radius, Path.Direction.CW);
            }
        }
        paint.setColor(bgColor);
        canvas.drawPath(path, paint);
        // Children are drawn after the dim, so the guide views appear on top of it.
        super.dispatchDraw(canvas);
    }

    private void attachChild(View view) {
        // A view can have only one parent, so one that belongs elsewhere is detached first.
        if (view != null && view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Wrap-content keeps the measured size used in onLayout equal to the view's own size.
            addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static void place(View child, int x, int y) {
        // Sets the child's position from its measured size, replacing where FrameLayout put it.
        child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String key() {
        // The key depends only on the id, so different views with the same id share one show-once
        // flag.
        return "show_guide_on_view_" + (targetView == null ? 0 : targetView.getId());
    }

    /**
     * Configures a single GuideView; build() returns that same instance without showing it.
     */
    public static class Builder {
        private final GuideView guiderView;

        private Builder(Context context) {
            guiderView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guiderView.setTargetView(target);
            return this;
        }

        public Builder setTextGuideView(View view) {
            guiderView.setTextGuideView(view);
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guiderView.setCustomGuideView(view);
            return this;
        }

        public Builder setOffset(int x, int y) {
            guiderView.setOffsetX(x);
            guiderView.setOffsetY(y);
            return this;
        }

        /** Space added around the target on each side of the hole. */
        public Builder setPadding(int left, int top, int right, int bottom) {
            // Stored in GuideView's own padding array, not in View padding, and read at the next
            // layout.
            guiderView.padding[0] = left;
            guiderView.padding[1] = top;
            guiderView.padding[2] = right;
            guiderView.padding[3] = bottom;
            return this;
        }

        public Builder setDirection(Direction direction) {
            guiderView.setDirection(direction);
            return this;
        }

        public Builder setShape(MyShape shape) {
            guiderView.setShape(shape);
            return this;
        }

        public Builder setRadius(int radius) {
            guiderView.setRadius(radius);
            return this;
        }

        public Builder setShowOnce(boolean showOnce) {
            // showOnce has no public setter, so only the Builder turns it on.
            guiderView.showOnce = showOnce;
            return this;
        }

        public Builder setBgColor(int color) {
            guiderView.setBgColor(color);
            return this;
        }

        public Builder setOnClickCallback(OnClickCallback callback) {
            guiderView.setOnClickCallback(callback);
            return this;
        }

        public GuideView build() {
            return guiderView;
        }
    }
}
