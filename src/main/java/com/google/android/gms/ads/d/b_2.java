/*
 * A ViewGroup that sizes itself from its first child and centers that child, while keeping the ad
 * listener, size and unit id in an Ar object. onMeasure uses the child's measured size when the
 * child is not gone, falls back to the ad size read back from Ar, and uses zero when neither is
 * available. onLayout then centers that same child inside the bounds.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.internal.Ar;
import com.google.android.gms.internal.ie;
import com.google.android.gms.internal.ly;

@ly
public final class b_2 extends ViewGroup {
    private final Ar a = new Ar();

    protected b_2() {
        super(null);
    }

    /**
     * These getters and the setters below go straight through to the Ar field.
     */
    public final com.google.android.gms.ads.AdListener getAdListener() {
        return this.a.b();
    }

    public final d_2 getAdSize() {
        return this.a.c();
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Center the first child when it is not gone.
        View child = getChildAt(0);
        // A gone child keeps no space and is skipped.
        if (child != null && child.getVisibility() != View.GONE) {
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            // Left and top become offsets relative to this view, since child.layout takes
            // parent-relative coordinates; with bounds 0..320 and a child width of 300, left =
            // (320 - 0 - 300) / 2 = 10, so the child spans 10..310.
            left = (right - left - measuredWidth) / 2;
            top = (bottom - top - measuredHeight) / 2;
            child.layout(left, top, measuredWidth + left, measuredHeight + top);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        d_2 adSize = null;
        View child = getChildAt(0);
        if (child == null || child.getVisibility() == View.GONE) {
            // Without a visible child, fall back to the configured ad size.
            try {
                // A NullPointerException during this lookup is logged and leaves adSize null,
                // which gives a 0x0 base size.
                adSize = getAdSize();
            } catch (NullPointerException e) {
                ie.b("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                // The ad size gives the width through b and the height through a, both resolved
                // against this view's context.
                width = adSize.b(context);
                height = adSize.a(context);
            } else {
                height = 0;
                width = 0;
            }
        } else {
            // The child is measured under this view's own specs, and its measured size becomes the
            // base size.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }
        // Suggested minimums can only raise the size, and resolveSize then fits it to the parent's
        // spec; for example, an AT_MOST 200 spec with a width of 320 resolves to 200.
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    public final void setAdListener(com.google.android.gms.ads.AdListener listener) {
        this.a.a(listener);
    }

    public final void setAdSize(d_2 adSize) {
        // The single size is wrapped in a one-element array to match Ar's array setter.
        this.a.a(new d_2[]{adSize});
    }

    public final void setAdUnitId(String str) {
        this.a.a(str);
    }
}
