// Stand-in for the ad service's ad size: a width and height in dp, given in pixels for a context.
package com.google.android.gms.ads;

import android.content.Context;

public final class d_2 {
    private final int widthDp, heightDp;

    public d_2(int widthDp, int heightDp) { this.widthDp = widthDp; this.heightDp = heightDp; }

    public int b(Context context) { return px(context, widthDp); }

    public int a(Context context) { return px(context, heightDp); }

    private static int px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
