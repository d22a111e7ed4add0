/*
 * Feeds an emoji grid. Each cell is inflated from one layout and shows either a text emoji from
 * the string array at the same index or an image drawable looked up by the item's name. Each cell
 * also gets a touch listener that commits that position for the adapter's category. The global
 * text-emoji flag is read on every bind, so cells follow the current mode without a new adapter.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.EmojiTextView;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public class EmojiGridAdapter extends BaseAdapter {

  ArrayList<String> items = null;
  /**
   * Passed on to the touch listener, which maps 0 to 4 onto the five keypad commit methods; any
   * other value commits nothing.
   */
  int category = 0;
  Context context = null;
  String[] emojiTexts;
  ImageView imageView;
  EmojiTextView emojiText;
  private LayoutInflater inflater;

  public EmojiGridAdapter(Context c, ArrayList<String> itemList, int categoryIndex,
      String[] strings) {
    this.context = c;
    this.items = itemList;
    this.emojiTexts = strings;
    this.category = categoryIndex;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Resolves a drawable id by name within this app's package; getIdentifier returns 0 when no
   * drawable has that name.
   */
  public int getDrawableId(String imageName, Class<?> drawableClass) {
    return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
  }

  @Override public int getCount() {
    return this.items.size();
  }

  @Override public String getItem(int position) {
    return this.items.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View view, ViewGroup parent) {

    ViewHolder holder = null;
    if (view == null) {
      holder = new ViewHolder();
      view = inflater.inflate(R.layout.indic_emoji_item, null);

      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    imageView = view.findViewById(R.id.imageView1);
    emojiText = view.findViewById(R.id.imageView2);
    holder.background = view.findViewById(R.id.lybg);
    Log.d("position", position + "");
    // In text mode the string array is indexed by grid position, so it needs at least as many
    // entries as the item list.
    if (AppSettings.textEmojiMode) {
      emojiText.setText(emojiTexts[position]);
    } else {
      imageView.setBackgroundResource(getDrawableId(items.get(position), Drawable.class));
    }
    view.setOnTouchListener(new EmojiTouchListener(this, position));
    return view;
  }

  class ViewHolder {

    RelativeLayout background;
  }
}
