/*
 * Keeps the global set of selected languages in step with a row's checkbox, then saves the whole
 * set as a JSON array string under "SelectedLanguages".
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import org.json.JSONArray;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;

class LanguageCheckListener implements View.OnClickListener {

  final LanguageListAdapter2 adapter;
  final int position;
  final LanguageListAdapter2.LanguageViewHolder holder;

  LanguageCheckListener(LanguageListAdapter2 adapter, LanguageListAdapter2.LanguageViewHolder holder, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  @Override
  @SuppressLint("NewApi") public void onClick(View v) {
    // Checking adds the language. Unchecking removes it only while more than one is selected;
    // otherwise the box is set back to checked, so the last remaining language cannot be unchecked
    // here.
    if (holder.checkBox.isChecked()) {
      AppSettings.selectedLanguages.add(adapter.languages.get(position));
    } else if (AppSettings.selectedLanguages.size() > 1) {
      AppSettings.selectedLanguages.remove(adapter.languages.get(position));
    } else {
      holder.checkBox.setChecked(true);
    }
    // The set is written back even when nothing changed, as after the re-check above.
    this.adapter.editor.putString("SelectedLanguages", new JSONArray(AppSettings.selectedLanguages).toString());
    // apply saves in the background and commit writes synchronously; the modern-API flag chooses
    // which one runs.
    if (AppSettings.useModernApi) adapter.editor.apply();else adapter.editor.commit();
  }
}
