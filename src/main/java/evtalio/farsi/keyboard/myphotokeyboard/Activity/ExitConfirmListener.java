/*
 * Dialog button listener that finishes the IndicStartingActivity it was built with; which is
 * ignored, so any button given it closes the hub.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.content.DialogInterface;

/**
 * "yes" in the exit dialog closes the hub.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

    final IndicStartingActivity activity;

    ExitConfirmListener(IndicStartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
