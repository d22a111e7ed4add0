package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.view.View;

/**
 * Sends the emoji bar button through onKey, so it toggles the panel exactly as the keyboard's own
 * emoji key does.
 */
class EmojiButtonClickListener implements View.OnClickListener {

    final IndicKeypad keypad;
    final int         theme;

    EmojiButtonClickListener(IndicKeypad keypadParam, int themeParam)
    {
        keypad = keypadParam;
        theme = themeParam;
    }

    @Override
    public void onClick(View v)
    {
        // The bar's emoji button acts as the emoji key (-5000): it opens the panel, or closes it
        // when it is already open.
        keypad.onKey(-5000, new int[]{-5000});
    }
}
