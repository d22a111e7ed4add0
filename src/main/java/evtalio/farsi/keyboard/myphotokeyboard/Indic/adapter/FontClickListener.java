/*
 * Stores the tapped font position as the global font style and finishes the hosting activity; the
 * adapter's context must be an Activity for the cast to succeed.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter;

import android.app.Activity;
import android.view.View;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;

class FontClickListener implements View.OnClickListener {

  final FontAdapter owner;
  final int position;

  FontClickListener(FontAdapter adapter, int position) {
    this.owner = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    AppSettings.fontStyle = this.position;
    ((Activity) this.owner.context).finish();
  }
}
