package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.view.View;

class ShiftClickListener implements View.OnClickListener {

    final IndicKeypad keypad;
    final int         index;

    ShiftClickListener(IndicKeypad keypadParam, int indexParam)
    {
        index = indexParam;
        keypad = keypadParam;
    }

    @Override
    public void onClick(View v)
    {
        // Shows the symbol emojis first, then highlights the tab numbered by the view's tag.
        keypad.showSymbolEmojis();
        keypad.highlightEmojiTab(Integer.parseInt((String) v.getTag()), index);
    }
}
