// Stand-in for the ads SDK's banner AdView: no banner is ever shown, so each call does nothing.
package com.google.android.gms.ads;

public class AdView {
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
