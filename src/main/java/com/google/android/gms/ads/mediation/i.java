/*
 * Extends a_2 with three boolean queries, a map of named booleans and a c_2 accessor.
 */
package com.google.android.gms.ads.mediation;

import java.util.Map;

public interface i extends a_2 {
    boolean b();

    boolean d();

    Map<String, Boolean> g();

    com.google.android.gms.ads.formats.c_2 i();

    boolean j();
}
