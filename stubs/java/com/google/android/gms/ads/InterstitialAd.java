// Stand-in for the ad service's full-screen ad: loading just marks it ready; showing displays nothing and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    /**
     * Needs no unit id, unlike the service.
     */
    public void loadAd(AdRequest request) { loaded = true; }

    public boolean isLoaded() { return loaded; }

    /** Uses up the loaded ad, then tells the listener it was closed (a()). */
    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.a();
    }
}
