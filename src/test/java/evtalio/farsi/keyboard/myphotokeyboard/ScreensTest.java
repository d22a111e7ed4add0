/*
 * Robolectric tests for the keyboard's settings screens. The hub (IndicStartingActivity) opens the
 * preview, language, font and theme cards only while this app is the default input method. The
 * tests also cover the update dialog, gallery photo cropping, pinch zoom, theme and font choice,
 * the language list and the boot receiver. The tests share state through the static AppSettings
 * fields, which are reset before each test, through the default preferences, and through
 * keyboard_image.png in filesDir. The helpers set the default keyboard, build a hub with its
 * permissions granted, and build multi-pointer touches.
 */
package evtalio.farsi.keyboard.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import evtalio.farsi.keyboard.myphotokeyboard.Activity.IndicStartingActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicApplyKeypadTheme;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicLangListActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicPhotoCropActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicPreviewActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.IndicFontStyleActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.Keyboard_Preview_Activity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Fetched once per test instance; Robolectric sets up a fresh application before each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetSettings() {
        // AppSettings holds these in static fields, so each test must start from font 0 and
        // English plus Farsi whatever earlier tests chose.
        AppSettings.fontStyle = 0;
        // Copied into an ArrayList because Arrays.asList is fixed-size and a test later clears the
        // list.
        AppSettings.selectedLanguages = new ArrayList<>(Arrays.asList("English", "Farsi"));
    }

    private SharedPreferences prefs() {
        // Holds savephoto and theme_no, which the theme and crop screens write.
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Makes this app's keyboard, or another one, the enabled default input method. */
    private void defaultKeyboard(String packageName) {
        // The id from getId is what DEFAULT_INPUT_METHOD must hold for that package to count as
        // the default keyboard.
        InputMethodInfo info = new InputMethodInfo(packageName, packageName + ".Keypad", "keypad", null);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Sets both the enabled list and the secure setting, so the keyboard is enabled and also
        // the default.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(info));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, info.getId());
    }

    /** The hub, with every permission it asks for already granted. */
    private IndicStartingActivity hub() {
        // Granting every permission up front keeps the hub from stopping at a runtime permission
        // request.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECEIVE_SMS",
                "android.permission.READ_PHONE_STATE", "android.permission.RECEIVE_BOOT_COMPLETED",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        return Robolectric.buildActivity(IndicStartingActivity.class).setup().get();
    }

    /**
     * Returns the class name of the screen the click started, or null when the click started
     * nothing.
     */
    private String opened(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void guardedCardsOpenTheirScreensOnlyWithThisKeyboard() {
        defaultKeyboard("com.example.other");
        IndicStartingActivity hub = hub();
        // With another keyboard as default, a guarded card shows an alert instead of opening its
        // screen.
        hub.findViewById(R.id.preview_btn).performClick();
        assertEquals("Please Select Keyboard in Step 1 and Step 2",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());

        // Switching the default without rebuilding the hub shows the check runs on each click.
        defaultKeyboard(app.getPackageName());
        assertEquals(IndicPreviewActivity.class.getName(), opened(hub, R.id.preview_btn));
        assertEquals(IndicLangListActivity.class.getName(), opened(hub, R.id.Languages_btn));
        assertEquals(IndicFontStyleActivity.class.getName(), opened(hub, R.id.change_font_style));
        assertEquals(IndicApplyKeypadTheme.class.getName(), opened(hub, R.id.change_style_btn));
        hub.findViewById(R.id.choose_image).performClick();
        // The image card offers a choice dialog whose second item is the gallery.
        assertEquals("Choose from Gallery", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1]);
        hub.findViewById(R.id.enableKeyboard).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(hub).getNextStartedActivity().getAction());
        // By this point keyboard_image.png is expected in the app's files directory.
        assertTrue(new File(hub.getFilesDir(), "keyboard_image.png").exists());
    }

    @Test
    public void inputMethodChangeIsThankedOrAskedFor() {
        defaultKeyboard("com.example.other");
        hub();
        // The broadcast is delivered on the main looper, so it must be idled before the toast can
        // be read.
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select Amazing New Theme Keyboard", ShadowToast.getTextOfLatestToast());
        defaultKeyboard(app.getPackageName());
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thanx You", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDialogOpensTheStorePage() {
        // A false version flag tells the hub that a newer version is out, so it shows the update
        // dialog on start.
        app.getSharedPreferences("ads", Context.MODE_PRIVATE).edit().putBoolean("version", false).commit();
        IndicStartingActivity hub = hub();
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ArrayList<View> buttons = new ArrayList<>();
        // the title "Latest Update" matches too; the button comes after it
        dialog.findViewsWithText(buttons, "Update", View.FIND_VIEWS_WITH_TEXT);
        // The last match is the Update button, not the title.
        buttons.get(buttons.size() - 1).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(hub).getNextStartedActivity().getDataString());
    }

    @Test
    public void galleryPhotoIsCroppedSavedAndPreviewed() throws Exception {
        IndicStartingActivity hub = hub();
        File photo = temp.newFile("photo.png");
        // A plain 600 by 900 blue bitmap, saved as PNG, acts as the photo picked from the gallery.
        Bitmap picked = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // onActivityResult is protected, so it is called by reflection. This mimics a pick that
        // returned RESULT_OK with the file URI, and the test expects request code 4 to open the
        // crop screen.
        ReflectionHelpers.callInstanceMethod(hub, "onActivityResult", from(int.class, 4),
                from(int.class, Activity.RESULT_OK), from(Intent.class, new Intent().setData(Uri.fromFile(photo))));
        Intent crop = shadowOf(hub).getNextStartedActivity();
        assertEquals(IndicPhotoCropActivity.class.getName(), crop.getComponent().getClassName());
        // The hub copies the pick into the static tempPhotoFile, which the cropper reads.
        assertTrue(IndicStartingActivity.tempPhotoFile.exists());

        IndicPhotoCropActivity cropper = Robolectric.buildActivity(IndicPhotoCropActivity.class, crop).setup().get();
        File saved = new File(cropper.getFilesDir(), "keyboard_image.png");
        // The old image is deleted first, so its presence later proves the save wrote it.
        saved.delete();
        cropper.findViewById(R.id.save_btn).performClick();
        // Saving finishes asynchronously, so the test waits until the preview start is recorded.
        Sheets.idleUntil(() -> shadowOf(cropper).peekNextStartedActivity() != null);
        assertEquals(Keyboard_Preview_Activity.class.getName(),
                shadowOf(cropper).getNextStartedActivity().getComponent().getClassName());
        assertTrue(saved.exists());
        assertTrue(prefs().getBoolean("savephoto", false));
    }

    /** A touch on the crop image with one pointer per x, all at y 100. */
    private static MotionEvent touch(int action, float... xs) {
        // Each pointer id equals its index, which the pointer-index bits in the action refer to.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        // The arguments are down and event time 0, the action and pointer count, meta and button
        // state 0, x and y precision 1, and device, edge flags, source and flags 0.
        return MotionEvent.obtain(0, 0, action, xs.length, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomStaysWhenOneFingerLiftsAndTheOtherPans() throws Exception {
        // An empty file is enough for the cropper to have a photo path to open.
        IndicStartingActivity.tempPhotoFile = temp.newFile("photo.jpeg");
        IndicPhotoCropActivity cropper = Robolectric.buildActivity(IndicPhotoCropActivity.class).setup().get();
        View image = cropper.findViewById(R.id.imageView1);
        // Puts pointer index 1 into the action's index bits, marking the second finger as the one
        // going down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        cropper.touchListener.onTouch(image, touch(MotionEvent.ACTION_DOWN, 100));
        cropper.touchListener.onTouch(image, touch(MotionEvent.ACTION_POINTER_DOWN | second, 100, 200));
        // The fingers spread from 100 to 200 apart around midpoint 150, so from an untransformed
        // matrix a scale of 2 about x 150 gives a translation of 150 - 2·150 = -150.
        cropper.touchListener.onTouch(image, touch(MotionEvent.ACTION_MOVE, 50, 250));
        cropper.touchListener.onTouch(image, touch(MotionEvent.ACTION_POINTER_UP | second, 50, 250));
        // After the second finger lifts, the first moves from 50 to 60, a 10 px pan, so the
        // translation becomes -150 + 10 = -140 and the scale stays 2.
        cropper.touchListener.onTouch(image, touch(MotionEvent.ACTION_MOVE, 60));
        float[] values = new float[9];
        ((Matrix) ReflectionHelpers.getField(cropper, "matrix")).getValues(values);
        // twice the size around x 150, then 10 px to the right
        assertEquals(2f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(-140f, values[Matrix.MTRANS_X], 0.001f);
    }

    @Test
    public void themeTapStoresItOrAsksFirstOverASavedPhoto() {
        // The theme screen is started with flgbool set to false.
        Intent start = new Intent(app, IndicApplyKeypadTheme.class).putExtra("flgbool", false);
        IndicApplyKeypadTheme themes = Robolectric.buildActivity(IndicApplyKeypadTheme.class, start).setup().get();
        File image = new File(themes.getFilesDir(), "keyboard_image.png");
        image.delete();
        ListView list = themes.findViewById(R.id.listView1);
        // Position and id 2: with no saved photo, the tap stores theme 2, writes the keyboard
        // image, and closes the screen.
        list.performItemClick(null, 2, 2);
        assertEquals(2, prefs().getInt("theme_no", -1));
        assertTrue(image.exists());
        assertTrue(themes.isFinishing());

        // A saved photo makes the next theme tap ask before replacing it.
        prefs().edit().putBoolean("savephoto", true).commit();
        themes = Robolectric.buildActivity(IndicApplyKeypadTheme.class, start).setup().get();
        ((ListView) themes.findViewById(R.id.listView1)).performItemClick(null, 4, 4);
        assertFalse(themes.isFinishing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(themes.getString(R.string.Alert_string), shadowOf(ask).getMessage().toString());
        // The negative button applies theme 4 and clears savephoto. The main looper is idled so
        // the work posted by the click runs.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, prefs().getInt("theme_no", -1));
        assertFalse(prefs().getBoolean("savephoto", true));
        assertTrue(themes.isFinishing());
    }

    @Test
    public void fontTapSetsTheStyleThatThePreviewUses() {
        IndicFontStyleActivity fonts = Robolectric.buildActivity(IndicFontStyleActivity.class).setup().get();
        RecyclerView list = fonts.findViewById(R.id.recyclerfont);
        // One row per entry in AppSettings.fontPaths.
        assertEquals(AppSettings.fontPaths.length, list.getAdapter().getItemCount());
        // setup() lays the list out, so the holder at position 1 already exists.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textfont).performClick();
        assertEquals(1, AppSettings.fontStyle);
        assertTrue(fonts.isFinishing());

        EditText editor = Robolectric.buildActivity(IndicPreviewActivity.class).setup().get().findViewById(R.id.Editor);
        // The preview editor is expected to use the chosen font, not the default bold typeface.
        assertNotSame(Typeface.DEFAULT_BOLD, editor.getTypeface());
        assertTrue(AppSettings.previewVisible);
    }

    @Test
    public void lastLanguageStaysCheckedAndLockedOnesAreDisabled() {
        // Hindi is the only selected language, so it is the last one.
        AppSettings.selectedLanguages = new ArrayList<>(Collections.singletonList("Hindi"));
        IndicLangListActivity screen = Robolectric.buildActivity(IndicLangListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.langlist);
        // Row 0 is a locked language, so its checkbox is disabled.
        assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox1)).isEnabled());
        CheckBox hindi = list.getAdapter().getView(3, null, list).findViewById(R.id.checkBox1);
        // Unchecking the only selected language is refused, so Hindi stays checked.
        hindi.performClick();
        assertTrue(hindi.isChecked());
        list.getAdapter().getView(9, null, list).findViewById(R.id.checkBox1).performClick();
        // Clearing the list and re-running initialize reloads the saved choice, which shows that
        // the Arabic added at row 9 was stored after Hindi.
        AppSettings.selectedLanguages.clear();
        AppSettings.initialize(app);
        assertEquals(Arrays.asList("Hindi", "Arabic"), AppSettings.selectedLanguages);
    }

    @Test
    public void bootOpensTheThemeScreenWithTheImageLoaderSetUp() {
        // Boot completion is delivered on the main looper; its receiver sets up the image loader
        // and starts the theme screen with the boot extra.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IndicApplyKeypadTheme.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("boot", false));
        assertTrue(ImageLoader.getInstance().isInited());
        // Builds the theme screen from that intent, so a launch after boot must get through its
        // whole lifecycle.
        assertNotNull(Robolectric.buildActivity(IndicApplyKeypadTheme.class, next).setup().get());
    }
}
