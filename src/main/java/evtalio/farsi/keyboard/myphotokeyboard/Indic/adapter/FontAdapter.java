/*
 * Lists font previews in a RecyclerView. Each row renders its text in the typeface loaded from the
 * asset path at its position, and the row matching the saved font style is highlighted. A tap
 * records that style through a click listener. When the "ads" preference is on, every sixth row
 * after the first also loads and shows a banner.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

  Context context;
  private String[] fontPaths;
  private SharedPreferences prefs;

  public FontAdapter(Context c, String[] fontPaths) {
    this.context = c;
    this.fontPaths = fontPaths;
  }

  @Override public int getItemCount() {
    return this.fontPaths.length;
  }

  @Override public void onBindViewHolder(FontViewHolder holder, int position) {
    // The ads flag is reread from the "ads" preferences file on every bind, so a change takes
    // effect as rows are rebound.
    prefs = context.getSharedPreferences("ads",
        Context.MODE_PRIVATE);
    boolean adsEnabled = prefs.getBoolean("ads", false);
    if (adsEnabled) {
      // Positions 6, 12 and 18 show a banner, but position 0 does not even though 0 % 6 is 0. With
      // ads off, visibility is left as the layout set it.
      if (position % 6 == 0 && position != 0) {
        holder.adView.loadAd(new AdRequest.Builder().build());
        holder.adView.setVisibility(View.VISIBLE);
      } else {
        holder.adView.setVisibility(View.GONE);
      }
    }
    // The selected row gets the red color resource and every other row gets white.
    holder.itemView.setBackgroundColor(AppSettings.fontStyle == position ? context.getResources().getColor(R.color.red) : Color.parseColor("#ffffff"));
    // The typeface is rebuilt from the asset on each bind, and a new click listener replaces the
    // previous one with the current position.
    holder.fontText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fontPaths[position]));
    holder.fontText.setOnClickListener(new FontClickListener(this, position));
  }

  @Override public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_font_style, parent, false);
    return new FontViewHolder(v);
  }

  public class FontViewHolder extends RecyclerView.ViewHolder {

    TextView fontText;
    AdView adView;

    public FontViewHolder(View itemView) {
      super(itemView);
      this.fontText = itemView.findViewById(R.id.textfont);
      adView = itemView.findViewById(R.id.adView);
    }
  }
}
