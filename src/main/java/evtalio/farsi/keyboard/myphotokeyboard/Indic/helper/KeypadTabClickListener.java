/*
 * Swaps in the people emojis when an emoji tab is clicked. It replaces the emoji name list with a
 * new empty list and takes the grid out of its container. It then highlights the tab numbered by
 * the view's tag, refills through showPeopleEmojis and puts the grid back.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.view.View;

import java.util.ArrayList;

class KeypadTabClickListener implements View.OnClickListener {

    final IndicKeypad keypad;
    final int         index;

    KeypadTabClickListener(IndicKeypad keypadParam, int indexParam)
    {
        index = indexParam;
        keypad = keypadParam;
    }

    @Override
    public void onClick(View v)
    {
        if (keypad.emojiNames != null) {
            keypad.emojiNames = null;
        }
        keypad.emojiNames = new ArrayList<String>();
        keypad.gridContainer.removeView(keypad.emojiGrid);
        // The view's tag must be a String holding an integer, or the cast or parseInt throws.
        keypad.highlightEmojiTab(Integer.parseInt((String) v.getTag()), index);
        keypad.showPeopleEmojis();
        keypad.gridContainer.addView(keypad.emojiGrid);
    }
}
