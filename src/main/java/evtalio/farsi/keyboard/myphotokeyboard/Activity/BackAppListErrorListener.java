package evtalio.farsi.keyboard.myphotokeyboard.Activity;

final class BackAppListErrorListener implements b.a.a.s.a_2 {
    final Back_Activity activity;

    BackAppListErrorListener(Back_Activity activity) {
        this.activity = activity;
    }

    /**
     * Every request failure shows the same message; the error details are ignored.
     */
    public final void a(b.a.a.x err) {
        e.a.a.a_2.a(this.activity, "error");
    }
}
