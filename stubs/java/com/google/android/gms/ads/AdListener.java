// Stand-in for the ad service's listener: a() is called when a shown interstitial closes; d() and e() are never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() { }

    public void d() { }

    public void e() { }
}
