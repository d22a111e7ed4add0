/*
 * Interstitial ad listener for Start_Activity whose a callback reloads the activity's
 * interstitial; the d and e callbacks are left empty.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import com.google.android.gms.ads.AdListener;

class StartInterstitialAdListener extends AdListener {

    final Start_Activity activity;

    StartInterstitialAdListener(Start_Activity activity) {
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
