// Stand-in for the ad service's internal logger: writes warnings to the Android log.
package com.google.android.gms.internal;

import android.util.Log;

public final class ie {
    public static void b(String message, Throwable error) { Log.w("Ads", message, error); }
}
