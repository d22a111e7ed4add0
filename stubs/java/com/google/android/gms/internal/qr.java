// Stand-in for the ad service's internal video controller type: a bare type the mediation interface returns.
package com.google.android.gms.internal;

public class qr { }
