/*
 * Shows a scrolling list of keyboard theme previews built from bundled assets. When a theme is
 * tapped, the choice is stored in the default shared preferences and a scaled copy of the matching
 * background asset is written to keyboard_image.png in the app's files directory. initViews reads
 * the "themes" and "background" asset folders into two URI lists that are indexed by list
 * position. ThemeAdapter stacks the two images for each row and highlights the row equal to
 * AppSettings.selectedThemeNo. onItemClick either asks through a dialog, when the "savephoto"
 * preference is set, or saves at once and finishes with RESULT_OK. Selection state is shared
 * through AppSettings statics and the static instance field.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import evtalio.farsi.keyboard.myphotokeyboard.Activity.IndicStartingActivity;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public class IndicApplyKeypadTheme extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set in initViews and used as the dialog context in onItemClick.
     */
    public static IndicApplyKeypadTheme instance;
    /**
     * Comes from the "flgbool" extra; when true, a back press relaunches IndicStartingActivity
     * before this screen closes.
     */
    boolean fromStartingActivity;
    ImageView backButton;
    ListView themeList;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    DisplayImageOptions displayOptions;
    /**
     * Both lists are indexed by list position, and getView reads both at the same position, so the
     * background folder needs at least as many entries as the themes folder.
     */
    ArrayList<String> themeImageUris = new ArrayList<>();
    ArrayList<String> backgroundImageUris = new ArrayList<>();
    String themeNames[];
    String backgroundNames[];
    /**
     * Chosen from AppSettings.screenWidth in initViews; itemPadding pads each row top and bottom.
     */
    int spacing, themeHeight, itemPadding;

    /**
     * Configures the global ImageLoader singleton. Denying multiple sizes keeps one decoded size
     * per URI in memory, disk cache files get MD5-hashed names, and LIFO order loads the most
     * recently requested images first, which are the rows just scrolled into view.
     */
    public static void initImageLoader(Context context) {

        ImageLoader imageLoader = ImageLoader.getInstance();

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);

        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());

        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        imageLoader.init(config.build());

    }

    private String[] listAssets(String path) throws IOException {

        // AssetManager.list returns the entry names inside that asset folder.
        return this.getAssets().list(path);
    }

    /**
     * Decodes the background asset at index code in two passes, bounds first and then pixels, to
     * limit memory. It scales the result to a square keyboard_height by keyboard_height bitmap and
     * writes it as PNG. code must be a valid index into getAssets().list("background"), the same
     * listing initViews uses to build backgroundImageUris, so a list position maps to the same
     * file. An IOException only shows a toast.
     */
    @SuppressLint("WrongConstant")
    final void saveThemeImage(int code) {

        File file = new File(getFilesDir() + "/keyboard_image.png");

        try {
            // Opens and closes the asset right away, so a missing file throws IOException before
            // any decoding starts.
            getAssets().open("background" + "/" + getAssets().list("background")[code]).close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
            options.inJustDecodeBounds = true;
            InputStream boundsStream = getAssets().open("background" + "/" + getAssets().list("background")[code]);
            BitmapFactory.decodeStream(boundsStream,
                    new Rect(0, 0, 0, 0), options);
            boundsStream.close();

            // The sample size is computed from the real dimensions against the screen width and
            // keyboard height, so the full decode below loads a reduced image.
            options.inSampleSize = AppSettings.calculateInSampleSize(options, AppSettings.screenWidth,
                    (int) this.getResources().getDimension(R.dimen.keyboard_height));
            options.inJustDecodeBounds = false;

            // The full decode takes the inSampleSize computed above.
            InputStream imageStream = getAssets()
                            .open("background"
                                    + "/"
                                    + getAssets().list("background")[code]);
            Bitmap bitmap = BitmapFactory
                    .decodeStream(imageStream, new Rect(0, 0, 0, 0), options);
            imageStream.close();

            // Both target dimensions are keyboard_height, so the saved image is square whatever
            // the asset's aspect ratio.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) this.getResources()
                            .getDimension(R.dimen.keyboard_height),
                    (int) this.getResources().getDimension(R.dimen.keyboard_height),
                    false);

            // Overwrites any earlier keyboard_image.png.
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                    out);
            out.close();

        } catch (IOException e) {
            Toast.makeText(this.getApplicationContext(), "Exception", Toast.LENGTH_LONG).show();
        }

    }

    private void initViews() {

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        themeList = this.findViewById(R.id.listView1);

        instance = this;
        // Expects the launching intent to carry an extras bundle; the flag defaults to false when
        // the key is absent.
        fromStartingActivity = this.getIntent().getExtras()
                .getBoolean("flgbool", false);
        // Example: a screen width of 600 fails the first test and passes the second, giving
        // itemPadding 7.
        if (AppSettings.screenWidth < 480) {
            itemPadding = 5;
            spacing = 5;
            themeHeight = 197;
        } else if (AppSettings.screenWidth < 700) {
            itemPadding = 7;
            spacing = 5;
            themeHeight = 290;
        } else {
            itemPadding = 12;
            spacing = 6;
            themeHeight = 430;
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        prefsEditor = prefs.edit();

        initImageLoader(this.getApplicationContext());

        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();

        imageOptionsBuilder.showImageOnLoading(0);
        imageOptionsBuilder.showImageForEmptyUri(Color.GREEN);
        imageOptionsBuilder.showImageOnFail(Color.BLACK);
        // Images are cached in memory and on disk, so scrolling back to a row doesn't decode the
        // asset again; RGB_565 uses half the bytes of ARGB_8888 and drops alpha.
        imageOptionsBuilder.cacheInMemory(true);
        imageOptionsBuilder.cacheOnDisk(true);
        imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);

        displayOptions = imageOptionsBuilder.build();

        try {
            themeNames = this.listAssets("themes");
        } catch (IOException e1) {

            e1.printStackTrace();
        }

        for (String name : themeNames) {
            themeImageUris.add("assets://themes/" + name);
        }

        try {
            backgroundNames = this.listAssets("background");
        } catch (IOException e1) {

            e1.printStackTrace();
        }

        for (String bgName : backgroundNames) {
            backgroundImageUris.add("assets://background/" + bgName);
        }

        themeList = this.findViewById(R.id.listView1);
        themeList.setAdapter(new ThemeAdapter());
        themeList.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {

        if (fromStartingActivity) {
            Intent intent = new Intent(this.getApplicationContext(),
                    IndicStartingActivity.class);
            this.startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_indic_apply_keypad_theme);
        initViews();
    }

    /**
     * Reads "savephoto" fresh on each tap. When it is true, a non-cancelable dialog hands the
     * position to the Yes and No listener objects and the activity stays open. Otherwise the
     * position is stored as "theme_no", the background image is written, and the result carries
     * "selected". In both paths the old selection then moves to previousSelectedThemeNo before the
     * new one is recorded. Example: selected 2, tap 5 gives previous 2 and selected 5.
     */
    @Override
    @SuppressLint("NewApi")
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {

        AppSettings.savePhoto = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("savephoto", false);

        if (AppSettings.savePhoto) {

            AlertDialog.Builder builder = new AlertDialog.Builder(instance);

            builder.setCancelable(false);
            builder.setMessage(R.string.Alert_string)
                    .setPositiveButton("Yes",
                            new ApplyThemeNoPhotoClickListener(this, position))
                    .setNegativeButton("No",
                            new ApplyThemeClickListener(this, position)).show();
        } else {
            prefsEditor.putInt("theme_no", position);
            // The image file is written before the editor is persisted, so "theme_no" is saved
            // together with the previous-selection value below.
            this.saveThemeImage(position);
            // apply writes to disk asynchronously; commit writes synchronously on this thread.
            if (AppSettings.useApply) {

                prefsEditor.apply();

            } else {

                prefsEditor.commit();
            }

            Intent mIntent = new Intent();
            mIntent.putExtra("selected", position);
            // Returns the tapped position to the caller under "selected".
            this.setResult(RESULT_OK, mIntent);
            this.finish();
        }

        // Still runs after finish(), because finish only schedules the activity's teardown.
        AppSettings.previousSelectedThemeNo = AppSettings.selectedThemeNo;

        prefsEditor.putInt("previousSelectedThemeno",
                AppSettings.previousSelectedThemeNo);

        if (AppSettings.useApply) {

            prefsEditor.apply();

        } else {

            prefsEditor.commit();
        }

        // Updated only after the previous value has been captured and stored; reversing these
        // steps would store the new position as the previous one.
        AppSettings.selectedThemeNo = position;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Feeds themeImageUris to the list; item ids are the positions.
     */
    class ThemeAdapter extends BaseAdapter {

        final IndicApplyKeypadTheme outerTheme = IndicApplyKeypadTheme.this;

        @Override
        public int getCount() {

            return themeImageUris.size();
        }

        @Override
        public Object getItem(int position) {

            return themeImageUris.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LinearLayout parentLayout = new LinearLayout(getApplicationContext());
            parentLayout.setPadding(0, itemPadding, 0, itemPadding);

            RelativeLayout imageLayout = new RelativeLayout(getApplicationContext());
            RelativeLayout previewLayout = new RelativeLayout(getApplicationContext());

            RelativeLayout themeExtraLayout = new RelativeLayout(getApplicationContext());
            themeExtraLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.keyboard_height)));

            previewLayout.setBackgroundResource(R.drawable.preview_background);
            imageLayout.setGravity(Gravity.CENTER);

            ImageView themeImage = new ImageView(getApplicationContext());
            ImageView imageView = new ImageView(getApplicationContext());

            themeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.preview_height));
            RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            imageLayoutParams.setMargins((int) getResources().getDimension(R.dimen.preview_margin_left),
                    (int) getResources().getDimension(R.dimen.preview_margin_top),
                    (int) getResources().getDimension(R.dimen.preview_margin_right),
                    (int) getResources().getDimension(R.dimen.preview_margin_bottom));

            previewLayoutParams.setMargins((int) getResources().getDimension(R.dimen.preview_left_right_margin), 0,
                    (int) getResources().getDimension(R.dimen.preview_left_right_margin), 0);

            imageLayout.setLayoutParams(imageLayoutParams);
            previewLayout.setLayoutParams(previewLayoutParams);
            themeImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // Both images load asynchronously into the same area; the listener objects receive the
            // load callbacks.
            ImageLoader.getInstance().displayImage(themeImageUris.get(position), themeImage, displayOptions, new ApplyThemeImageFadeListener(this));

            ImageLoader.getInstance().displayImage(backgroundImageUris.get(position), imageView, displayOptions, new ApplyThemeImageFadeListenerSecond(this));

            //theme preview selected layout

            ImageView selectArrowImageView = new ImageView(getApplicationContext());
            selectArrowImageView.setBackgroundResource(R.drawable.selectarrow);
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            selectArrowImageView.setLayoutParams(arrowParams);

            RelativeLayout tintedArea = new RelativeLayout(getApplicationContext());
            RelativeLayout.LayoutParams tintParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            tintedArea.setBackgroundColor(Color.parseColor("#66000000"));
            tintedArea.setLayoutParams(tintParams);

            RelativeLayout borderArea = new RelativeLayout(getApplicationContext());
            RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            borderArea.setBackgroundResource(R.drawable.white_border);
            borderArea.setLayoutParams(borderParams);

            // The background is added first, so the theme image added next is drawn on top of it.
            imageLayout.addView(imageView);
            imageLayout.addView(themeImage);

            // The selected row gets a black overlay at 0x66 alpha (about 40%), a white border and
            // a centered arrow, added after the images so they draw above them.
            if (position == AppSettings.selectedThemeNo) {
                imageLayout.addView(tintedArea);
                imageLayout.addView(borderArea);
                imageLayout.addView(selectArrowImageView);
            }

            previewLayout.addView(imageLayout);
            themeExtraLayout.addView(previewLayout);
            parentLayout.addView(themeExtraLayout);

            return parentLayout;
        }
    }

}
