// Stand-in for the ads SDK's banner AdView: a load succeeds later through the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdView {
    private AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
