/*
 * Lets the user position a photo, loaded from IndicStartingActivity.tempPhotoFile, behind a dimmed
 * overlay that has a clear horizontal band one keyboard height tall, centered vertically. Touches
 * on the image go to PhotoCropTouchListener. The static helpers compute the two-pointer angle,
 * midpoint and distance. Save snapshots the image view, cuts out cropRect, and SaveCropTask writes
 * it to keyboard_image.png. It then sets "savephoto" and opens Keyboard_Preview_Activity. An
 * interstitial ad is requested in onCreate and shown after saving only if it has loaded.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.keyboard.preview.image.holder.PreviewBitmaps;
import evtalio.farsi.keyboard.myphotokeyboard.Activity.IndicStartingActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.Keyboard_Preview_Activity;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public class IndicPhotoCropActivity extends AppCompatActivity implements View.OnClickListener{
	
	ImageView imageView, backButton;
	Button saveButton,cancelButton;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private LinearLayout contentLayout;
	RectF cropRect;
	private InterstitialAd interstitialAd;

	/**
	 * The mode values are distinct arbitrary ints compared by equality; mode starts idle.
	 */
	int modeIdle = 6;
	int modeDrag = 5;
	int modeZoom = 7;
	int mode = modeIdle;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float startRotation = 0f;
	float rotation = 0f;
	float distance = 1f;
	float[] matrixValues = null;

	/**
	 * Returns the angle in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0;
	 * the event needs at least two pointers. Example: pointer 0 at (0,100) and pointer 1 at (0,0)
	 * give atan2(100,0) = 90.
	 */
	public static float rotationAngle(MotionEvent e) {
		double x = e.getX(0) - e.getX(1);
		double y = e.getY(0) - e.getY(1);
		double radians = Math.atan2(y, x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Writes the average of the first two pointers into the given point instead of allocating a
	 * new one. Example: (0,0) and (100,50) give (50,25).
	 */
	public static void midPoint(PointF point, MotionEvent e) {
		float x = e.getX(0) + e.getX(1);
		float y = e.getY(0) + e.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Euclidean distance between the first two pointers; for example, (0,0) and (30,40) give 50.
	 */
	public static float pointerDistance(MotionEvent e) {
		float x = e.getX(0) - e.getX(1);
		float y = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public View.OnTouchListener touchListener = new PhotoCropTouchListener(
			this);

	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground writes the PNG off the
	 * UI thread, and onPostExecute updates prefs and navigation back on the UI thread.
	 */
	class SaveCropTask extends AsyncTask<Void, Void, Void> {

		Bitmap bitmap;
		ProgressDialog progressDialog;

		public SaveCropTask(Bitmap src) {

			this.bitmap = src;
		}

		@Override
		protected Void doInBackground(Void... params) {

			File f = new File(getFilesDir().getAbsolutePath()
					+ "/keyboard_image.png");

			try {
				// The source photo file is deleted here; the bitmap being saved was already taken
				// from the image view.
				if (IndicStartingActivity.tempPhotoFile.exists()) {
					IndicStartingActivity.tempPhotoFile.delete();

				}

				// Writes the same keyboard_image.png that the theme screen writes, so whichever
				// saves last wins.
				FileOutputStream out = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100,
						out);
				out.close();

			} catch (IOException e) {
				// the cropped image is simply not saved
			}

			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {

			progressDialog.dismiss();
			// Hands the cropped bitmap to the preview screen through a static holder.
			PreviewBitmaps.previewBitmap = bitmap;
			prefsEditor.putBoolean("savephoto", true);
			prefsEditor.commit();

			if (AppSettings.useApply) {

				prefsEditor.apply();

			} else {

				prefsEditor.commit();
			}

			AppSettings.savePhoto = true;
			IndicPhotoCropActivity.this.setResult(RESULT_OK);
			startActivity(new Intent(IndicPhotoCropActivity.this,
					Keyboard_Preview_Activity.class));
			// The activity finishes first; the interstitial is then shown only if it has loaded.
			finish();
			showAd();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(IndicPhotoCropActivity.this);
			progressDialog.setMessage("Saving...");
			progressDialog.show();
			super.onPreExecute();
		}
	}

	/**
	 * Builds a full-screen overlay. It draws main_bg scaled to the display size, erases cropRect
	 * to transparent with CLEAR, and outlines it with a 2px white stroke. The size comes from
	 * AppSettings when both dimensions are positive, otherwise from display metrics, which are
	 * also the fallback when allocation throws. Example: height 1920 and keyboardHeight 600 give a
	 * band from 660 to 1260. Integer division means an odd keyboardHeight of 601 still yields a
	 * 600px band.
	 */
	private void createBackground(int code) {

		int keyboardHeight = (int) this.getResources().getDimension(
				R.dimen.keyboard_height);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int height = metrics.heightPixels;
		int width = metrics.widthPixels;

		Bitmap mergedBitmap;

		cropRect = null;
		if (AppSettings.screenWidth > 0 && AppSettings.screenHeight > 0) {
			try {
				mergedBitmap = Bitmap.createBitmap(AppSettings.screenWidth,
						AppSettings.screenHeight, Bitmap.Config.ARGB_8888);

				cropRect = new RectF(0,
						(AppSettings.screenHeight / 2 - keyboardHeight / 2), AppSettings.screenWidth,
						(AppSettings.screenHeight / 2 + keyboardHeight / 2));
			} catch (Exception e) {
				// fall back to the display size
				mergedBitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				cropRect = new RectF(0, (height / 2 - keyboardHeight / 2),
						width, (height / 2 + keyboardHeight / 2));
			}
		} else {
			mergedBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			cropRect = new RectF(0, (height / 2 - keyboardHeight / 2),
					width, (height / 2 + keyboardHeight / 2));
		}

		Canvas canvas = new Canvas(mergedBitmap);

		Bitmap bitmapTemp = BitmapFactory.decodeResource(getResources(),
				R.drawable.main_bg);

		// Scaled to the display metrics, which may differ from the AppSettings size used for
		// mergedBitmap.
		Bitmap gradientBitmap = Bitmap.createScaledBitmap(bitmapTemp, width,
				height, false);

		canvas.drawBitmap(gradientBitmap, 0, 0, null);

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

		p.setStyle(Paint.Style.FILL);
		// CLEAR sets covered pixels to fully transparent instead of painting over them.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		canvas.drawRect(cropRect, p);
		canvas.drawRoundRect(cropRect, 3, 3, p);

		p.setXfermode(null);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.WHITE);
		p.setStrokeWidth(2);

		canvas.drawRect(cropRect, p);

		contentLayout = findViewById(R.id.rlContent);
		contentLayout.setBackgroundDrawable(new BitmapDrawable(mergedBitmap));

	}

	/**
	 * Decodes the temp photo at full size and recomputes cropRect with the same rule as
	 * createBackground, so the crop coordinates match the visible band. The bitmaps allocated here
	 * are discarded; they only make the same exception fallback apply.
	 */
	private void initViews() {

		Bitmap img = BitmapFactory.decodeFile(IndicStartingActivity.tempPhotoFile
				.getAbsolutePath());
		backButton = findViewById(R.id.back);
		backButton.setOnClickListener(this);
		imageView = findViewById(R.id.imageView1);
		this.createBackground(2);

        imageView.setImageBitmap(img);
		imageView.setOnTouchListener(touchListener);
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		prefsEditor = prefs.edit();

		int keyboardHeight = (int) this.getResources().getDimension(
				R.dimen.keyboard_height);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int height = metrics.heightPixels;
		int width = metrics.widthPixels;

		if (AppSettings.screenWidth > 0 && AppSettings.screenHeight > 0) {
			try {
				Bitmap.createBitmap(AppSettings.screenWidth,
						AppSettings.screenHeight, Bitmap.Config.ARGB_8888);

				cropRect = new RectF(0,
						(AppSettings.screenHeight / 2 - keyboardHeight / 2), AppSettings.screenWidth,
						(AppSettings.screenHeight / 2 + keyboardHeight / 2));
			} catch (Exception e) {
				// fall back to the display size
				Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				cropRect = new RectF(0, (height / 2 - keyboardHeight / 2),
						width, (height / 2 + keyboardHeight / 2));
			}
		} else {
			Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			cropRect = new RectF(0, (height / 2 - keyboardHeight / 2),
					width, (height / 2 + keyboardHeight / 2));
		}

		saveButton = findViewById(R.id.save_btn);
		saveButton.setOnClickListener(this);

		cancelButton = findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * interstitialAd must already be set by createInterstitial, as onCreate does.
	 */
	final void loadAd() {

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	private InterstitialAd createInterstitial() {
		final InterstitialAd mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd
				.setAdUnitId(getString(R.string.interstitial_full_screen));
		mInterstitialAd.setAdListener(new PhotoCropAdListener(this));

		return mInterstitialAd;
	}

	/**
	 * Does nothing when the ad is missing or not loaded yet.
	 */
	private void showAd() {

		if (interstitialAd != null) {

			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * On save, the image view's drawing cache captures the photo as currently displayed, after any
	 * transform, and cropRect is applied in that view's pixel space. The rectangle must lie within
	 * the snapshot, or Bitmap.createBitmap throws.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();

		switch (id) {
		case R.id.back:
			this.finish();
			break;
		case R.id.save_btn:

			Bitmap bitmap;
			imageView.setDrawingCacheEnabled(true);
			// Copies the cache, so the pixels survive disabling the drawing cache on the next
			// line.
			bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
			imageView.setDrawingCacheEnabled(false);

			Bitmap finalBitmap = Bitmap.createBitmap(bitmap,
					(int) cropRect.left, (int) cropRect.top,
					(int) (cropRect.right - cropRect.left),
					(int) (cropRect.bottom - cropRect.top));

			new SaveCropTask(finalBitmap).execute();
			break;

		case R.id.cancel_btn:
			this.finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_indic_photo_crop);
		// The ad is requested before the views are set up, giving it the whole editing session to
		// load.
		interstitialAd = createInterstitial();
		loadAd();

		this.initViews();
	}

	protected void onPause() {
		super.onPause();
	}
	
	
}
