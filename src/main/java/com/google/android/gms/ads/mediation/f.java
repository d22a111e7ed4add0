/*
 * Holds per-ad state for mediation: two boolean flags, a view returned by a(), a controller and an
 * extras Bundle. The View-taking methods and g() are empty, so subclasses can override them.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ly;

@ly
public class f {
    protected boolean a;
    protected boolean b;
    protected View d;
    private View e;
    private com.google.android.gms.ads.h f;
    private boolean g;
    /**
     * The Bundle is created once per instance, and b() returns this same object, so changes a
     * caller makes are seen by later callers.
     */
    protected Bundle c = new Bundle();

    public View a() {
        return this.d;
    }

    public void a(View view) {
    }

    public final void a(com.google.android.gms.ads.h controller) {
        this.f = controller;
    }

    /**
     * This sets field b, which c() reads back; b(boolean) and d() pair with field a instead.
     */
    public final void a(boolean value) {
        this.b = value;
    }

    public final Bundle b() {
        return this.c;
    }

    public void b(View view) {
    }

    public final void b(boolean value) {
        this.a = value;
    }

    public void c(View view) {
    }

    public final boolean c() {
        return this.b;
    }

    public final boolean d() {
        return this.a;
    }

    public final com.google.android.gms.ads.h e() {
        return this.f;
    }

    public boolean f() {
        return this.g;
    }

    public void g() {
    }

    public final View h() {
        return this.e;
    }
}
