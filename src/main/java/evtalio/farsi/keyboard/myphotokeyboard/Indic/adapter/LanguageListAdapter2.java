/*
 * Backs a language selection list in which each row shows a name in a fixed font asset next to a
 * checkbox. The box is checked when the name is in the selected set and disabled when it is in the
 * locked set. A click on the box goes to a listener that edits the selected set and saves it
 * through this adapter's shared editor. When the "ads" preference is on, every sixth row after the
 * first shows a loaded banner.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public class LanguageListAdapter2 extends BaseAdapter {

    Context context;
    ArrayList<String> languages;
    LayoutInflater inflater;
    Typeface typeface;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public LanguageListAdapter2(Context c, ArrayList<String> languageList) {
        this.context = c;
        this.languages = languageList;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The checkbox listeners use this editor, which writes to default preferences. prefs is
        // later reassigned in getView to the "ads" file, but the editor stays bound to the default
        // one.
        editor = prefs.edit();
        // The typeface comes once from a fixed asset path and does not depend on the keyboard's
        // font style.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/font21.ttf");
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
        // View lookups and the typeface are applied only when a new row is inflated; recycled
        // views reuse the holder stored in the tag.
        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.lang_item, null);
            holder = new LanguageViewHolder();
            holder.nameText = view.findViewById(R.id.textView1);
            holder.nameText.setTypeface(typeface);
            holder.checkBox = view.findViewById(R.id.checkBox1);
            holder.container = view.findViewById(R.id.patti);
            holder.adView = view.findViewById(R.id.adView);
            view.setTag(holder);
        }

        holder = (LanguageViewHolder) view.getTag();
        prefs = context.getSharedPreferences("ads",
                Context.MODE_PRIVATE);
        boolean adsEnabled = prefs.getBoolean("ads", false);
        if (adsEnabled) {
            // Uses the same spacing as the font list: rows 6, 12 and 18 get a banner and row 0
            // does not. With ads off, banner visibility is left untouched.
            if (position % 6 == 0 && position != 0) {
                holder.adView.loadAd(new AdRequest.Builder().build());
                holder.adView.setVisibility(View.VISIBLE);
            } else {
                holder.adView.setVisibility(View.GONE);
            }
        }
        holder.nameText.setText(this.languages.get(position));
        // Both the enabled and the checked state are set in each branch, because a recycled row
        // still carries the previous language's checkbox state.
        if (AppSettings.lockedLanguages.contains(this.languages.get(position))) {
            holder.checkBox.setEnabled(false);
        } else {
            holder.checkBox.setEnabled(true);
        }

        if (AppSettings.selectedLanguages.contains(this.languages.get(position))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // The listener gets the holder so it can re-check this box, and it is replaced on each
        // bind so it carries the current position.
        holder.checkBox.setOnClickListener(
                new LanguageCheckListener(this, holder, position));
        return view;
    }

    static class LanguageViewHolder {
        protected TextView nameText;
        protected CheckBox checkBox;
        protected RelativeLayout container;
        protected AdView adView;
    }
}
