/*
 * Shows a swipeable carousel: the setters only record settings, and start() turns each stored
 * image entry into a page view, installs a fresh PagerAdapter over those pages, rebuilds the dot
 * row and schedules auto play. Each page view is created and filled by the image loader, or is a
 * blank View when there is no loader. Page selection from the ViewPager drives the dot highlight
 * through updateIndicator. A single main-thread Handler posts playTask, which advances one page
 * per delay and re-posts itself. The pages list is read by the adapter, the indicator and the play
 * task, and start() stops auto play before clearing and rebuilding it.
 */
package com.midavex.client.widgets.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midavex.client.widgets.banner.listener.OnBannerListener;
import com.midavex.client.widgets.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of pictures: one page per entry of setImages, drawn by the image loader, with a row of
 * dots and optional auto play. Setters only store their value; start() builds the pages.
 */
public class CustomBanner extends FrameLayout {
    /** No indicator. */
    public static final int STYLE_NONE = 0;
    /** A dot per page, the current one highlighted. */
    public static final int STYLE_CIRCLE_INDICATOR = 1;
    /**
     * Indicator alignments read only by buildIndicator: GRAVITY_LEFT maps to Gravity.START,
     * GRAVITY_RIGHT to Gravity.END, and any other value, GRAVITY_CENTER included, to centred.
     */
    public static final int GRAVITY_LEFT = 5;
    public static final int GRAVITY_CENTER = 6;
    public static final int GRAVITY_RIGHT = 7;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Bound to the main looper so playTask runs on the UI thread, where the ViewPager may be
     * changed; the same instance both posts and removes the task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private int bannerStyle = STYLE_CIRCLE_INDICATOR;
    private int indicatorGravity = GRAVITY_CENTER;
    private boolean autoPlay = true;
    /**
     * Milliseconds between automatic page turns, used for the first post in startAutoPlay and for
     * every re-post.
     */
    private int delayTime = 3000;

    /**
     * Advances one page and wraps to the first: with 3 pages and page 2 showing, (2 + 1) % 3 = 0.
     * It re-posts itself only while auto play is on and there is more than one page, so turning
     * autoPlay off ends the loop at its next run.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1 && autoPlay) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // The dot row is added after the pager so it draws on top of it, along the bottom edge
        // with an 8 dp gap.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        // Keeps the highlighted dot in step with manual swipes as well as automatic turns.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public CustomBanner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public CustomBanner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Each entry is handed unchanged to the loader's displayImage, so it can be a URL or a bean.
     */
    public CustomBanner setImages(List<?> imageUrls) {
        // Copies the entries into the banner's own list, so adding to or removing from the
        // caller's list later has no effect; null leaves the banner empty.
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public CustomBanner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public CustomBanner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public CustomBanner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public CustomBanner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds the pages and indicator from the current settings. Calling it again (after a refresh)
     * replaces the old pages.
     */
    @SuppressWarnings("unchecked")
    public CustomBanner start() {
        // Cancels any pending turn first so a restart never leaves two play loops queued.
        stopAutoPlay();
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            // Captured per page so the click reports that page's index in the image list.
            final int position = i;
            // Without a loader each page is an empty View and nothing is drawn into it.
            View page = imageLoader != null ? imageLoader.createImageView(getContext()) : new View(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), page);
            }
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClick(position);
                }
            });
            pages.add(page);
        }
        // A new adapter is set each time so the pager builds its pages from the rebuilt list.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are their own keys: instantiateItem returns the view itself, so matching
                // is by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Detaches the view but keeps it in pages, so it can be added again when the user
                // swipes back.
                container.removeView((View) object);
            }
        });
        buildIndicator();
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        handler.removeCallbacks(playTask);
        // One page or none gives nothing to cycle, so no task is posted.
        if (autoPlay && pages.size() > 1) {
            handler.postDelayed(playTask, delayTime);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(playTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes any pending turn so the handler stops driving a pager that is off screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // With another style, or with one page or none, the row is hidden; GONE means it takes no
        // space.
        if (bannerStyle != STYLE_CIRCLE_INDICATOR || pages.size() <= 1) {
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        indicator.setGravity(indicatorGravity == GRAVITY_LEFT ? Gravity.START
                : indicatorGravity == GRAVITY_RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        // One 6 dp dot with 3 dp on each side per page; the colours are applied afterwards by
        // updateIndicator.
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        // Paints the new dots at once, because they have no background until updateIndicator runs.
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int selected) {
        // Gives every dot a fresh oval: solid white for the selected index, half-transparent white
        // for the rest; an index past the last dot highlights none.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 8 dp at density 2.75 gives 22 + 0.5 = 22.5, which is cast
        // to 22.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
