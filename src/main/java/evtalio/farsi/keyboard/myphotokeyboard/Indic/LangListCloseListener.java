/*
 * Click handler that finishes the language list activity it was built with, for whichever view it
 * is attached to.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.view.View;

class LangListCloseListener implements View.OnClickListener {
    final IndicLangListActivity activity;

    LangListCloseListener(IndicLangListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
