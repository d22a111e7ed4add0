/*
 * Dialog button handler that applies a chosen theme without its photo. It writes only the theme
 * number and leaves the photo flags alone. It then flushes the editor, hands the number back as an
 * OK result and closes the activity.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ApplyThemeNoPhotoClickListener implements DialogInterface.OnClickListener {
     final IndicApplyKeypadTheme theme;final int themeNumber;
    ApplyThemeNoPhotoClickListener(IndicApplyKeypadTheme theme,int themeNumber){
        this.theme=theme;
        this.themeNumber=themeNumber;
    }


    @Override
    @SuppressLint("NewApi")
    public void onClick(DialogInterface dialog, int id) {
        theme.prefsEditor.putInt("theme_no", themeNumber);
        // Either branch writes the same edit: apply() is asynchronous, commit() blocks.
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
