// Stand-in for the ad service's native-ad options type: a bare type the mediation interface names.
package com.google.android.gms.ads.formats;

public class c_2 { }
