/*
 * Turns a finger lift on an emoji cell into a commit on the shared keypad instance. The commit
 * method is chosen by the adapter's category, and the cell position is passed to it.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter;

import android.view.MotionEvent;
import android.view.View;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.helper.IndicKeypad;

class EmojiTouchListener implements View.OnTouchListener {

  final EmojiGridAdapter adapter;
  final int position;

  EmojiTouchListener(EmojiGridAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public boolean onTouch(View v, MotionEvent ev) {
    // Only the lift commits; down and move events pass through with no effect.
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      if (this.adapter.category == 0) {
        IndicKeypad.instance.commitPeopleEmoji(this.position);
      } else if (this.adapter.category == 1) {
        IndicKeypad.instance.commitFlowerEmoji(this.position);
      } else if (this.adapter.category == 2) {
        IndicKeypad.instance.commitBellEmoji(this.position);
      } else if (this.adapter.category == 3) {
        IndicKeypad.instance.commitCarEmoji(this.position);
      } else if (this.adapter.category == 4) {
        IndicKeypad.instance.commitSymbolEmoji(this.position);
      }
    }
    // Returning true for every event, including ACTION_DOWN, claims the whole gesture, which is
    // what lets the later ACTION_UP reach this listener.
    return true;
  }
}
