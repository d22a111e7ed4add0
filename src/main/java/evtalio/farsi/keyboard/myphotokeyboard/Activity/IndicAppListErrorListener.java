package evtalio.farsi.keyboard.myphotokeyboard.Activity;

class IndicAppListErrorListener implements b.a.a.s.a_2 {

    final IndicStartingActivity activity;

    IndicAppListErrorListener(IndicStartingActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored; the recycler keeps whatever adapter it had.
     */
    @Override
    public void a(b.a.a.x error) {
    }

}
