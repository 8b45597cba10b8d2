package com.im.mybanner.listener;

/**
 * Told which banner image was tapped (position = index in the list given to setImages).
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
