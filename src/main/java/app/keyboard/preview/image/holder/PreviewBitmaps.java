package app.keyboard.preview.image.holder;

import android.graphics.Bitmap;

/**
 * Hands the last saved crop from IndicPhotoCropActivity to Keyboard_Preview_Activity.
 */
public final class PreviewBitmaps {
    /**
     * Null until the first crop is saved; each save replaces the bitmap held before.
     */
    public static Bitmap previewBitmap;
}
