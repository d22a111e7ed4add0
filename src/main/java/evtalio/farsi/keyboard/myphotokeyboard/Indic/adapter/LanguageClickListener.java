/*
 * Switches the active keyboard language when a row in the language popup is tapped. It looks up
 * the tapped name's index, stores the mode, font style and name in preferences, and starts a
 * dictionary load for that index. It then refreshes the keypad language and dismisses the popup.
 * The preference writes happen before the load and before the refresh.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;

import java.util.Arrays;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.DictionaryLoadTask;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicLangListActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.helper.IndicKeypad;

class LanguageClickListener implements View.OnClickListener {

  final LanguageListAdapter owner;
  final int position;

  LanguageClickListener(LanguageListAdapter adapter, int position) {
    this.owner = adapter;
    this.position = position;
  }

  @Override
  @SuppressLint("NewApi") public void onClick(View v) {
    // If the name is not in languageNames, indexOf returns -1, and both the language index and
    // languageMode are set to -1.
    AppSettings.languageIndex = AppSettings.languageMode = Arrays.asList(IndicLangListActivity.languageNames).indexOf(this.owner.languages.get(position));

    this.owner.editor.putInt("lang_flg", AppSettings.languageMode);
    this.owner.editor.putInt("CurrentFontStyle", AppSettings.fontStyle);
    this.owner.editor.putString("SelectedLangName", this.owner.languages.get(position));
    if (AppSettings.useModernApi) {
      this.owner.editor.apply();
    } else {
      this.owner.editor.commit();
    }
    try {
      // The load runs on the thread pool when the modern-API flag is set and through plain execute
      // otherwise. dictionaryLoaded is set as soon as the task starts, not when it finishes.
      AsyncTask<String, String, String> task = new DictionaryLoadTask(this.owner.context, AppSettings.languageIndex);
      if (AppSettings.useModernApi) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
      } else {
        task.execute(new String[0]);
      }
      AppSettings.dictionaryLoaded = true;
    } catch (Exception e) {
    }
    IndicKeypad.refreshLanguage();
    this.owner.keyboardView.dismissLanguagePopup();
  }
}
