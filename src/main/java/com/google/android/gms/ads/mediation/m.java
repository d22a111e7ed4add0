/*
 * Declares a single accessor, getVideoController, that returns a qr instance.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.qr;

public interface m {
    qr getVideoController();
}
