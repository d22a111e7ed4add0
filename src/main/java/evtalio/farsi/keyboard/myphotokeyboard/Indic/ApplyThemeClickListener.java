/*
 * Dialog button handler that applies a chosen theme together with its photo. It stores the theme
 * number in the activity's preference editor and clears the photo-saving flag both in preferences
 * and in AppSettings. It then saves the theme image, flushes the editor, returns the number as an
 * OK result and closes the activity.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ApplyThemeClickListener implements DialogInterface.OnClickListener {
     final IndicApplyKeypadTheme theme;final int themeNumber;
    ApplyThemeClickListener(IndicApplyKeypadTheme theme,int themeNumber){
        this.theme=theme;
        this.themeNumber=themeNumber;
    }


    @Override
    @SuppressLint("NewApi")
    public void onClick(DialogInterface dialog, int id) {
        theme.prefsEditor.putInt("theme_no", themeNumber);
        theme.prefsEditor.putBoolean("savephoto",false);

        AppSettings.savePhoto=false;
        theme.saveThemeImage(themeNumber);
        // AppSettings.useApply selects an asynchronous apply() or a blocking commit() for the same
        // pending edits.
        if (AppSettings.useApply){
            theme. prefsEditor.apply();}else {
            theme. prefsEditor.commit();
        }

        Intent i = new Intent();
        i.putExtra("selected", themeNumber);
        theme.setResult(Activity.RESULT_OK, i);
        theme.finish();
    }
}
