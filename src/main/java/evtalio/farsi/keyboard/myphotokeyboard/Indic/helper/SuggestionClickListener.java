/*
 * Handles a tap on a suggestion list entry, but only while a word is being typed. Tapping "Touch
 * to add", or any entry while that entry is in the hint list, saves the lowercased current word to
 * AppSettings.userWords and shows a toast. Any other tap puts the chosen text in place of the
 * typed word. Either way the current word and hint list are then reset and the hint container is
 * shown.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.R;

class SuggestionClickListener implements AdapterView.OnItemClickListener {

    final IndicKeypad keypad;

    SuggestionClickListener(IndicKeypad keypadParam)
    {
        keypad = keypadParam;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String text = (String) parent.getItemAtPosition(position);

        // With an empty current word the tap changes nothing.
        if (!keypad.currentWord.equals("")) {
            if (text.equals("Touch to add")) {
                // Words are stored lowercased and only when absent, so "Hello" and "hello" make a
                // single entry.
                if (!AppSettings.userWords.contains(keypad.currentWord.toLowerCase())) {
                    AppSettings.userWords.add(keypad.currentWord.toLowerCase());
                }
                Toast.makeText(keypad.getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG)
                        .show();
            } else {
                if (keypad.hintWords.contains("Touch to add")) {
                    if (!AppSettings.userWords.contains(keypad.currentWord.toLowerCase())) {
                        AppSettings.userWords.add(keypad.currentWord.toLowerCase());
                    }
                    Toast.makeText(keypad.getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Replace the word being typed with the chosen suggestion
                    String befText = "";
                    ExtractedText extracted = keypad.getCurrentInputConnection().getExtractedText(
                            new ExtractedTextRequest(), 0);
                    // Editors that give no extracted text are read up to the cursor instead.
                    CharSequence fieldText = extracted != null ? extracted.text
                            : keypad.getCurrentInputConnection().getTextBeforeCursor(999999, 0);
                    // befText is read only when the field text contains a space; it then holds
                    // everything before the cursor.
                    if (fieldText.toString().contains(" ")) {
                        befText = keypad.getCurrentInputConnection().getTextBeforeCursor(999999, 0)
                                .toString();
                    }
                    // Removes up to the field text's length in characters before the cursor;
                    // nothing after the cursor is deleted.
                    keypad.getCurrentInputConnection().deleteSurroundingText(fieldText.toString().length(), 0);
                    String finalText = "";
                    // Example: "good mor" before the cursor with "morning" chosen gives
                    // lastIndexOf 4, prefix "good", and "good morning" is committed.
                    if (befText.contains(" ")) {
                        int i = befText.lastIndexOf(" ");
                        String str = befText.substring(0, i);
                        finalText = str + " " + text;
                    } else {
                        finalText = text;
                    }
                    // A newCursorPosition of 1 leaves the cursor just after the committed text.
                    keypad.getCurrentInputConnection().commitText(finalText, 1);
                }
            }
            // Reset order matters: the word is cleared before showHintWords runs, so it is given an
            // empty word.
            keypad.currentWord = "";
            keypad.showHintWords(keypad.currentWord);
            keypad.hintWordLayout.setVisibility(View.GONE);
            keypad.hintWords = null;
            keypad.hintWords = new ArrayList<String>();
            // Binding a fresh empty adapter clears the suggestions on screen.
            keypad.hintList.setAdapter(new ArrayAdapter<String>(keypad.getApplicationContext(),
                    R.layout.hint_item_view, keypad.hintWords));
            keypad.hintContainer.setVisibility(View.VISIBLE);
        }
    }
}
