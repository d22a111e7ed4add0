package evtalio.farsi.keyboard.myphotokeyboard.Activity;

class StartAppListErrorListener implements b.a.a.s.a_2 {

    final Start_Activity activity;

    StartAppListErrorListener(Start_Activity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored, so the grid stays empty.
     */
    @Override
    public void a(b.a.a.x error) {
    }

}
