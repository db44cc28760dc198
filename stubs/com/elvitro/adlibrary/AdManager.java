package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network, which is not rebuilt here: init and request are recorded, and
 * loadSplash serves no ad and calls nothing back, so the splash's own fallback timer runs.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private Context context;
    private boolean requested;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void request(Activity activity) {
        requested = true;
    }

    public void loadSplash(Activity activity, ViewGroup container, SplashAdInteractionListener listener) {
    }
}
