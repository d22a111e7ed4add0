/*
 * Ad listener for IndicStartingActivity's interstitial; d and e do nothing, while a asks the
 * activity to load a new interstitial ad.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import com.google.android.gms.ads.AdListener;

class IndicInterstitialAdListener extends AdListener {

    final IndicStartingActivity activity;

    IndicInterstitialAdListener(IndicStartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void a() {
        activity.loadInterstitialAd();
    }

}
