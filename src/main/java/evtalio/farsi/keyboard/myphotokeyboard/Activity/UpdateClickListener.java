package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.view.View;

/**
 * The update dialog's button opens this app's store page.
 */
class UpdateClickListener implements View.OnClickListener {

    final IndicStartingActivity activity;

    UpdateClickListener(IndicStartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getPackageName gives this app's own id, so this always opens this app's page.
        AppClickListener.openStorePage(activity, activity.getPackageName());
    }
}
