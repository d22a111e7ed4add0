package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.view.View;

class NumberClickListener implements View.OnClickListener {

    final IndicKeypad keypad;
    final int         index;

    NumberClickListener(IndicKeypad keypadParam, int indexParam)
    {
        index = indexParam;
        keypad = keypadParam;
    }

    @Override
    public void onClick(View v)
    {
        // Shows the flower emojis first, then highlights the tab numbered by the view's tag.
        keypad.showFlowerEmojis();
        keypad.highlightEmojiTab(Integer.parseInt((String) v.getTag()), index);
    }
}
