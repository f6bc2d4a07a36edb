package com.youth.banner.listener;

/**
 * Stand-in for Banner 1.x's OnBannerListener (library not served): written from this app's caller
 * (HomeFragment). Called with the position of the image that was clicked.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
