// Stand-in for the ad service's internal banner state: a plain holder of listener, sizes and unit id.
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.d_2;

public class Ar {
    private AdListener listener;
    private d_2[] sizes;
    private String adUnitId;

    public AdListener b() { return listener; }

    public d_2 c() { return sizes == null || sizes.length == 0 ? null : sizes[0]; }

    public String e() { return adUnitId; }

    public void a(AdListener listener) { this.listener = listener; }

    public void a(d_2[] sizes) { this.sizes = sizes; }

    public void a(String adUnitId) { this.adUnitId = adUnitId; }
}
