/*
 * Declares an item contract exposing an integer and a type string.
 */
package com.google.android.gms.ads.c;

public interface a_2 {
    int aa();

    String getType();
}
