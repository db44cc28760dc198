package com.elvitro.adlibrary;

/**
 * Stand-in for the ad network's splash callbacks (the ad network is not rebuilt here).
 */
public interface SplashAdInteractionListener {

    void onDownloadStart(boolean isDown);

    void onStart();
}
