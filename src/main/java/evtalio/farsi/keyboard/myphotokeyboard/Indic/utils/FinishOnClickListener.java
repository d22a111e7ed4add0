/*
 * Click listener that closes the given IndicFontStyleActivity whenever a view it is attached to is
 * clicked.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

    final IndicFontStyleActivity activity;

    FinishOnClickListener(IndicFontStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
