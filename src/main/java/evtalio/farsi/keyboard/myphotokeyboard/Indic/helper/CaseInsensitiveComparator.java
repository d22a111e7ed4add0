/*
 * Orders strings by compareToIgnoreCase, so "apple" sorts before "Banana" and "Cat" ranks equal to
 * "cat".
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import java.util.Comparator;

class CaseInsensitiveComparator implements Comparator<String> {

    final IndicKeypad keypad;

    CaseInsensitiveComparator(IndicKeypad keypadParam)
    {
        keypad = keypadParam;
    }

    @Override
    public int compare(String str1, String str2)
    {
        return str1.compareToIgnoreCase(str2);
    }
}
