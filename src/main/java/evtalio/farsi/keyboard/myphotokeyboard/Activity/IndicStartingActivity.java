/*
 * Runs the keyboard setup screen: cards lead to system input settings, the input method picker,
 * and the theme, font, language, preview and background screens. Most of those screens open only
 * once this app's keyboard is the default input method. Picking a background goes through an image
 * chooser. onActivityResult then downsamples the camera or gallery image into the shared static
 * tempPhotoFile and opens the crop screen, whose success shows a toast. onCreate must run first:
 * it binds the views, sets tempPhotoFile and the AppSettings screen size that the decode paths
 * read, starts the dictionary load once per process, sets up ads, and writes a default keyboard
 * background from assets when none exists.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.DictionaryLoadTask;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicApplyKeypadTheme;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicLangListActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicPhotoCropActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicPreviewActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.helper.InputMethodChangeReceiver;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.IndicFontStyleActivity;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public class IndicStartingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public and static, read and written by onActivityResult here; it stays null until onCreate
     * assigns it.
     */
    public static File tempPhotoFile;
    /**
     * Set to the most recently created instance in onCreate and never cleared in this class.
     */
    public static Activity activity;
    CardView enableKeyboardCard, setInputCard, chooseImageCard, changeStyleCard, fontStyleCard, languagesCard, previewCard;
    Context context;
    SharedPreferences defaultPrefs;
    SharedPreferences.Editor prefsEditor;
    ImageView backButton, arrowImage;
    private TextView onSubtitle, selectSubtitle, backgroundSubtitle, themeSubtitle, fontSubtitle, languagesSubtitle,
            previewSubtitle;
    Boolean enabled = true;
    LinearLayout otherLayout;
    RecyclerView otherRecycler;
    SharedPreferences adsPrefs;
    boolean pending = false;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Registered in onCreate only when the keyboard isn't the default yet; otherwise it stays
     * null, which onDestroy checks before unregistering.
     */
    private InputMethodChangeReceiver inputMethodReceiver;

    /**
     * Maps the Exif orientation tag to 0, 90, 180 or 270 degrees; any other tag value, flips
     * included, leaves the bitmap unrotated. A 4000x3000 bitmap tagged ROTATE_90 comes out
     * 3000x4000. Both paths return a mutable ARGB_8888 copy. If the Exif data can't be read, it
     * returns null instead.
     */
    public static Bitmap fixOrientation(File file, Bitmap bitmap) {
        try {
            ExifInterface ei = new ExifInterface(file.getAbsolutePath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotate = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            Bitmap convertedPhoto;
            if (rotate != 0) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // Setting pre rotate
                Matrix mtx = new Matrix();
                mtx.preRotate(rotate);
                // Rotating Bitmap
                convertedPhoto = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
            } else {
                convertedPhoto = bitmap;
            }
            return convertedPhoto.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Builds the app-list URL from the applist string plus a sheet id and a Sheet1 parameter, then
     * sends one GET through a newly created Volley queue. The JSON reply and any error go to
     * listener classes that hold this activity. onCreate calls this only when the ads flag is
     * true.
     */
    private void loadSheetData() {
        String ourAppListUrl = getApplication().getString(R.string.applist)
                + "YOUR_SPREADSHEET_ID" + "&sheet=Sheet1";

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, ourAppListUrl, null,
                new IndicAppListResponseListener(this), new IndicAppListErrorListener(this));

        Volley.newRequestQueue(this).add(req);
    }

    /**
     * Binds every card and the back button to this activity's onClick, fills each subtitle with a
     * phrase plus the app name, and lays out otherRecycler as a three-column grid. It must run
     * before anything touches adView or arrowImage, since both are only looked up here.
     */
    private void initViews() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        arrowImage = findViewById(R.id.imageviewarrow);

        enableKeyboardCard = findViewById(R.id.enableKeyboard);
        enableKeyboardCard.setOnClickListener(this);

        setInputCard = findViewById(R.id.setInput);
        setInputCard.setOnClickListener(this);

        chooseImageCard = findViewById(R.id.choose_image);
        chooseImageCard.setOnClickListener(this);

        changeStyleCard = findViewById(R.id.change_style_btn);
        changeStyleCard.setOnClickListener(this);

        languagesCard = findViewById(R.id.Languages_btn);
        languagesCard.setOnClickListener(this);

        previewCard = findViewById(R.id.preview_btn);
        previewCard.setOnClickListener(this);

        fontStyleCard = findViewById(R.id.change_font_style);
        fontStyleCard.setOnClickListener(this);

        otherLayout = findViewById(R.id.otherlayout);

        onSubtitle = findViewById(R.id.text_subtitle);
        onSubtitle.setText("On " + getResources().getString(R.string.app_name));

        selectSubtitle = findViewById(R.id.text_subtitle1);
        selectSubtitle.setText("Select " + getResources().getString(R.string.app_name));

        backgroundSubtitle = findViewById(R.id.text_subtitle2);
        backgroundSubtitle.setText("set Background to " + getResources().getString(R.string.app_name));

        themeSubtitle = findViewById(R.id.text_subtitle3);
        themeSubtitle.setText("set Theme to " + getResources().getString(R.string.app_name));

        fontSubtitle = findViewById(R.id.text_subtitle31);
        fontSubtitle.setText("set Font to " + getResources().getString(R.string.app_name));

        languagesSubtitle = findViewById(R.id.text_subtitle4);
        languagesSubtitle.setText("Add Languagues to " + getResources().getString(R.string.app_name));

        previewSubtitle = findViewById(R.id.text_subtitle5);
        previewSubtitle.setText("Show Preview Of " + getResources().getString(R.string.app_name));

        otherRecycler = findViewById(R.id.recycleforother);
        otherRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        adView = findViewById(R.id.adView);

    }

    /**
     * Needs interstitialAd from createInterstitialAd first; onCreate keeps that order.
     */
    final void loadInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The listener receives the same items array the dialog shows, so the index it is handed maps
     * onto these three labels.
     */
    private void showImageChooser() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(IndicStartingActivity.this);
        builder.setTitle("Choose Image From...");
        builder.setIcon(R.drawable.logo);
        builder.setItems(items, new PhotoSourceDialogListener(this, items));
        builder.show();
    }

    /**
     * Sets the ad unit from resources and attaches a listener holding this activity; loading is a
     * separate step in loadInterstitialAd.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new IndicInterstitialAdListener(this));
        return interstitialAd;
    }

    /**
     * Does nothing until an ad has finished loading, so a click before then shows no ad.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    // True only when this app's keyboard is the current default input method
    protected boolean isKeyboardEnabled() {
        // Finds the enabled input method whose id equals the system default setting, and the first
        // match decides. A match whose package name contains this app's package returns true, and
        // any other match returns false. A default absent from the enabled list also returns
        // false.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledInputMethodList = inputMethodManager.getEnabledInputMethodList();
        String defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        int size = enabledInputMethodList.size();
        for (int i = 0; i < size; i++) {
            InputMethodInfo inputMethodInfo = enabledInputMethodList.get(i);
            if (inputMethodInfo.getId().equals(defaultInputMethod)) {
                if (inputMethodInfo.getPackageName().contains(getPackageName())) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public void showEnableKeyboardInfo() {
        new AlertDialog.Builder(this).setIcon(R.drawable.logo).setTitle("Info")
                .setMessage("Please Select Keyboard in Step 1 and Step 2").setPositiveButton("ok", null).show();
    }

    /**
     * The lint suppression covers the raw 5000 passed as a Toast duration below.
     */
    @SuppressLint({"WrongConstant"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // Request 3 reads tempPhotoFile in place. A bounds-only decode gives the size, and
                // AppSettings picks a sample size against the screen width and the height minus
                // 100. The real decode follows, Exif rotation is applied, and the result is
                // written back to the same file as JPEG at quality 100 before the crop screen
                // opens with request 7.
                case 3:
                    Bitmap photo;
                    try {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        options.inSampleSize = AppSettings.calculateInSampleSize(options,
                                AppSettings.screenWidth,
                                AppSettings.screenHeight
                                        - 100);
                        options.inJustDecodeBounds = false;
                        photo = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        // fixOrientation returns null when the Exif data can't be read; compress
                        // then throws, and the catch below skips the crop screen.
                        photo = fixOrientation(tempPhotoFile, photo);
                        FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception e) {
                        // A decode or write failure is only logged, and the crop screen is not
                        // opened on a stale or missing tempPhotoFile.
                        e.printStackTrace();
                        break;
                    }

                    startActivityForResult(new Intent(this, IndicPhotoCropActivity.class),
                            7);
                    break;
                // Request 4 takes the picked image's path from the returned URI and downsamples it
                // the same way, with no Exif rotation. It saves the result into tempPhotoFile, so
                // the crop screen reads the same file as for request 3.
                case 4:
                    String selectedImagePath = AppSettings.getPathFromUri(getApplicationContext(), data.getData());
                    try {

                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(selectedImagePath, options);
                        options.inSampleSize = AppSettings.calculateInSampleSize(options, AppSettings.screenWidth,
                                AppSettings.screenHeight
                                        - 100);
                        options.inJustDecodeBounds = false;
                        photo = BitmapFactory.decodeFile(selectedImagePath, options);
                        FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    startActivityForResult(new Intent(this, IndicPhotoCropActivity.class),
                            7);
                    break;
                // Request 7 is the crop screen's result, and only a success toast follows. Request
                // 6, from the font and theme screens, has no case, so their results are dropped.
                case 7:

                    Toast.makeText(this, "Keyboard Background Set",
                            5000).show();
                    break;
            }
        }
    }

    /**
     * Asks before leaving. "no" only dismisses the dialog, and what "yes" does is up to
     * ExitConfirmListener.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setIcon(R.drawable.logo).setTitle("Exit")
                .setMessage("Are you sure you want to Exit?").setPositiveButton("yes", new ExitConfirmListener(this))
                .setNegativeButton("no", null).show();
    }

    /**
     * The preview, languages, font, theme and background cards first require isKeyboardEnabled().
     * If it is false, only the info dialog shows and the break skips the ad. Otherwise the screen
     * opens and the interstitial shows if it has loaded; choose_image shows the ad before the
     * chooser instead. The enable and set-input cards work whether or not the keyboard is the
     * default.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.preview_btn:
                if (!isKeyboardEnabled()) {
                    showEnableKeyboardInfo();
                    break;
                } else {
                    intent = new Intent(this, IndicPreviewActivity.class);
                    startActivity(intent);
                }
                showInterstitialAd();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.Languages_btn:
                if (!isKeyboardEnabled()) {
                    showEnableKeyboardInfo();
                    break;
                } else {
                    intent = new Intent(getApplicationContext(), IndicLangListActivity.class);
                    startActivity(intent);
                }
                showInterstitialAd();
                break;
            case R.id.enableKeyboard:
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
                break;
            case R.id.setInput:
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();

                } else
                    Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();

                break;
            case R.id.change_font_style:
                if (!isKeyboardEnabled()) {
                    showEnableKeyboardInfo();
                    break;
                } else {
                    intent = new Intent(getApplicationContext(), IndicFontStyleActivity.class);
                    // The font and theme screens both get flgbool false and are started for result
                    // 6.
                    intent.putExtra("flgbool", false);
                    startActivityForResult(intent, 6);

                }
                showInterstitialAd();
                break;
            case R.id.change_style_btn:
                if (!isKeyboardEnabled()) {
                    showEnableKeyboardInfo();
                    break;
                } else {
                    intent = new Intent(getApplicationContext(), IndicApplyKeypadTheme.class);
                    intent.putExtra("flgbool", false);
                    startActivityForResult(intent, 6);

                }
                showInterstitialAd();
                break;
            case R.id.choose_image:
                if (!isKeyboardEnabled()) {
                    showEnableKeyboardInfo();
                    break;
                } else {
                    showInterstitialAd();
                    showImageChooser();
                }

                break;

        }
    }

    /**
     * Order matters here. initViews must run before the receiver and ad setup, which use the views
     * it binds, and the screen metrics must be stored before any image result is decoded.
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indic_starting);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 23 and above, one missing permission among those checked triggers a single
        // request, code 10, for the whole array. The answer to that request isn't handled in this
        // class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        10);
            }
        }
        // An empty VmPolicy replaces the process-wide VM policy, so no StrictMode VM checks run
        // after this.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        initViews();
        // The receiver listens for input method changes only when the keyboard isn't yet the
        // default, and stays registered until onDestroy.
        if (!isKeyboardEnabled()) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
            inputMethodReceiver = new InputMethodChangeReceiver();
            registerReceiver(inputMethodReceiver, intentFilter);
        }
        adsPrefs = getSharedPreferences("ads", Context.MODE_PRIVATE);
        // The interstitial is always created and a load is requested. The banner and the app-list
        // fetch depend on the "ads" flag, which reads as false when it was never written.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        if (adsPrefs.getBoolean("ads", false)) {
            adView.loadAd(new AdRequest.Builder().build());
            loadSheetData();
        }
        context = this;

        // tempPhotoFile goes on external storage when that is mounted and in the private files dir
        // otherwise; each new instance reassigns the static field.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");
        }


        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = defaultPrefs.edit();

        activity = this;

        // The AppSettings fields set here are static and shared across the process; the
        // thread-pool flag is turned on for API 11 and above.
        AppSettings.initialize(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            AppSettings.useThreadPool = true;
        }
        // The full display size in pixels goes to AppSettings, where the image decodes read it,
        // and to the default prefs as UtilHs and UtilWs; commit writes synchronously.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppSettings.screenHeight = metrics.heightPixels;
        AppSettings.screenWidth = metrics.widthPixels;
        prefsEditor.putInt("UtilHs", AppSettings.screenHeight);
        prefsEditor.putInt("UtilWs", AppSettings.screenWidth);
        prefsEditor.commit();
        // The static dictionaryTaskStarted flag makes the dictionary load start only once per
        // process, even when this activity is recreated. On the thread pool the task can run
        // alongside other AsyncTasks, while execute() uses the default executor.
        if (!AppSettings.dictionaryTaskStarted) {
            DictionaryLoadTask loadTask = new DictionaryLoadTask(this,
                    AppSettings.languageIndex);

            if (AppSettings.useThreadPool) {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                loadTask.execute();
            }
            AppSettings.dictionaryTaskStarted = true;
        }
        // Runs only when the "version" flag was stored as false; if the key is absent it defaults
        // to true and this block is skipped.
        if (!adsPrefs.getBoolean("version", true)) {
            b.f.a.c_2 updateDialog = new b.f.a.c_2(this, b.f.a.c_2.a_2.VERTICAL);
            updateDialog.e(R.color.red_b00606);
            updateDialog.c(R.drawable.uupdate);
            updateDialog.f(getResources().getColor(R.color.buttoninstall));
            updateDialog.b("Latest Update");
            updateDialog.a("We have updated our version please install the new updated version!");
            updateDialog.a(false);
            updateDialog.a("Update", new UpdateClickListener(IndicStartingActivity.this));
            updateDialog.d();
        }
        // Same rule for the "Publish" flag: an absent key reads as true, so the block runs only
        // after false has been stored.
        if (!adsPrefs.getBoolean("Publish", true)) {
            b.f.a.c_2 publishDialog = new b.f.a.c_2(this, b.f.a.c_2.a_2.VERTICAL);
            publishDialog.e(R.color.colorPrimary);
            publishDialog.g(R.color.black);
            publishDialog.c(R.drawable.uupdate);
            publishDialog.b("Latest Update");
            publishDialog.a("Please install our newly updated app, follow link to get it!");
            publishDialog.a("Install", new InstallClickListener(IndicStartingActivity.this));
            publishDialog.d();
        }
        // Seeds a default keyboard background when keyboard_image.png is absent. The first file
        // listed under assets/background is decoded with a sample size against the screen width
        // and keyboard_height, then scaled to exactly that size and saved as PNG. On a
        // 1080-pixel-wide screen the saved image is 1080 pixels wide and keyboard_height tall. An
        // IOException only shows a toast, and if it comes before the output file is created, the
        // next onCreate tries again.
        File imgFile = new File(getFilesDir() + "/keyboard_image.png");
        if (!imgFile.exists()) {
            try {
                getAssets().open("background/" + getAssets().list("background")[0]).close();

                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The bounds-only pass reads the image size without allocating pixels, so
                // inSampleSize can shrink the real decode before the final scaling.
                options.inJustDecodeBounds = true;
                InputStream boundsStream = getAssets().open("background/" + getAssets().list("background")[0]);
                BitmapFactory.decodeStream(boundsStream,
                        new Rect(0, 0, 0, 0), options);
                boundsStream.close();
                options.inSampleSize = AppSettings.calculateInSampleSize(options,
                        AppSettings.screenWidth,
                        (int) this.getResources().getDimension(
                                R.dimen.keyboard_height));

                options.inJustDecodeBounds = false;
                InputStream imageStream = getAssets()
                        .open("background/" + getAssets().list("background")[0]);
                Bitmap im = Bitmap.createScaledBitmap(
                        BitmapFactory.decodeStream(imageStream, new Rect(0, 0, 0, 0),
                                options),
                        AppSettings.screenWidth,
                        (int) this.getResources().getDimension(
                                R.dimen.keyboard_height), false);
                imageStream.close();
                FileOutputStream imageOutput = new FileOutputStream(imgFile);
                im.compress(Bitmap.CompressFormat.PNG, 100, imageOutput);
                imageOutput.close();
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Exception",
                        Toast.LENGTH_LONG).show();
            }
        }
        // Set last, after initViews has bound arrowImage; the listener holds this activity.
        arrowImage.setOnClickListener(new ToggleLayoutClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when onCreate registered the receiver, and does so before
        // super.onDestroy.
        if (inputMethodReceiver != null) {
            unregisterReceiver(inputMethodReceiver);
        }
        super.onDestroy();
    }

}
