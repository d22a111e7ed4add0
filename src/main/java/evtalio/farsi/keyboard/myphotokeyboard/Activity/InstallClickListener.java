package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.view.View;

/**
 * The publish dialog's button opens the store page of the app the sheet names in "NewApp".
 */
class InstallClickListener implements View.OnClickListener {

    final IndicStartingActivity activity;

    InstallClickListener(IndicStartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When no "NewApp" is saved, this app's own store page opens instead.
        AppClickListener.openStorePage(activity, activity.adsPrefs.getString("NewApp", activity.getPackageName()));
    }
}
