// Stand-in for the ad service's base mediation request interface: a bare type the mediation code extends.
package com.google.android.gms.ads.mediation;

public interface a_2 { }
