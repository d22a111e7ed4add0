package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.view.View;

class LayoutClickListener implements View.OnClickListener {

    final IndicKeypad keypad;
    final int         index;

    LayoutClickListener(IndicKeypad keypadParam, int indexParam)
    {
        index = indexParam;
        keypad = keypadParam;
    }

    @Override
    public void onClick(View v)
    {
        // Shows the car emojis first, then highlights the tab numbered by the view's tag.
        keypad.showCarEmojis();
        keypad.highlightEmojiTab(Integer.parseInt((String) v.getTag()), index);
    }
}
