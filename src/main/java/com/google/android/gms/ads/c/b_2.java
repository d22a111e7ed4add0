/*
 * Declares seven callbacks: one receives an a_2 item and one an int code.
 */
package com.google.android.gms.ads.c;

public interface b_2 {
    void P();

    void R();

    void X();

    void Y();

    void a(a_2 item);

    void c(int code);

    void ca();
}
