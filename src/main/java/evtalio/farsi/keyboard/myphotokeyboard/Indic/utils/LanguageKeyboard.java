package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import java.util.List;

/**
 * A keyboard layout whose rows are stretched or shrunk to fill the given height in pixels. A
 * height of 0 or less keeps the size the layout was loaded with.
 */
public class LanguageKeyboard extends Keyboard {

    private final int height;

    public LanguageKeyboard(Context context, int xmlLayoutResId, int height, int mode) {
        super(context, xmlLayoutResId, mode);
        int loadedHeight = super.getHeight();
        // A layout loaded with no height cannot be scaled, because the ratio divides by it.
        if (height <= 0 || loadedHeight <= 0) {
            this.height = loadedHeight;
            return;
        }
        this.height = height;
        scaleKeys(height, loadedHeight);
    }

    /**
     * Maps every key's top and bottom edge through the same rounding, so keys of one row stay
     * level and the gap between rows keeps its scaled size.
     */
    private void scaleKeys(int height, int loadedHeight) {
        // Only vertical positions change; x and widths keep their loaded values.
        List<Key> keys = getKeys();
        for (Key key : keys) {
            // For example, loaded height 300 and target 200: a key at y 50 with height 50 gets top
            // 33 and bottom 67 (66.7 rounded), so its height is 34. A key below it at y 100 also
            // starts at 67.
            int top = Math.round((float) key.y * height / loadedHeight);
            int bottom = Math.round((float) (key.y + key.height) * height / loadedHeight);
            key.y = top;
            key.height = bottom - top;
        }
    }

    @Override
    public int getHeight() {
        // Reports the requested height rather than the loaded one, because Keyboard.getHeight is
        // what the view sizes itself by.
        return height;
    }
}
