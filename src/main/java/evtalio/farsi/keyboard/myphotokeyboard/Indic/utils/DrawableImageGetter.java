/*
 * Supplies Html image tags with drawables looked up by resource name in the text view's own
 * package, enlarged by a quarter.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;

class DrawableImageGetter implements Html.ImageGetter {

    final EmojiTextView textView;

    DrawableImageGetter(EmojiTextView textView) {
        this.textView = textView;
    }

    @Override
    @SuppressWarnings("deprecation")
    public Drawable getDrawable(String source) {
        // An unknown name gives identifier 0, for which getDrawable throws
        // Resources.NotFoundException.
        Drawable emoji =
                textView.getResources().getDrawable(
                        textView.getResources().getIdentifier(source, "drawable",
                                textView.context.getPackageName()));
        // Bounds are 1.25 times the intrinsic size, truncated: a 40x40 drawable becomes 50x50, and
        // a 22x22 one becomes 27x27.
        emoji.setBounds(
                0,
                0,
                (int)(emoji.getIntrinsicWidth()*1.25),
                (int)(emoji.getIntrinsicHeight()*1.25));
        return emoji;
    }

}
