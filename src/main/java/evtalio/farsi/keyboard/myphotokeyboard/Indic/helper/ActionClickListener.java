/*
 * Forwards every click on its view to the keypad's delete handling by calling handleDelete, with
 * no checks of its own.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final IndicKeypad keypad;

    ActionClickListener(IndicKeypad keypadParam)
    {
        keypad = keypadParam;
    }

    @Override
    public void onClick(View v)
    {
        keypad.handleDelete();
    }
}
