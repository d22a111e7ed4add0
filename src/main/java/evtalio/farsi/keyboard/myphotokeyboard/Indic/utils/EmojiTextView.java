/*
 * Creates an AppCompatTextView through any of the three standard view constructors, each also
 * keeping its context in a field. Each instance also holds a Html.ImageGetter built around this
 * view.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

public class EmojiTextView extends AppCompatTextView {

	private Html.ImageGetter imageGetter = new DrawableImageGetter(this);
	Context context;

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public EmojiTextView(Context context) {
		super(context);
		this.context = context;
	}

}
