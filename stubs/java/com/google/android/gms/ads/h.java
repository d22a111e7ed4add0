// Stand-in for the ad service's video controller type: a bare type the mediation code stores.
package com.google.android.gms.ads;

public class h { }
