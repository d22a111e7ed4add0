package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter.HintAdapter;

/**
 * State shared by the screens and the keyboard service of one process, with the small helpers
 * they call. initialize reads back what the screens save in the default preferences.
 */
public class AppSettings {

    /**
     * Asset fonts; index 0 is the default font.
     */
    public static String[] fontPaths = {"font/font21.ttf", "font/font22.ttf", "font/font23.ttf"};
    /**
     * Key and hint text colour, one per theme number.
     */
    public static String[] colorHexes = {"#FFFFFF", "#FFFFFF", "#000000", "#FFFFFF", "#FFEB3B", "#000000",
            "#E91E63", "#FFFFFF", "#000000", "#FFFFFF", "#000000", "#FFFFFF", "#000000", "#FFFFFF"};
    public static ArrayList<String> lockedLanguages = new ArrayList<>(Arrays.asList("English", "Farsi"));
    /**
     * These are the enabled languages until initialize reads a saved list.
     */
    public static ArrayList<String> selectedLanguages = new ArrayList<>(Arrays.asList("English", "Farsi"));
    public static ArrayList<String> dictionaryWords = new ArrayList<>();
    public static ArrayList<String> userWords = new ArrayList<>();

    public static int fontStyle = 0;
    public static float hintTextSize = 16f;
    public static int languageIndex = 0;
    public static int languageMode = 0;
    public static String languageName = "English";
    public static int selectedThemeNo = 0;
    public static int previousSelectedThemeNo = 0;
    public static int savedTheme = 0;
    public static int currentTheme = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Keyboard heights in pixels; -1 means the keyboard computes its own.
     */
    public static int portraitKeyboardHeight = -1;
    public static int landscapeKeyboardHeight = -1;
    public static int savedKeyboardHeight = -1;
    public static int layoutIndex = 0;
    public static int lastLayoutIndex = -1;
    public static int emojiPanelState = 0;

    public static boolean autoShiftEnabled = true;
    public static boolean textEmojiMode = true;
    public static boolean savePhoto = false;
    public static boolean previewVisible = false;
    public static boolean launchedFromKeypad = false;
    public static boolean dictionaryLoaded = false;
    public static boolean dictionaryTaskStarted = false;
    public static boolean skipKeyOnce = false;
    public static boolean userTyped = false;
    public static boolean inputStarted = false;
    public static boolean backgroundFlag = false;
    public static boolean useApply = false;
    public static boolean useModernApi = false;
    public static boolean useThreadPool = false;

    public static View keypadView;
    public static PopupWindow previewPopup;
    public static TextView previewTextView;
    public static PopupWindow languagePopup;
    public static TextView languageTextView;

    /**
     * Reads the saved language, font style, enabled languages, theme number and photo flag.
     */
    public static void initialize(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both fields take the saved "lang_flg"; when nothing is saved, both take languageMode's
        // current value.
        languageMode = languageIndex = prefs.getInt("lang_flg", languageMode);
        fontStyle = prefs.getInt("CurrentFontStyle", fontStyle);
        selectedThemeNo = prefs.getInt("theme_no", selectedThemeNo);
        savePhoto = prefs.getBoolean("savephoto", savePhoto);
        // The value is stored as a JSON array of language names.
        String saved = prefs.getString("SelectedLanguages", null);
        if (saved != null) {
            try {
                JSONArray names = new JSONArray(saved);
                // The list is cleared only after the whole string parses as an array.
                selectedLanguages.clear();
                for (int i = 0; i < names.length(); i++) {
                    selectedLanguages.add(names.getString(i));
                }
            } catch (JSONException e) {
                // a damaged value keeps the languages already held
            }
        }
    }

    /**
     * Dictionary and user words that start with the text, ignoring case, each listed once.
     */
    public static ArrayList<String> getSuggestions(String text) {
        ArrayList<String> matches = new ArrayList<>();
        // An empty text matches every word, because every string starts with "".
        String prefix = text.toLowerCase();
        // Dictionary words are checked first, so they come before user words in the result.
        for (ArrayList<String> words : Arrays.asList(dictionaryWords, userWords)) {
            for (String word : words) {
                // The duplicate check is case-sensitive, so "Hello" and "hello" both stay. It is a
                // linear search, so the cost grows with the square of the matches.
                if (word.toLowerCase().startsWith(prefix) && !matches.contains(word)) {
                    matches.add(word);
                }
            }
        }
        return matches;
    }

    public static HintAdapter createHintAdapter(Context context, ArrayList<String> hints, int colorIndex, int width) {
        return new HintAdapter(context, hints, colorIndex, width);
    }

    /**
     * The largest power of two that keeps both sides of the decoded image above the requested
     * size, e.g. 4000x3000 for 1000x700 gives 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // With 4000x3000 and a requested 1000x700, the halves are 2000 and 1500. At 1 both exceed
        // the request, so the size doubles. At 2, 1000 is not above 1000, so 2 is returned. Zero
        // outWidth or outHeight gives 1.
        while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * File path of a file Uri, or of a content Uri through the media store's data column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file: Uri already carries the path.
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources skips close for a null cursor and closes a real one on every path.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // data column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        // Null is returned when the provider gives no cursor or no rows.
        return null;
    }

    public static int dpToPx(Context context, int dp) {
        // For example, 10dp at density 2.0 gives 20px. 3dp at 1.5 gives 4.5, and Math.round makes
        // that 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Pixels to scaled pixels, for setTextSize.
     */
    public static float scaledSize(Context context, float px) {
        // scaledDensity includes the user's font scale; for example, 32px at 2.0 gives 16sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
