/*
 * Opens the font style screen in a new task when its view is clicked, first setting
 * AppSettings.launchedFromKeypad. The "flgbool" extra is true when the preview is hidden and false
 * when it is visible but no preview activity instance exists.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicPreviewActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.IndicFontStyleActivity;

class FontStyleClickListener implements View.OnClickListener {

    final IndicKeypad keypad;

    FontStyleClickListener(IndicKeypad keypadParam)
    {
        keypad = keypadParam;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        try {
            if (!AppSettings.previewVisible) {
                AppSettings.launchedFromKeypad = true;
                intent = new Intent(keypad.getApplicationContext(), IndicFontStyleActivity.class);
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flgbool", true);
            } else if (IndicPreviewActivity.instance != null) {
                // With the preview visible and IndicPreviewActivity.instance set, nothing is
                // launched and launchedFromKeypad is left unchanged.
                return;
            } else {
                AppSettings.launchedFromKeypad = true;
                intent = new Intent(keypad.getApplicationContext(), IndicFontStyleActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flgbool", false);
            }
            // Any exception thrown while starting the activity is caught and dropped by the empty
            // catch below.
            keypad.startActivity(intent);
        } catch (Exception e) {}
    }
}
