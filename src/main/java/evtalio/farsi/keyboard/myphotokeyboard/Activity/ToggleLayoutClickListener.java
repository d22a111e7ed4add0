/*
 * Click handler that shows or hides IndicStartingActivity's other-apps layout and flips the arrow
 * icon, using the activity's enabled flag as the toggle state.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.view.View;

import evtalio.farsi.keyboard.myphotokeyboard.R;

class ToggleLayoutClickListener implements View.OnClickListener {

    final IndicStartingActivity activity;

    ToggleLayoutClickListener(IndicStartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // enabled true means the layout is hidden now; this click shows it and clears the flag,
        // and the next click hides it again.
        if (activity.enabled) {
            activity.arrowImage.setImageResource(R.drawable.arrow_up_black_24dp);
            activity.otherLayout.setVisibility(View.VISIBLE);
            activity.enabled = false;
        } else {
            activity.arrowImage.setImageResource(R.drawable.arrow_down_black_24dp);
            activity.otherLayout.setVisibility(View.GONE);
            activity.enabled = true;
        }
    }
}
