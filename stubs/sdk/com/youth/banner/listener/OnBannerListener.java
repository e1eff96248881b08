package com.youth.banner.listener;

/**
 * Stand-in of Banner 1.4 (see com.youth.banner.Banner): a tap on the picture at a position.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
