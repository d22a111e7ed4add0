package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.view.View;

class SymbolClickListener implements View.OnClickListener {

    final IndicKeypad keypad;
    final int         index;

    SymbolClickListener(IndicKeypad keypadParam, int indexParam)
    {
        index = indexParam;
        keypad = keypadParam;
    }

    @Override
    public void onClick(View v)
    {
        // Shows the bell emojis first, then highlights the tab numbered by the view's tag.
        keypad.showBellEmojis();
        keypad.highlightEmojiTab(Integer.parseInt((String) v.getTag()), index);
    }
}
