package evtalio.farsi.keyboard.myphotokeyboard.Activity;

final class VersionCheckErrorListener implements b.a.a.s.a_2 {

    final VersionCheckTask outer;

    VersionCheckErrorListener(VersionCheckTask outer) {
        this.outer = outer;
    }

    /**
     * Every failure of the version request shows the same network message; no navigation happens.
     */
    public final void a(b.a.a.x err) {

        e.a.a.a_2.a(this.outer.activity, "Exception check your network");

    }
}
