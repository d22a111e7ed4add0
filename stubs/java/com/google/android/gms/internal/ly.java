// Stand-in for the ad service's internal marker annotation: carries no meaning.
package com.google.android.gms.internal;

public @interface ly { }
