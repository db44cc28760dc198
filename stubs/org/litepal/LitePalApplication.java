package org.litepal;

import android.app.Application;

/**
 * Replacement for LitePal's application class (LitePal is not served here): hands LitePal the
 * application context.
 */
public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
