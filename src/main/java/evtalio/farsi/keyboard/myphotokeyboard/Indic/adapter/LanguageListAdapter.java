/*
 * Backs the keyboard's language popup, with each row showing a language name in the current font
 * style's typeface. The row whose name equals the saved language name is drawn black on red at the
 * popup text size. The other rows are red on white and two units smaller before scaling. Each
 * row's click listener switches to that language and uses this adapter's context, list, shared
 * editor and keyboard view.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.IndicKeyboardView;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public class LanguageListAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> languages;
    IndicKeyboardView keyboardView;
    LayoutInflater inflater;
    Typeface typeface;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public LanguageListAdapter(Context c, ArrayList<String> languageList, IndicKeyboardView keyboardView) {
        this.context = c;
        this.languages = languageList;
        this.keyboardView = keyboardView;
        // The typeface is built once from the font style current at construction, so a later style
        // change only shows in a new adapter.
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), AppSettings.fontPaths[AppSettings.fontStyle]);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // One editor is kept for the adapter's life and shared by every click listener it creates.
        editor = prefs.edit();
    }

    @Override
    public int getCount() {
        return this.languages.size();
    }

    @Override
    public String getItem(int position) {
        return this.languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LanguageViewHolder holder = null;
        if (view == null) {
            // The inflater and label lookup are needed only when a new row is inflated; recycled
            // views skip this block.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.keyboard_lang_item, null);
            holder = new LanguageViewHolder();
            holder.label = view.findViewById(R.id.LangName);
            view.setTag(holder);
        }

        holder = (LanguageViewHolder) view.getTag();
        holder.label.setText(this.languages.get(position));
        holder.label.setTypeface(typeface);
        // The row is matched by name against languageName, which must not be null.
        if (AppSettings.languageName.equals(this.languages.get(position))) {
            holder.label.setTextColor(Color.BLACK);
            holder.label.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
            // Text size comes from a dimension resource scaled through the settings helper.
            // Unselected rows subtract 2 before scaling, so a dimension of 20 gives scaled 20 for
            // the selected row and scaled 18 for the rest.
            holder.label.setTextSize(AppSettings.scaledSize(context, context.getResources().getDimension(R.dimen.popup_text_size)));
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.label.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.label.setTextSize(AppSettings.scaledSize(context, context.getResources().getDimension(R.dimen.popup_text_size) - 2f));
        }

        // A new listener on each bind ties the current position to the view and replaces the one
        // left from the row's earlier use.
        view.setOnClickListener(new LanguageClickListener(this, position));
        return view;
    }

    static class LanguageViewHolder {
        protected TextView label;
    }
}
