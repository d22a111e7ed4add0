/*
 * Supplies cells for a hint strip. Each cell shows one hint string, is a third of the keypad width
 * wide and uses the chosen text color. For any non-zero font style it uses the typeface from that
 * style's asset path. Text size and typeface are set only when a cell is first inflated, while
 * width, text and color are reapplied on every bind.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public class HintAdapter extends BaseAdapter {

  Context context = null;
  ArrayList<String> hints;
  private ArrayList<String> emptyList = new ArrayList<String>();
  Typeface typeface;
  int itemWidth;
  int colorIndex;
  private LayoutInflater inflater;

  public HintAdapter(Context c, ArrayList<String> hintList, int textColorIndex, int keypadWidth) {
    this.context = c;
    this.hints = hintList;
    this.colorIndex = textColorIndex;
    // Integer division fits three cells across the keypad: a 1080 pixel width gives 360 pixel
    // cells, and 1081 still gives 360.
    this.itemWidth = keypadWidth / 3;
    // Style 0 means the default typeface, so no asset is loaded and typeface stays null; getView
    // then picks Typeface.DEFAULT instead.
    if (AppSettings.fontStyle != 0) {
      typeface = Typeface.createFromAsset(context.getAssets(), AppSettings.fontPaths[AppSettings.fontStyle]);
    }
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override public int getCount() {
    return this.hints.size();
  }

  @Override public String getItem(int position) {
    return this.hints.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @SuppressLint("ResourceAsColor") @Override public View getView(int position, View view, ViewGroup parent) {

    HintViewHolder holder = null;
    if (view == null) {
      view = inflater.inflate(R.layout.hint_item_view, null);
      holder = new HintViewHolder();
      holder.label = view.findViewById(R.id.hint_item);
      holder.label.setTextSize(AppSettings.hintTextSize);
      holder.label.setTypeface(AppSettings.fontStyle == 0 ? Typeface.DEFAULT : typeface);
      view.setTag(holder);
    }

    // The holder is read back from the tag for both fresh and recycled views, so the rest of the
    // method works the same either way.
    holder = (HintViewHolder) view.getTag();
    holder.label.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
    holder.label.setText(this.hints.get(position));
    // colorIndex must be a valid index into the color hex array, and the entry must be a string
    // Color.parseColor accepts, or parseColor throws IllegalArgumentException.
    holder.label.setTextColor(Color.parseColor(AppSettings.colorHexes[colorIndex]));
    view.setBackgroundColor(Color.TRANSPARENT);
    return view;
  }

  static class HintViewHolder {
    protected TextView label;
  }
}
