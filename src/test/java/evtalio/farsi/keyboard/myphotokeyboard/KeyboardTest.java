/*
 * Drives IndicKeypad under Robolectric as the system would: each test binds a fresh EditText's
 * connection, builds the input view, presses keys by code through onKey and checks the field's
 * text, the suggestion strip, the emoji panel or saved preferences. AppSettings is static and
 * shared by every test in the process, so startInput resets the language, emoji panel, enabled
 * languages and user words first. Keys are found by label on the keyboard shown at that moment, so
 * each press depends on the layout the presses before it left.
 */
package evtalio.farsi.keyboard.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.DictionaryLoadTask;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter.EmojiData;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.helper.IndicKeypad;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.HorizontalListView;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.IndicKeyboardView;

/**
 * The keyboard service as the system joins it: input started on an EditText's own connection,
 * keys sent through onKey with the codes of the shown layout.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * Rebuilt before each test; enterRunsTheFieldsAction calls startInput again to replace them.
     */
    private IndicKeypad keypad;
    private EditText field;
    private View inputView;
    private EditorInfo info;

    @Before
    public void startInput() {
        // These static values outlive a test, so a language switch or an open emoji panel would
        // otherwise carry into the next test.
        AppSettings.languageIndex = AppSettings.languageMode = 0;
        AppSettings.emojiPanelState = 0;
        AppSettings.selectedLanguages = new ArrayList<>(Arrays.asList("English", "Farsi"));
        AppSettings.userWords.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(host);
        host.setContentView(field);
        startInput(EditorInfo.IME_ACTION_UNSPECIFIED);
    }

    private void startInput(int imeAction) {
        // The action is set before the connection is made, because onCreateInputConnection copies
        // the field's options into info.
        field.setImeOptions(imeAction);
        info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        // setupService makes a new service and runs its onCreate on each call, so no input state
        // from an earlier startInput remains.
        keypad = Robolectric.setupService(IndicKeypad.class);
        // doStartInput is the InputMethodService hook that binds a connection and editor; calling
        // it by reflection makes the keypad type into the field. The false marks a fresh start,
        // not a restart.
        ReflectionHelpers.callInstanceMethod(keypad, "doStartInput", from(InputConnection.class, connection),
                from(EditorInfo.class, info), from(boolean.class, false));
        inputView = keypad.onCreateInputView();
    }

    private IndicKeyboardView view() {
        return inputView.findViewById(R.id.keyboard);
    }

    /**
     * A label missing from the layout now shown fails the test rather than sending some other
     * code.
     */
    private Keyboard.Key key(String label) {
        for (Keyboard.Key key : view().getKeyboard().getKeys()) {
            if (key.label != null && key.label.toString().equals(label)) return key;
        }
        throw new AssertionError("no key " + label);
    }

    /**
     * Sends the key's first code, the one a single tap gives.
     */
    private void type(String... labels) {
        for (String label : labels) press(key(label).codes[0]);
    }

    private void press(int code) {
        keypad.onKey(code, new int[]{code});
    }

    /** Lays the suggestion strip out at 480x40 pixels, as the keyboard's window would. */
    private HorizontalListView hints() {
        // Nothing lays the input view out in the test, so the strip is measured and laid out by
        // hand; children exist only after a layout. Every call is a layout pass, so calling it
        // again also picks up new suggestions.
        HorizontalListView hints = inputView.findViewById(R.id.horizontalListView1);
        hints.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        hints.layout(0, 0, 480, 40);
        return hints;
    }

    /** A finger's tap on the strip's item at this position. */
    private void tapHint(int position) {
        HorizontalListView hints = hints();
        // Child index equals adapter position only while the strip is unscrolled, as leftViewIndex
        // is then -1 and position is -1 + 1 + index.
        View item = hints.getChildAt(position);
        // Aims at the item's horizontal middle, and y 20 is the middle of the 40-pixel strip.
        float x = item.getLeft() + item.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        hints.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
        hints.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 20, 0));
        // A single tap is only confirmed after the double-tap timeout; idling the main looper for
        // a second lets it fire performItemClick.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private String text() {
        return field.getText().toString();
    }

    @Test
    public void typedLettersReachTheField() {
        type("h", "i");
        assertEquals("hi", text());
    }

    @Test
    public void shiftGivesOneCapitalAndCapsLockStays() {
        press(Keyboard.KEYCODE_SHIFT);
        type("H", "i");
        // After this code both O and K come out capital, so the capitals last past one letter.
        press(-978903);
        type("O", "K");
        assertEquals("HiOK", text());
    }

    @Test
    public void automaticCapitalIsTypedForOneLetter() {
        keypad.onStartInputView(info, false);
        // Follows the view onStartInputView published, so the keys are looked up on the keyboard
        // it shows; only v comes out capital.
        inputView = AppSettings.keypadView;
        type("v", "w");
        assertEquals("Vw", text());
    }

    @Test
    public void deleteRemovesACharacterOrAWholeEmoji() {
        type("a", "b");
        press(Keyboard.KEYCODE_DELETE);
        assertEquals("a", text());
        // The emoji takes two chars here: a plus it gives length 3, and one delete takes both
        // away, leaving a.
        keypad.commitPeopleEmoji(100);
        assertEquals(3, text().length());
        press(Keyboard.KEYCODE_DELETE);
        assertEquals("a", text());
    }

    @Test
    public void enterRunsTheFieldsAction() {
        AtomicInteger action = new AtomicInteger(-1);
        field.setOnEditorActionListener((v, actionId, event) -> {
            action.set(actionId);
            return true;
        });
        // Set before startInput so onCreateInputConnection copies this type into info.
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        startInput(EditorInfo.IME_ACTION_SEND);
        press(Keyboard.KEYCODE_DONE);
        // Runs anything the press posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EditorInfo.IME_ACTION_SEND, action.get());
    }

    @Test
    public void symbolAndLetterKeysSwitchLayouts() {
        press(-6003);
        // Each label must be on the layout the previous press left, so this checks every switch: 1
        // and @ after -6003, € after sym, 2 after ?123, and q after -2830.
        type("1", "@", "sym", "€", "?123", "2");
        press(-2830);
        type("q");
        assertEquals("1@€2q", text());
    }

    @Test
    public void languagePopupSwitchesTheLayoutAndSavesIt() {
        Bitmap bitmap = Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888);
        view().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        view().layout(0, 0, 480, view().getMeasuredHeight());
        // Measured, laid out and drawn as a window would, so onPress acts on a view with a real
        // size.
        view().draw(new Canvas(bitmap));
        keypad.onPress(-97886);
        ListView list = AppSettings.languagePopup.getContentView().findViewById(R.id.keyboardLangList);
        // Row 1 is the second enabled language, Farsi after startInput's reset; its click must
        // save 28 under lang_flg and show a layout with the پ key.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(28, PreferenceManager.getDefaultSharedPreferences(keypad).getInt("lang_flg", -1));
        type("پ");
        assertEquals("پ", text());
    }

    @Test
    public void emojiPanelOpensHighlightsATabAndCommitsAnEmoji() {
        // The same code the bar's emoji button sends: the keyboard view hides and the emoji header
        // shows.
        press(-5000);
        assertEquals(View.GONE, view().getVisibility());
        assertEquals(View.VISIBLE, inputView.findViewById(R.id.rl_headertext).getVisibility());
        View flowerTab = inputView.findViewById(R.id.emojis_tab_1_flower);
        flowerTab.performClick();
        // Backgrounds are checked by the drawable resource each came from: the tapped flower tab
        // gets its pressed theme-0 drawable, the people tab its unpressed one.
        assertEquals(R.drawable.flower_presed0, shadowOf(flowerTab.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.emoji_unpresedtheme0,
                shadowOf(inputView.findViewById(R.id.emojis_tab_1_people).getBackground()).getCreatedFromResId());
        GridView grid = (GridView) ((android.view.ViewGroup) inputView.findViewById(R.id.contents1)).getChildAt(0);
        View cell = grid.getAdapter().getView(2, null, grid);
        // A lone ACTION_UP is enough for the cell to commit flowerEmojis[2], the emoji at position
        // 2.
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(EmojiData.flowerEmojis[2], text());
        inputView.findViewById(R.id.btn_emoji).performClick();
        assertEquals(View.VISIBLE, view().getVisibility());
    }

    @Test
    public void aWordsPrefixShowsItAndATapReplacesTheWord() {
        // Assigned, not added to, so the dictionary holds only these three words.
        AppSettings.dictionaryWords = new ArrayList<>(Arrays.asList("hello", "help", "world"));
        hints();
        type("h", "e");
        // he matches hello and help but not world; dictionary order puts hello at item 0.
        assertEquals(2, hints().getAdapter().getCount());
        assertEquals("hello", hints().getAdapter().getItem(0));
        // The tap replaces the typed he with hello rather than appending to it.
        tapHint(0);
        assertEquals("hello", text());
        press(' ');
        // The space ends the word, so wo is a new prefix matching only world, and the tap replaces
        // wo while keeping hello and the space.
        type("w", "o");
        tapHint(0);
        assertEquals("hello world", text());
    }

    @Test
    public void aTapReplacesTheWordInAnEditorWithoutExtractedText() {
        // With getExtractedText returning null, the keypad must find the word to replace some
        // other way.
        InputConnection plain = new InputConnectionWrapper(field.onCreateInputConnection(info), false) {
            @Override
            public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
                return null;
            }
        };
        // Binds the wrapper in place of the field's own connection on the same keypad.
        ReflectionHelpers.callInstanceMethod(keypad, "doStartInput", from(InputConnection.class, plain),
                from(EditorInfo.class, info), from(boolean.class, false));
        AppSettings.dictionaryWords = new ArrayList<>(Arrays.asList("hello", "world"));
        hints();
        type("h", "e");
        tapHint(0);
        assertEquals("hello", text());
    }

    @Test
    public void aHindiWordKeepsItsHintPastAVowelSign() {
        AppSettings.dictionaryWords = new ArrayList<>(Arrays.asList("पानी", "नया"));
        AppSettings.languageMode = 3;
        // Switches to the layout that has the Devanagari labels typed below.
        IndicKeypad.refreshLanguage();
        hints();
        // प, the vowel sign ा, then न: the prefix पान still matches पानी and not नया, so the vowel
        // sign does not end the word.
        type("प", "ा", "न");
        assertEquals(1, hints().getAdapter().getCount());
        assertEquals("पानी", hints().getAdapter().getItem(0));
    }

    @Test
    public void keyLabelsTakeTheThemesColour() {
        // commit writes at once, so the input view built next reads theme 2.
        PreferenceManager.getDefaultSharedPreferences(keypad).edit().putInt("theme_no", 2).commit();
        inputView = keypad.onCreateInputView();
        // Reads the view's private paint by reflection; its colour must be colorHexes[2].
        assertEquals(Color.parseColor(AppSettings.colorHexes[2]),
                ((Paint) ReflectionHelpers.getField(view(), "paint")).getColor());
    }

    /** Stands in for the contacts provider with two names. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Gives the same two rows for any query, whatever projection, selection or order is asked.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Data.DISPLAY_NAME});
            cursor.addRow(new Object[]{"hello Ann"});
            cursor.addRow(new Object[]{"Bob"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void englishDictionaryTakesContactNamesAndDropsDuplicates() throws Exception {
        // Registered under the contacts authority, so the dictionary task's contact queries reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Cleared first so the wait below ends only once this task has loaded.
        AppSettings.dictionaryLoaded = false;
        new DictionaryLoadTask(keypad, 0).execute();
        Sheets.idleUntil(() -> AppSettings.dictionaryLoaded);
        // Ann and Bob come from the contact rows, the name hello Ann split into words; keyboard is
        // no contact, so it comes from the task's own word source.
        assertTrue(AppSettings.dictionaryWords.containsAll(Arrays.asList("Ann", "Bob", "keyboard")));
        // hello must appear once, so a word already held is not added a second time.
        assertEquals(1, java.util.Collections.frequency(AppSettings.dictionaryWords, "hello"));
    }

    @Test
    public void touchToAddKeepsTheTypedWord() {
        type("z", "q", "x");
        press(Keyboard.KEYCODE_DELETE);
        // zqx and a delete leave zq, which no dictionary word starts; item 1 of the strip is then
        // the Touch to add entry.
        assertEquals("Touch to add", hints().getAdapter().getItem(1));
        tapHint(1);
        // Tapping the entry stores the typed word zq in userWords.
        assertTrue(AppSettings.userWords.contains("zq"));
        // getSuggestions lowers both sides, so the prefix Z now finds zq.
        assertFalse(AppSettings.getSuggestions("Z").isEmpty());
    }
}
