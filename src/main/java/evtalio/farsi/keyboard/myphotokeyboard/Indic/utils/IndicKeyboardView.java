/*
 * Draws the key labels itself in an asset font and theme color, and shows a floating popup
 * enlarging the character under a single finger or a just-pressed key. onDraw fills keys and the
 * keyX/keyY position arrays that onTouchEvent and onKeyPressed read, so those need at least one
 * draw first. The preview popup, its TextView and the language-list popup are static fields in
 * AppSettings; initPopups creates or refreshes them before each show, and dismissPreview or
 * dismissLanguagePopup hide them and redraw all keys.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter.LanguageListAdapter;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.helper.IndicKeypad;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public class IndicKeyboardView extends KeyboardView {

	Context context;
	Typeface typeface = null;
	/**
	 * Labels collected during touches; a preview is shown only when the key under the finger
	 * differs from the last label appended here.
	 */
	String typedText = "";

	// To store key height, width, x, y
	int keyHeight = 0, keyWidth = 0;
	List<Keyboard.Key> keys = null;
	/**
	 * Top-left corners of character keys in the order onDraw meets them, sized in setFont for at
	 * most 126 such keys; keyWidth and keyHeight give every entry the same box size.
	 */
	int[] keyX = null;
	int[] keyY = null;
	
	Paint paint = new Paint();

	
	/**
	 * Preview TextView layouts chosen by AppSettings.layoutIndex, 0 to 13; indices 0, 1 and 10
	 * share the same layout.
	 */
	int[] previewLayouts={R.layout.keypad_prev8,R.layout.keypad_prev8,R.layout.keypad_prev,R.layout.keypad_prev1,
			R.layout.keypad_prev2,R.layout.keypad_prev3,R.layout.keypad_prev4,R.layout.keypad_prev5,R.layout.keypad_prev6,
			R.layout.keypad_prev7,R.layout.keypad_prev8,R.layout.keypad_prev9,R.layout.keypad_prev91,R.layout.keypad_prev92};
	
	
	LanguageListAdapter adapter;
	List<Keyboard.Key> keysCopy = null;

	int touchX = 0;
	int touchY = 0;

	/**
	 * Position of this view in its window, filled on the first popup placement and reused by both
	 * placement methods afterwards.
	 */
	int[] location;
	int verticalOffset=0;
	/**
	 * Screen y of this view, used to tell whether a popup would start above the top of the screen.
	 */
	int screenY;
	int offsetX;
	
	int offsetY;
	View popupView;

	public IndicKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		// The built-in key preview is turned off; this view shows its own through showKeyPreview.
		this.setPreviewEnabled(false);
		setFont();
		initPopups();
		
	}

	public IndicKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		this.setPreviewEnabled(false);	
		setFont();
		initPopups();
	}

	public IndicKeyboardView(Context context) {
		super(context, null);
		this.context=context;
		this.setPreviewEnabled(false);
		setFont();
		initPopups();
	}

	public void setFont()
	{
		// Reallocated on each call, so positions recorded before a font change are lost until the
		// next onDraw.
		keyX = new int[126];
		keyY = new int[126];
		
		// AppSettings.fontStyle indexes the asset font path here and, in initPopups, decides
		// whether the preview uses this font.
		typeface = Typeface.createFromAsset(getContext().getAssets(), AppSettings.fontPaths[AppSettings.fontStyle]);		
		Log.i("FontStyle", AppSettings.fontPaths[AppSettings.fontStyle]);
		paint.setTypeface(typeface);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.parseColor(AppSettings.colorHexes[AppSettings.currentTheme]));
		paint.setStrokeWidth(0.3f);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		// Only these later setters take effect: labels are drawn with style FILL and stroke width
		// 1.
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		invalidate();
	}


	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		int count=0;

		// Keys are re-read on every draw, so touch handling sees the keys of the keyboard last
		// drawn.
		keys = getKeyboard().getKeys();
		keysCopy = getKeyboard().getKeys();
		
		for(Keyboard.Key key: keys ) {
			
			CharSequence label = key.label;
			if (label != null) {
				int code = key.codes[0];
				switch(code) {
				
				// Labelled delete keys auto-repeat while held; every other labelled key has repeat
				// switched off.
				case Keyboard.KEYCODE_DELETE:
					key.repeatable = true;
					continue;
				case Keyboard.KEYCODE_SHIFT:
				case Keyboard.KEYCODE_DONE:
				case -978903:
					// these keys get no label drawn here
					key.repeatable = false;
					continue;
				default :
					key.repeatable = false;
				}
				
				// Labels "?123" and "sym" get their own text sizes; all other labels use
				// key_text_size.
				if (key.label.toString().equals("?123"))
					paint.setTextSize((int) getResources().getDimension(R.dimen.key123_text_size));
				else if (key.label.toString().equals("sym"))
					paint.setTextSize((int) getResources().getDimension(R.dimen.keysym_text_size));
				else
					paint.setTextSize ((int) getResources().getDimension(R.dimen.key_text_size));

				String shownLabel = key.label.toString();
				
				// Shift only changes how labels are drawn here; key.label itself is unchanged, so
				// previews show the unshifted label.
				if(IndicKeypad.shifted){
					shownLabel = shownLabel.toUpperCase(Locale.getDefault());
				}
				canvas.drawText(shownLabel, key.x + (key.width / 2), 
						key.y + (key.height / 2) + (int) getResources().getDimension(R.dimen.text_top_margin), paint);

				// count restarts at 0 on each draw, so keyX[i] and keyY[i] hold the i-th labelled
				// character key in list order; with keys q, w and space, q goes to index 0, w to 1
				// and space is skipped.
				if(isCharacterKey(key)) {
					
					keyX[count]=key.x;
					keyY[count]=key.y;
					// Overwritten for each key, so the width and height of the last character key
					// apply to every hit box.
					keyHeight=key.height;
					keyWidth=key.width;
					count++;
				}

			}
		}
	}


	/**
	 * Refreshes the shared popups, then shows a preview; any exception here is swallowed, so a
	 * failed preview just shows nothing.
	 */
	private void showKeyPreview(int keyCode,Keyboard.Key key) {
		initPopups();
		try{

			// Only key code -97886 takes the language-popup branch; onTouchEvent never reaches it
			// because isCharacterKey rejects that code, but onKeyPressed does.
			if(key.codes[0] != -97886 ){

				AppSettings.previewTextView.setText(key.label.toString());
				// Portrait adds 20 px to the preview's height and 15 px to its width; landscape
				// adds 40 and 10.
				if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
				{
					showPreviewPopup(AppSettings.previewTextView,key,20,15);
				}else{
					showPreviewPopup(AppSettings.previewTextView,key,40,10);
				}


			}else{
				showLanguagePopup(key,(char)key.codes[0]);
			}

		}catch(Exception ex){

		}

	}
	
	private void showLanguagePopup(final Keyboard.Key key,char keyCode){
		initPopups();
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new adapter over the current AppSettings.selectedLanguages is built on every opening,
		// with this view passed in.
		adapter = new LanguageListAdapter(context, AppSettings.selectedLanguages, this);

		//start pop-up
		popupView = layoutInflater.inflate(R.layout.langlist_popup, null,false);

		ListView list = popupView.findViewById(R.id.keyboardLangList);
		list.setAdapter(adapter);
		// Stored in AppSettings; positionLanguagePopup then measures it to size the popup.
		AppSettings.languageTextView = popupView.findViewById(R.id.textView1);


		if(AppSettings.languagePopup == null)
		{
			// Created once and reused; each opening only swaps in the newly inflated content view.
			AppSettings.languagePopup = new PopupWindow(context);
		}
		AppSettings.languagePopup.setContentView(popupView);      				
		AppSettings.languagePopup.setBackgroundDrawable(null);
		// Unlike the preview popup, which initPopups makes untouchable, this one accepts touches
		// so its list can be used.
		AppSettings.languagePopup.setTouchable(true);
		if ( AppSettings.languageTextView != null ) {
			// Arguments are yOffset 130 dp then xOffset 100 dp, making the popup 130 dp taller
			// than the key and 100 dp wider than the measured width.
			positionLanguagePopup(key,AppSettings.dpToPx(context,130),AppSettings.dpToPx(context,100), AppSettings.languageTextView);
		}
	}

	private void positionLanguagePopup(Keyboard.Key key,int yOffset,int xOffset,final TextView textView){

		// Hides any showing language popup first, so the show branch below normally runs with the
		// new size.
		dismissLanguagePopup();

		if(key != null )
		{
			textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

			int paddingWidth = textView.getPaddingLeft() + textView.getPaddingRight();

			// Width is the larger of the text's natural width and the key plus the text view's
			// padding, plus xOffset, the same sizing showPreviewPopup uses.
			int popupWidth =  Math.max(textView.getMeasuredWidth(), key.width + paddingWidth) + xOffset;
			int popupHeight = key.height + yOffset;



			// Centres the popup over the key and puts it popupHeight above the key's top, before
			// shifting by the view's window position.
			int popupX = key.x - (popupWidth - key.width) / 2;
			int popupY = key.y - popupHeight + verticalOffset;

			if(location == null )
			{
				location = new int [2];
				getLocationInWindow(location);
				location[0] += offsetX;
				location[1] += offsetY;
				int [] loc = new int[2];

				getLocationOnScreen(loc);
				screenY = loc[1];
			}
			popupX += location[0];
			popupY += location[1];

			// When the popup would begin above the screen, it moves 2.5 key widths toward the
			// middle and drops by its own height so it starts at the key's top.
			if (screenY + popupY < 0)
			{
				// Adjust for buttons on the top edge
				if (key.x + key.width <= getWidth() / 2)
				{
					popupX += (int) (key.width * 2.5);
				}
				else
				{
					popupX -= (int) (key.width * 2.5);
				}
				popupY += popupHeight;
			}

			// These locals shadow the fields of the same name, which were already folded into
			// location; they add a fixed dp nudge that depends on orientation.
			int offsetX,offsetY;
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
			{
				offsetX = AppSettings.dpToPx(context,10);
				offsetY = AppSettings.dpToPx(context,35);
			}else{
				offsetX = AppSettings.dpToPx(context,14);
				offsetY = AppSettings.dpToPx(context,26);
			}
			int pX = popupX + offsetX;
			int pY = popupY + offsetY;
			// A visible popup is moved and resized in place; otherwise its size is set before
			// showAtLocation.
			if (AppSettings.languagePopup.isShowing())
			{
				AppSettings.languagePopup.update(pX, pY, popupWidth, popupHeight);
			}
			else
			{
				AppSettings.languagePopup.setWidth(popupWidth);
				AppSettings.languagePopup.setHeight(popupHeight);
				AppSettings.languagePopup.showAtLocation(IndicKeyboardView.this, Gravity.NO_GRAVITY, pX, pY);
			}
		}
	}

	private void showPreviewPopup(TextView textView,Keyboard.Key key,int yOffset,int xOffset){


		if ( key != null) {
			// Measuring with UNSPECIFIED gives the text's natural width for the size calculation
			// below.
			textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

			int paddingWidth = textView.getPaddingLeft() + textView.getPaddingRight();

			// Example: text 40 px wide, key 60x80 at (100, 50), padding 10, xOffset 15, yOffset
			// 20: width max(40, 70) + 15 = 85, height 100, x 100 - (85 - 60) / 2 = 88, y 50 - 100
			// = -50 before the window position is added.
			int popupWidth = Math.max(textView.getMeasuredWidth(), key.width + paddingWidth) + xOffset;
			int popupHeight = key.height + yOffset;


			int popupX = key.x - (popupWidth - key.width) / 2;
			int popupY = key.y - popupHeight + verticalOffset;

			if(location == null )
			{
				location = new int [2];
				getLocationInWindow(location);
				location[0] += offsetX;
				location[1] += offsetY;
				int [] loc = new int[2];

				getLocationOnScreen(loc);
				screenY = loc[1];
			}
			popupX += location[0];
			popupY += location[1];

			if (screenY + popupY < 0)
			{
				// Adjust for buttons on the top edge
				if (key.x + key.width <= getWidth() / 2)
				{
					popupX += (int) (key.width * 2.5);
				}
				else
				{
					popupX -= (int) (key.width * 2.5);
				}
				popupY += popupHeight;
			}

			// Reuses the shared popup: a visible one is moved and resized, a hidden one is sized
			// and shown.
			if (AppSettings.previewPopup.isShowing())
			{
				AppSettings.previewPopup.update(popupX-5, popupY-20, popupWidth, popupHeight);
			}
			else
			{
				AppSettings.previewPopup.setWidth(popupWidth);
				AppSettings.previewPopup.setHeight(popupHeight);
				AppSettings.previewPopup.showAtLocation(IndicKeyboardView.this, Gravity.NO_GRAVITY, popupX, popupY-18);

			}
		}
	}

	/**
	 * Codes listed here are function keys or space; every other code counts as a character key for
	 * drawing positions and touch previews.
	 */
	private boolean isCharacterKey(Keyboard.Key key) {

		if(key.codes[0] == 32 || key.codes[0] == -2830 || key.codes[0] == -2831 ||
				key.codes[0] == -5000 ||  key.codes[0] == -6002 || key.codes[0] == -6003 || 
				key.codes[0] == -1762 || key.codes[0] == -1763 || key.codes[0] == -97886 ||  
				key.codes[0] == -97890 || key.codes[0] == -9789001 || key.codes[0] == -972550 || 
				key.codes[0] == -978903 || key.codes[0] == -99255 || key.codes[0] == -97255 ||
				key.codes[0] == -978901 ||  key.codes[0] == -978902 || key.codes[0] == -9789020 ) {
			return false;
		}else {
			return true;
		}
	}

	public void dismissLanguagePopup(){
		try{
			// Any exception from the popup is ignored; all keys are redrawn either way.
			if (AppSettings.languagePopup.isShowing())
			{
				AppSettings.languagePopup.dismiss();
			}
		}catch(Exception e){}
		invalidateAllKeys();
	}

	public void onKeyPressed(int keyCode) {
		dismissPreview();

		// These codes get no preview on key press; the list matches isCharacterKey's plus shift,
		// delete and done, but lacks -97886, so that code reaches the language popup.
		if(keyCode != Keyboard.KEYCODE_SHIFT && keyCode != Keyboard.KEYCODE_DELETE && keyCode != -978903
				&& keyCode != Keyboard.KEYCODE_DONE && keyCode != 32 && keyCode != -2830
				&& keyCode != -2831 && keyCode != -6002 && keyCode != -6003
				&& keyCode != -1762 && keyCode != -1763 && keyCode != -97890
				&& keyCode != -9789001 && keyCode != -972550 && keyCode != -978901
				&& keyCode != -978902 && keyCode != -9789020 && keyCode != -99255
				&& keyCode != -97255 && keyCode != -5000){

			// Searches the keys saved by the last onDraw, so onDraw must have run; the first key
			// with a matching primary code wins.
			for(Keyboard.Key key:keys){
				if(key.codes[0] == keyCode){
					showKeyPreview(keyCode, key);
					break;
				}
			}
		}
	}

	public void dismissPreview() {
		try{
			if (AppSettings.previewPopup.isShowing())
			{
				AppSettings.previewPopup.dismiss();
			}
		}catch(Exception e){}
		invalidateAllKeys();
	}

	@SuppressLint("NewApi")
	public void initPopups(){
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		//start preview
		if(AppSettings.previewPopup == null)
		{
			AppSettings.previewPopup = new PopupWindow(context);
		}


		if (AppSettings.previewTextView == null)
		{
			AppSettings.previewTextView = (TextView) layoutInflater.inflate(previewLayouts[AppSettings.layoutIndex], null,false);


		}
		// Re-inflates the preview when the layout index has changed since last time; while
		// lastLayoutIndex is -1 this never happens and it stays -1.
		if(AppSettings.lastLayoutIndex != -1)
		{
			if(AppSettings.lastLayoutIndex != AppSettings.layoutIndex )
			{
				AppSettings.previewTextView =null;
				AppSettings.previewTextView = (TextView) layoutInflater.inflate(previewLayouts[AppSettings.layoutIndex], null,false);
				AppSettings.lastLayoutIndex = AppSettings.layoutIndex;
			}

		}

		// Font style 0 previews in the bold system font; any other style uses the asset font that
		// setFont loaded, which the constructors call before initPopups.
		if(AppSettings.fontStyle != 0){
			AppSettings.previewTextView.setTypeface(typeface);
		}else{
			AppSettings.previewTextView.setTypeface(Typeface.DEFAULT_BOLD);
		}
		AppSettings.previewPopup.setContentView(AppSettings.previewTextView);
		AppSettings.previewPopup.setBackgroundDrawable(null);
		// The preview takes no touch events of its own.
		AppSettings.previewPopup.setTouchable(false);
	} 

	@Override
	public boolean onTouchEvent(MotionEvent me) {

		touchX = (int) me.getX();
		touchY = (int) me.getY();

		float x=me.getX();
		float y = me.getY();
		int pointerCount = me.getPointerCount();

		// index walks keyX and keyY in the same order onDraw filled them, counting only character
		// keys.
		int index=0;
		try{
			for(Keyboard.Key key:keys){

				int keyCode = key.codes[0];

				switch(keyCode){
					// keys that never show a character preview
					case -978903:
					case -97886:
					case Keyboard.KEYCODE_SHIFT:
					case 32:
					case -6003:
					case -6002:
					case -2831:
					case -2830:
					case Keyboard.KEYCODE_DELETE:
					case Keyboard.KEYCODE_DONE:
						break;
					default :
						try{
							// Only single-finger touches produce previews; multi-touch events skip
							// hit testing and do not advance index.
							if (isCharacterKey(key)&& pointerCount == 1) {


								// Hit test against the recorded corner and the shared key size,
								// edges included.
								if(x>=keyX[index] && x<= keyX[index]+keyWidth && y>=keyY[index] && y<=keyY[index]+keyHeight)
								{
									// A preview appears only when the label differs from the end
									// of typedText, so staying on one key shows it once; with
									// typedText "ab" and the finger on b nothing changes, and
									// moving to c gives "abc" and a preview of c. An empty
									// typedText just takes the first label without a preview.
									if(typedText  !=null && !typedText.contains("null") && typedText.length()>0){

										if(!(typedText.endsWith(key.label.toString()))){
											typedText +=key.label;
											showKeyPreview(key.codes[0],key);
										}
									}else{
										typedText +=key.label;

									}

								}
								index+=1;

							}
						}catch(Exception ex){

						}

						break;
				}


			}
		}catch(Exception ex){
		}

		if(me.getAction() == MotionEvent.ACTION_UP)
		{
			// Dismissal waits 25 ms on a Handler bound to the calling thread's looper, so the
			// preview stays briefly after the finger lifts.
			new Handler().postDelayed(new DismissPreviewRunnable(this), 25);
		}

		this.postInvalidate();
		// The event is always passed on to KeyboardView, which does the key handling; the code
		// above only adds previews.
		return super.onTouchEvent(me);
	}

}
