package com.midavex.client.widgets.banner.listener;

/**
 * Called with the index, in the list given to CustomBanner.setImages, of the page that was tapped.
 */
public interface OnBannerListener {
    void onBannerClick(int position);
}
