package com.renlelio.sarkarinaukari;

import android.app.Application;

/**
 * The application. It counts the screen visits that may show an interstitial, so that one comes on
 * every third visit.
 */
public class Globals extends Application {

    private int adCount = 0;

    public boolean shouldAdShow() {
        return adCount % 3 == 2;
    }

    public void setAdCount() {
        adCount++;
    }
}
