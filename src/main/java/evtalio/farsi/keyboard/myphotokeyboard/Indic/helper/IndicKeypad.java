/*
 * Runs an Android input method that shows a themed keyboard for one of 29 languages, an emoji
 * panel with five categories, and a strip of word hints. onCreateInputView inflates the layout for
 * the saved theme, loads that theme's icons for the special keys and registers the service as the
 * keyboard's action listener. onKey then receives every key code and does one of four things:
 * commits text, swaps the letter and symbol layouts, toggles the emoji panel or switches language.
 * The choice of layout rests on shared state. AppSettings.languageIndex picks the entry in the
 * three parallel layout arrays, while shifted, lowercaseState, shiftLocked and symbolMode record
 * which variant is showing. The static instance reference lets other classes reach the running
 * service through refreshLanguage.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import evtalio.farsi.keyboard.myphotokeyboard.R;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter.EmojiData;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter.EmojiGridAdapter;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.HorizontalListView;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.IndicKeyboardView;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.LanguageKeyboard;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.RepeatTouchListener;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.utils.ThemeStyleIds;

public class IndicKeypad extends InputMethodService implements KeyboardView.OnKeyboardActionListener
{
    /**
     * Static, so it is one value for the whole process. The default case of onKey upper-cases
     * committed text while it is true, then clears it after one character unless shiftLocked is
     * set.
     */
    public static boolean shifted = false;
    /**
     * Set in updateKeyboardSize to 41 dp converted to pixels. Each emoji grid subtracts it from
     * the keyboard view's height so the grid fits under the tab bar.
     */
    int toolbarHeight;
    private LanguageKeyboard currentKeyboard;
    private IndicKeyboardView keyboardView;
    private RelativeLayout contentsLayout;
    /**
     * Written only in onStartInputView, and only for fields that carry
     * TYPE_TEXT_FLAG_AUTO_COMPLETE.
     */
    private boolean fullscreenMode;
    LinearLayout headerLayout,hintContainer;
    LinearLayout hintWordLayout;
    HorizontalListView hintList;
    /**
     * onStartInputView rebuilds the whole input view while this is false, and afterwards it
     * assigns false again.
     */
    boolean inputViewCreated;
    /**
     * Loaded from the per-theme arrays in onCreateInputView. They are assigned to the special keys
     * each time a layout is loaded, because every new LanguageKeyboard starts with the icons from
     * its XML.
     */
    Drawable deleteIcon, spaceIcon, enterIcon, shiftIconUpper, shiftIconLower,
            numericIcon, abcIcon;
    View inputView;
    /**
     * The three listeners are built once per service object and are shared by every input view
     * that onCreateInputView inflates.
     */
    View.OnClickListener themeClickListener = new ApplyThemeClickListener(this);
    View.OnClickListener fontClickListener = new FontStyleClickListener(this);
    AdapterView.OnItemClickListener hintItemClickListener = new SuggestionClickListener(this);
    /**
     * Replaced each time one of the show*Emojis methods builds a new grid.
     */
    EmojiGridAdapter emojiAdapter = null;
    /**
     * Refilled by setupEmojiTabs for each inflated view. highlightEmojiTab reads each button's tag
     * as an integer tab index.
     */
    ArrayList<ImageButton> emojiTabButtons = new ArrayList<ImageButton>();
    boolean initialized = false;
    /**
     * Caps-lock layouts, one per language and indexed by AppSettings.languageIndex. This array,
     * capsLayoutIds and defaultLayoutIds each hold 29 entries in the same order, from 0 for
     * English to 28 for Farsi, matching the numbers switchLanguage assigns. Reordering one array
     * alone loads another language's layout, and an index of 29 or more throws.
     */
    int[] capsOnLayoutIds = new int[]{
            R.xml.capson_eng_default_querty0,
            R.xml.capson_chinese_defualt_querty2,
            R.xml.capson_bengali_default_querty2,
            R.xml.capson_hindi_default_querty2,
            R.xml.capson_marathi_default_querty2,
            R.xml.capson_punjabi_default_querty2,
            R.xml.capson_russian_default_querty0,
            R.xml.capson_nepali_default_querty0,
            R.xml.capson_hebrew_default_querty2,
            R.xml.capson_arabic_default_querty2,
            R.xml.capson_amharic_default_querty0,
            R.xml.capson_dutch_default_querty2,
            R.xml.capson_myanmar_default_querty2,
            R.xml.capson_french_default_querty0,
            R.xml.capson_frician_default_querty0,
            R.xml.capson_belarusian_default_querty0,
            R.xml.capson_cantonese_default_querty2,
            R.xml.capson_tibetan_default_querty0,
            R.xml.capson_german_default_querty0,
            R.xml.capson_spanish_default_querty0,
            R.xml.capson_portugues_default_querty0,
            R.xml.capson_italian_default_querty0,
            R.xml.capson_romanian_default_querty0,
            R.xml.capson_malay_default_querty0,
            R.xml.capson_javanese_default_querty0,
            R.xml.capson_ukrainian_default_querty0,
            R.xml.capson_aramaic_default_querty2,
            R.xml.capson_tagalog_default_querty0,
            R.xml.capson_farsi_default_querty0


    };
    /**
     * Written alongside shifted on every layout change. It is true after a lowercase or caps-lock
     * load and false when auto-shift or the one-shot caps layout is active.
     */
    boolean lowercaseState = false;
    /**
     * One-shot caps layouts, used by loadCapsKeyboard when English shift is pressed. The default
     * case in onKey drops back to lowercase after one character.
     */
    int[] capsLayoutIds = new int[]{
            R.xml.caps_eng_default_querty0,
            R.xml.caps_chinese_defualt_querty2,
            R.xml.caps_bengali_default_querty2,
            R.xml.caps_hindi_default_querty2,
            R.xml.caps_marathi_default_querty2,
            R.xml.caps_punjabi_default_querty2,
            R.xml.caps_russian_default_querty0,
            R.xml.caps_nepali_default_querty0,
            R.xml.caps_hebrew_default_querty2,
            R.xml.caps_arabic_default_querty2,
            R.xml.caps_amharic_default_querty0,
            R.xml.caps_dutch_default_querty2,
            R.xml.caps_myanmar_default_querty2,
            R.xml.caps_french_default_querty0,
            R.xml.caps_frician_default_querty0,
            R.xml.caps_belarusian_default_querty0,
            R.xml.caps_cantonese_default_querty2,
            R.xml.caps_tibetan_default_querty0,
            R.xml.caps_german_default_querty0,
            R.xml.caps_spanish_default_querty0,
            R.xml.caps_portugues_default_querty0,
            R.xml.caps_italian_default_querty0,
            R.xml.caps_romanian_default_querty0,
            R.xml.caps_malay_default_querty0,
            R.xml.caps_javanese_default_querty0,
            R.xml.caps_ukrainian_default_querty0,
            R.xml.caps_aramaic_default_querty2,
            R.xml.caps_tagalog_default_querty0,
            R.xml.caps_farsi_default_querty0
    };
    /**
     * True while either symbol page is shown. It keeps the delete key from recomputing shift from
     * the deleted character, and the -2830 key clears it.
     */
    boolean symbolMode = false;
    /**
     * Unshifted letter layouts, loaded by createLanguageKeyboard, loadLowercaseKeyboard and the
     * -2830 key.
     */
    int[] defaultLayoutIds = new int[]{
            R.xml.eng_default_querty0,
            R.xml.chinese_default_querty2,
            R.xml.bengali_default_querty2,
            R.xml.hindi_default_querty2,
            R.xml.marathi_default_querty2,
            R.xml.punjabi_default_querty2,
            R.xml.russian_default_querty0,
            R.xml.nepali_default_querty0,
            R.xml.hebrew_default_querty2,
            R.xml.arabic_default_querty2,
            R.xml.amharic_default_querty0,
            R.xml.dutch_default_querty2,
            R.xml.myanmar_default_querty2,
            R.xml.french_default_querty0,
            R.xml.frisian_default_querty0,
            R.xml.belarusian_default_querty0,
            R.xml.cantonese_default_querty2,
            R.xml.tibetan_default_querty0,
            R.xml.german_default_querty0,
            R.xml.spanish_default_querty0,
            R.xml.portugues_default_querty0,
            R.xml.italian_default_querty0,
            R.xml.romanian_default_querty0,
            R.xml.malay_default_querty0,
            R.xml.javanese_default_querty0,
            R.xml.ukrainian_default_querty0,
            R.xml.aramaic_default_querty2,
            R.xml.tagalog_default_querty0,
            R.xml.farsi_default_querty0
    };
    /**
     * Delete-key icons indexed by theme number. The same theme number indexes every icon array
     * below.
     */
    private int[] backIconIds = {
            R.drawable.btn_back_1,
            R.drawable.btn_back_1,
            R.drawable.btn_back,
            R.drawable.btn_back1,
            R.drawable.btn_back1,
            R.drawable.btn_back,
            R.drawable.btn_back,
            R.drawable.btn_back,
            R.drawable.btn_back,
            R.drawable.btn_back,
            R.drawable.btn_back,
            R.drawable.btn_back,
            R.drawable.btn_back,
            R.drawable.btn_back
    };
    /**
     * The grid currently inside gridContainer, or the last one built. Each show method removes it
     * from the container before replacing the reference, so a stale grid never stays attached.
     */
    GridView emojiGrid = null;
    private int[] enterIconIds = {
            R.drawable.btn_enter_2,
            R.drawable.btn_enter_2,
            R.drawable.btn_enter,
            R.drawable.btn_enter1,
            R.drawable.btn_enter1,
            R.drawable.btn_enter,
             R.drawable.btn_enter,
            R.drawable.btn_enter,
             R.drawable.btn_enter,
           R.drawable.btn_enter,
            R.drawable.btn_enter,
             R.drawable.btn_enter,
            R.drawable.btn_enter,
            R.drawable.btn_enter
    };
    /**
     * Item names for the current emoji grid, for example "b1" to "b229" for the bell set, handed
     * to EmojiGridAdapter.
     */
    ArrayList<String> emojiNames = new ArrayList<String>();
    /**
     * Computed by updateKeyboardSize and passed to every LanguageKeyboard, so all layouts share
     * one height.
     */
    int keyboardHeight = 0;
    ArrayList<Integer> recentIndexes = new ArrayList<Integer>();
    private StringBuilder composingText = new StringBuilder();
    /**
     * Toggled by the -5000 key. It tells that key whether to open the panel or to close it through
     * switchLanguage.
     */
    boolean emojiPanelOpen = false;
    /**
     * Set only by the caps-lock paths. While true, the default case keeps the caps-on layout after
     * each character, and auto-shift after Enter or delete is skipped.
     */
    boolean shiftLocked = false;
    /**
     * Five entries ordered people, flower, bell, car, symbol. The category codes 0 to 4 that the
     * show*Emojis methods pass to EmojiGridAdapter follow the same order.
     */
    private int[] emojiPressedIconIds = {
            R.drawable.emoji_presedtheme0,
            R.drawable.flower_presed0,
            R.drawable.bell_presed0,
            R.drawable.car_presed0,
            R.drawable.sign_presed0
    };
    /**
     * The last list shown in the hint strip: suggestions, or the typed text plus "Touch to add"
     * when there are none.
     */
    ArrayList<String> hintWords = null;
    /**
     * Copy of the saved theme number. showHintWords passes it to AppSettings.createHintAdapter.
     */
    int themeIndex = 0;
    private int[] emojiUnpressedIconIds = {
            R.drawable.emoji_unpresedtheme0, // people
            R.drawable.flower_unpresed0,
            R.drawable.bell_unpresed0,
            R.drawable.car_unpresed0,
            R.drawable.sign_unpresed0
    };
    /**
     * Shift icons for the unshifted state. onCreateInputView loads entry [theme] into
     * shiftIconLower.
     */
    private int[] shiftOffIconIds = {
            R.drawable.btn_shift_2,
            R.drawable.btn_shift_2,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off1,
            R.drawable.btn_shift_off1,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off
    };
    /**
     * Shift icons for the shifted and locked state, loaded into shiftIconUpper.
     */
    private int[] shiftOnIconIds = {
            R.drawable.btn_shift_3,
            R.drawable.btn_shift_3,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on1,
            R.drawable.btn_shift_on1,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on
    };
    private int[] shiftIdleIconIds = {
            R.drawable.btn_shift_1,
            R.drawable.btn_shift_1,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on1,
            R.drawable.btn_shift_on1,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on
    };
    /**
     * Only seven entries, like abcIconIds. onCreateInputView indexes them with the theme number,
     * so a saved theme above 6 throws there before any layout is inflated.
     */
    private int[] numericIconIds = {
            R.drawable.btn_123_2,
            R.drawable.btn_123_2,
            R.drawable.btn_123_white,
            R.drawable.btn_123_black,
            R.drawable.btn_123_black,
            R.drawable.btn_123_white,
            R.drawable.btn_123_white
    };
    private int[] abcIconIds = {
            R.drawable.btn_abc_2,
            R.drawable.btn_abc_2,
            R.drawable.btn_abc_black,
            R.drawable.btn_abc_white,
            R.drawable.btn_abc_white,
            R.drawable.btn_abc_black,
            R.drawable.btn_abc_black
    };
    int lastKeyCode = 0;
    int lastCursorPos = 0;
    /**
     * Thirteen entries. Themes 0 to 6, the only ones with a layout, all fall inside the array.
     */
    private int[] spaceIconIds = {
            R.drawable.btn_space1,
            R.drawable.btn_space,
            R.drawable.btn_space,
            R.drawable.btn_space1,
            R.drawable.btn_space1,
            R.drawable.btn_space,
            R.drawable.btn_space,
            R.drawable.btn_space,
            R.drawable.btn_space,
            R.drawable.btn_space,
            R.drawable.btn_space,
            R.drawable.btn_space,
            R.drawable.btn_space
    };
    /**
     * onCreateInputView resets this to true, and updateKeyboardSize does as well. onStartInputView
     * then clears it for password, email, URI, filter, no-suggestion and auto-complete fields, and
     * auto-shift at input start only runs while it stays true.
     */
    public boolean autoCapitalize = true;
    /**
     * Set when delete finds no text before the cursor in a non-English mode, and cleared when
     * switching to English.
     */
    boolean pendingCapsAfterDelete = false;
    ArrayList<String> history = new ArrayList<String>();
    /**
     * Letters and combining marks typed since the last other character. It drives the hint strip
     * and is trimmed by one unit per delete.
     */
    String currentWord = "";
    ArrayList<String> wordList = new ArrayList<String>();


    /**
     * Fetched lazily in onCreateInputView. The theme number is read from its "theme_no" key.
     */
    SharedPreferences prefs;

    /**
     * Each construction overwrites the static instance, so refreshLanguage always targets the most
     * recently created service.
     */
    public IndicKeypad() {
        instance = this;
    }

    /**
     * Null until the service is constructed. refreshLanguage dereferences it without a check.
     */
    public static IndicKeypad instance;

    /**
     * Each button's tag must be a string holding an integer from 0 to 4, or parsing or the icon
     * lookup throws. The button whose tag equals tabIndex gets its pressed background and every
     * other button gets its own unpressed one. For example, tabIndex 2 marks only the button
     * tagged "2".
     */
    void highlightEmojiTab(int tabIndex, int flag) {
        for (ImageButton b : emojiTabButtons) {
            int index = Integer.parseInt((String) b.getTag());
            if (index == tabIndex)
                b.setBackgroundResource(emojiPressedIconIds[tabIndex]);
            else
                b.setBackgroundResource(emojiUnpressedIconIds[index]);
        }
    }

    /**
     * Uses the inputView field rather than the parameter for the hint views and hintContainer.
     * Callers always pass inputView, so both refer to the same inflated view, and it must already
     * be assigned.
     */
    private void setupEmojiTabs(View inputview) {
        initHintViews();
        emojiTabButtons = null;
        emojiTabButtons = new ArrayList<ImageButton>();
        // The buttons are added in the order people, flower, bell, car, symbol. highlightEmojiTab
        // matches them by tag, not by position.
        emojiTabButtons.add(inputview.findViewById(R.id.emojis_tab_1_people));
        emojiTabButtons.add(inputview.findViewById(R.id.emojis_tab_1_flower));
        emojiTabButtons.add(inputview.findViewById(R.id.emojis_tab_1_bell));
        emojiTabButtons.add(inputview.findViewById(R.id.emojis_tab_1_car));
        emojiTabButtons.add(inputview.findViewById(R.id.emojis_tab_1_symbol));
        hintContainer = inputView.findViewById(R.id.main_patti);
    }

    /**
     * Feeds the hint strip for the word being typed. Empty text installs a single blank item,
     * which clears the old hints. Otherwise the suggestions from AppSettings are sorted
     * case-insensitively and shown. With no suggestions, the strip offers the typed word itself
     * plus "Touch to add". Any exception is swallowed, leaving the strip unchanged.
     */
    void showHintWords(String text) {
        try {
            if (text.equals("")) {
                ArrayList<String> wordHints = new ArrayList<>();
                wordHints.add("");
                hintList.setAdapter(AppSettings.createHintAdapter
                        (this, wordHints, themeIndex, hintList.getWidth()));
                return;
            }
            // The returned list is sorted in place and kept in hintWords, so
            // SuggestionClickListener can see the same order the strip shows.
            hintWords = AppSettings.getSuggestions(text);

            if (hintWords.size() >= 1) {
                Collections.sort(hintWords, new CaseInsensitiveComparator(this));
                hintList.setAdapter(AppSettings.createHintAdapter
                        (this, hintWords, themeIndex, hintList.getWidth()));
            } else if (hintWords.size() > 0)
                return;

            else {
                // Fallback list for an unknown word, for example ["namas", "Touch to add"] when
                // "namas" has no suggestions.
                hintWords = null;
                hintWords = new ArrayList<String>();
                hintWords.add(text);
                hintWords.add("Touch to add");
                hintList.setAdapter(AppSettings.createHintAdapter
                        (this, hintWords, themeIndex, hintList.getWidth()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only the character decides; the text argument is not consulted. An uppercase letter turns
     * shift on. A lowercase letter or a newline turns it off. Anything else, such as a digit or
     * space, returns before the view is touched. onKey passes the character that delete just
     * removed, so deleting "A" from "A" shows the keyboard shifted again.
     */
    private void updateShiftState(String text, char character) {
        if (Character.isLetter(character) && Character.isUpperCase(character)) {
            shifted = true;
            lowercaseState = false;
        } else if (Character.isLetter(character) && Character.isLowerCase(character) || character == '\n') {
            shifted = false;
            lowercaseState = true;
        } else {
            return;
        }
        // The layout is not reloaded; only the view's shifted flag changes, and invalidateAllKeys
        // redraws the keys with it.
        keyboardView.setShifted(shifted);
        keyboardView.invalidateAllKeys();
    }

    /**
     * Static entry point for reapplying AppSettings.languageMode. It uses the stored instance, so
     * it only works once the service has been constructed.
     */
    public static void refreshLanguage()
    {
        instance.switchLanguage();
    }
    /**
     * Loads the unshifted layout for the current language, then gives the special keys their
     * themed icons. Delete repeats while held. The shift keys (shift and caps lock, -978903) get the
     * lower shift icon.
     */
    private void loadLowercaseKeyboard() {
        // keyboardHeight must already be computed by updateKeyboardSize. The last argument is 0
        // for every letter layout and 1 for the two symbol pages.
        currentKeyboard = new LanguageKeyboard(this,
                defaultLayoutIds[AppSettings.languageIndex],
                keyboardHeight, 0);
        // Icons are set on keys of the keyboard already attached to the view. The closing
        // invalidateAllKeys is what makes the new icons appear.
        keyboardView.setKeyboard(currentKeyboard);
        List<Keyboard.Key> keys = currentKeyboard.getKeys();

        for (Keyboard.Key key : keys) {
            // Key codes: -6003 is numeric, -2830 is letters, 32 is space, and -978903 is shift too
            // (caps lock). The same mapping is repeated wherever a layout is loaded.
            switch (key.codes[0]) {
                case -6003:
                    key.icon = numericIcon;
                    break;
                case -2830:
                    key.icon = abcIcon;
                    break;
                case Keyboard.KEYCODE_DELETE:
                    key.icon = deleteIcon;
                    key.repeatable = true;
                    break;
                case Keyboard.KEYCODE_DONE:
                    key.icon = enterIcon;
                    break;
                case 32:
                    key.icon = spaceIcon;
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    key.icon = shiftIconLower;
                    break;
                case -978903:
                    key.icon = shiftIconLower;
                    break;
            }
        }
        keyboardView.invalidateAllKeys();
    }

    /**
     * Loads the one-shot caps layout for the current language, with the upper shift icon and a
     * repeating delete key. English shift uses it, and so do the -2830 key and the empty-field
     * fallbacks for languageIndex 1.
     */
    private void loadCapsKeyboard() {

        currentKeyboard = new LanguageKeyboard(this,
                capsLayoutIds[AppSettings.languageIndex],
                keyboardHeight, 0);
        keyboardView.setKeyboard(currentKeyboard);
        List<Keyboard.Key> keys = currentKeyboard.getKeys();

        for (Keyboard.Key key : keys) {
            switch (key.codes[0]) {
                case -6003:
                    key.icon = numericIcon;
                    break;
                case -2830:
                    key.icon = abcIcon;
                    break;
                case Keyboard.KEYCODE_DELETE:
                    key.icon = deleteIcon;
                    key.repeatable = true;
                    break;
                case Keyboard.KEYCODE_DONE:
                    key.icon = enterIcon;
                    break;
                case 32:
                    key.icon = spaceIcon;
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    key.icon = shiftIconUpper;
                    break;
                case -978903:
                    key.icon = shiftIconUpper;
                    break;
            }

        }

        keyboardView.invalidateAllKeys();
    }

    /**
     * The theme number is handed to every tab listener. The delete button gets a touch listener,
     * RepeatTouchListener wrapped around ActionClickListener, so holding it keeps firing instead
     * of acting once per tap.
     */
    private void setEmojiButtonListeners(int theme) {
        inputView.findViewById(R.id.btn_emoji).
                setOnClickListener(new EmojiButtonClickListener(this, theme));
        inputView.findViewById(R.id.emojis_tab_1_delete).
                setOnTouchListener(new RepeatTouchListener(400, 100, new ActionClickListener(this)));
        inputView.findViewById(R.id.emojis_tab_1_car).
                setOnClickListener(new LayoutClickListener(this, theme));
        inputView.findViewById(R.id.emojis_tab_1_symbol).
                setOnClickListener(new ShiftClickListener(this, theme));
        inputView.findViewById(R.id.emojis_tab_1_flower).
                setOnClickListener(new NumberClickListener(this, theme));
        inputView.findViewById(R.id.emojis_tab_1_bell).
                setOnClickListener(new SymbolClickListener(this, theme));
        inputView.findViewById(R.id.emojis_tab_1_people).
                setOnClickListener(new KeypadTabClickListener(this, theme));
    }

    /**
     * Builds the default layout for the current language without attaching it. onCreateInputView
     * sets its icons first and only then hands it to the keyboard view.
     */
    private void createLanguageKeyboard() {
        currentKeyboard = new LanguageKeyboard(this,
                defaultLayoutIds[AppSettings.languageIndex],
                keyboardHeight, 0);
    }

    /**
     * Delete, return (both Done and a newline code 10), space and every other key each play their
     * own AudioManager key sound.
     */
    private void playClickSound(int keyCode) {
        // The sound comes from the system AudioManager, so no sound assets are needed.
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);

        switch (keyCode) {
            case Keyboard.KEYCODE_DELETE:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case 32:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            default:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
    }

    /**
     * Removes the character before the cursor, or a whole surrogate pair. It follows the same test
     * chain as the delete branch of onKey but leaves the hints and shift state alone. When nothing
     * precedes the cursor, charAt(0) throws, the exception is logged and nothing is deleted.
     */
    final void handleDelete() {
        InputConnection ic;
        try {
            ic = getCurrentInputConnection();
            char oldChar = ic.getTextBeforeCursor(1, 0).charAt(0);
            if (Character.isLetter(oldChar))
                Log.d("main", "isLetter");
            else if (Character.isISOControl(oldChar))
                Log.d("main", "isIsoCHar");
            else if (Character.isDigit(oldChar))
                Log.d("main", "isDigit");
            else if (Character.isHighSurrogate(oldChar))
                Log.d("main", "isHigh Surrigate");
            else if (Character.isDefined(oldChar)) {
                Log.d("main", "isDefined");
                // Reached for a low surrogate, because surrogates count as defined characters, and
                // for defined punctuation. Example: with "hi😀" before the cursor, the last unit is
                // the low half of the emoji, the unit before it is a high surrogate, and both are
                // deleted. With only "." before the cursor, the two-unit read returns "." itself,
                // which is not a high surrogate, so one unit is deleted.
                char charBeforeThat = ic.getTextBeforeCursor(2, 0).charAt(0);

                // a surrogate pair before the cursor is removed as one emoji
                if (Character.isHighSurrogate(charBeforeThat)) {
                    Log.d("main", "isEmoji");
                    ic.deleteSurroundingText(2, 0);
                    return;
                }
            }
            ic.deleteSurroundingText(1, 0);

        } catch (Exception ex) {
            Log.d("main", "Exception deleting no char " + ex);
        }

    }

    /**
     * Replaces the grid with the bell category: 229 names "b1" to "b229", category code 2 and the
     * EmojiData.bellEmojis strings, in 8 columns. The old grid is detached before the reference
     * changes so it does not stay in the container. The grid's height is the keyboard view's
     * height minus toolbarHeight, and the new grid is attached at once.
     */
    final void showBellEmojis() {
        emojiNames = null;
        emojiNames = new ArrayList<String>();
        gridContainer.removeView(emojiGrid);

        for (int i = 1; i <= 229; i++)
            emojiNames.add("b"+i);
        emojiGrid = null;

        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - toolbarHeight);
        emojiGrid.setLayoutParams(params);
        emojiAdapter = new EmojiGridAdapter
                (getApplicationContext(), emojiNames, 2, EmojiData.bellEmojis);
        emojiGrid.setAdapter(emojiAdapter);
        gridContainer.addView(emojiGrid);

    }

    /**
     * Same construction for the flower category: 116 names "f1" to "f116", category code 1 and
     * EmojiData.flowerEmojis.
     */
    final void showFlowerEmojis() {
        emojiNames = null;
        emojiNames = new ArrayList<String>();
        gridContainer.removeView(emojiGrid);

        for (int i = 1; i <= 116; i++)
            emojiNames.add("f"+i);
        emojiGrid = null;

        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - toolbarHeight);
        emojiGrid.setLayoutParams(params);
        emojiAdapter = new EmojiGridAdapter
                (getApplicationContext(), emojiNames, 1, EmojiData.flowerEmojis);
        emojiGrid.setAdapter(emojiAdapter);
        gridContainer.addView(emojiGrid);
    }

    /**
     * Same construction for the symbol category: 206 names "s1" to "s206", category code 4 and
     * EmojiData.symbolEmojis.
     */
    final void showSymbolEmojis() {
        emojiNames = null;
        emojiNames = new ArrayList<String>();
        gridContainer.removeView(emojiGrid);
        for (int i = 1; i <= 206; i++)
            emojiNames.add("s"+i);

        emojiGrid = null;

        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - toolbarHeight);
        emojiGrid.setLayoutParams(params);
        emojiAdapter = new EmojiGridAdapter(getApplicationContext(), emojiNames, 4, EmojiData.symbolEmojis);
        emojiGrid.setAdapter(emojiAdapter);
        gridContainer.addView(emojiGrid);
    }

    /**
     * Same construction for the car category: 98 names "c1" to "c98", category code 3 and
     * EmojiData.carEmojis.
     */
    final void showCarEmojis() {
        emojiNames = null;
        emojiNames = new ArrayList<String>();
        gridContainer.removeView(emojiGrid);
        for (int i = 1; i <= 98; i++)
            emojiNames.add("c"+i);
        emojiGrid = null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - toolbarHeight);
        emojiGrid.setLayoutParams(params);
        emojiAdapter = new EmojiGridAdapter(getApplicationContext(), emojiNames, 3, EmojiData.carEmojis);
        emojiGrid.setAdapter(emojiAdapter);
        gridContainer.addView(emojiGrid);
    }

    /**
     * Builds the people category (189 names, category code 0, centered) but does not add it to
     * gridContainer. The -5000 branch of onKey adds it after hiding the keyboard, so other callers
     * must attach it themselves.
     */
    final void showPeopleEmojis() {
        emojiNames = null;
        emojiNames = new ArrayList<String>();
        for (int i = 1; i <= 189; i++)
            emojiNames.add("p"+i);
        gridContainer.removeView(emojiGrid);
        emojiGrid = null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        emojiGrid.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight() - toolbarHeight);
        emojiGrid.setLayoutParams(params);
        emojiAdapter = new EmojiGridAdapter(getApplicationContext(), emojiNames, 0, EmojiData.peopleEmojis);
        emojiGrid.setAdapter(emojiAdapter);
    }

    /**
     * Portrait uses a third of the display height unless AppSettings holds a saved portrait
     * height, where -1 means none. For example, 2400 px tall gives 800. Landscape uses half the
     * height, so 1080 gives 540, unless a saved landscape height exists. When none exists, the
     * computed value is also stored in AppSettings.savedKeyboardHeight.
     */
    private void updateKeyboardSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        display.getMetrics(outMetrics);
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            keyboardHeight = outMetrics.heightPixels / 3;
            if (AppSettings.portraitKeyboardHeight != -1)
                keyboardHeight = AppSettings.portraitKeyboardHeight;
        } else {
            keyboardHeight = outMetrics.heightPixels / 2;
            if (AppSettings.landscapeKeyboardHeight != -1)
                keyboardHeight = AppSettings.landscapeKeyboardHeight;
            else
                AppSettings.savedKeyboardHeight = keyboardHeight;
        }
        // The emoji tab bar's height in pixels, converted from 41 dp for the current density.
        toolbarHeight = AppSettings.dpToPx(getApplicationContext(), 41);
        autoCapitalize = true;

    }

    /**
     * Needs inputView to be inflated. It binds the hint strip and routes taps on its items to
     * SuggestionClickListener.
     */
    private void initHintViews() {
        hintWordLayout = inputView.findViewById(R.id.hintword);
        hintList = inputView.findViewById(R.id.horizontalListView1);
        hintList.setVisibility(View.VISIBLE);
        hintList.setOnItemClickListener(hintItemClickListener);
    }

    /**
     * Builds the caps-lock layout with upper shift icons. It clears shifted, but each caller in
     * onKey sets shifted, lowercaseState and shiftLocked right after it returns.
     */
    public void loadCapsonKeyboard() {
        shifted = false;
        currentKeyboard = new LanguageKeyboard(this,
                capsOnLayoutIds[AppSettings.languageIndex],
                keyboardHeight, 0);
        keyboardView.setKeyboard(currentKeyboard);
        List<Keyboard.Key> keys = currentKeyboard.getKeys();
        for (Keyboard.Key key : keys) {

            switch (key.codes[0]) {
                case -6003:
                    key.icon = numericIcon;
                    break;
                case -2830:
                    key.icon = abcIcon;
                    break;
                case Keyboard.KEYCODE_DELETE:
                    key.icon = deleteIcon;
                    break;
                case Keyboard.KEYCODE_DONE:
                    key.icon = enterIcon;
                    break;
                case 32:
                    key.icon = spaceIcon;
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    key.icon = shiftIconUpper;
                    break;
                case -978903:
                    key.icon = shiftIconUpper;
                    break;

            }
        }

        keyboardView.invalidateAllKeys();

    }

    /**
     * Inserts the emoji string at the given index of EmojiData.peopleEmojis and puts the cursor
     * after it, since newCursorPosition is 1. An index outside the array throws.
     */
    public void commitPeopleEmoji(int index) {
        InputConnection ic = getCurrentInputConnection();
        ic.commitText(EmojiData.peopleEmojis[index], 1);
    }

    RelativeLayout gridContainer;

    /**
     * Clears the lock, then sends a synthetic -2830 through onKey. That reloads the letter layout
     * for the current language, removes the grid, hides the header and shows the keyboard. The
     * twelve -1 values only fill the keyCodes argument, which onKey never reads. If
     * AppSettings.skipKeyOnce is set, onKey consumes this synthetic key instead and the letter
     * layout is not reloaded.
     */
    public void closeEmojiPanel() {
        shiftLocked = false;
        onKey(-2830, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        gridContainer.removeView(emojiGrid);
        headerLayout.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
        // For languageIndex 1, shifted is forced false so the synthetic shift press flips it to
        // true. With a non-English languageMode, that loads the caps-lock layout and sets
        // shiftLocked.
        if (shiftLocked == false && AppSettings.languageIndex == 1) {
            lowercaseState = false;
            shifted = false;
            onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        }
    }

    public void commitCarEmoji(int index) {
        InputConnection ic = getCurrentInputConnection();
        ic.commitText(EmojiData.carEmojis[index], 1);
    }

    /**
     * While AppSettings.emojiPanelState is 1, this only closes the emoji panel: it marks the view
     * shifted without reloading a layout and keeps the current language. Otherwise it copies
     * AppSettings.languageMode into languageIndex, using the same number for 0 to 28, and sets the
     * matching name.
     */
    public void switchLanguage() {
        if (AppSettings.emojiPanelState == 1) {
            AppSettings.emojiPanelState = 0;
            gridContainer.removeView(emojiGrid);
            headerLayout.setVisibility(View.GONE);
            lowercaseState = false;
            shifted = true;
            keyboardView.setVisibility(View.VISIBLE);
            return;
        }
        gridContainer.removeView(emojiGrid);
        headerLayout.setVisibility(View.GONE);
        keyboardView.setFont();
        // languageIndex must be set before closeEmojiPanel, because that call loads
        // defaultLayoutIds[languageIndex]; the reverse order would show the previous language's
        // keys. A languageMode outside 0 to 28 matches no case, so the language and layout stay as
        // they were.
        switch (AppSettings.languageMode) {
            case 1:
                AppSettings.languageIndex = 1;
                closeEmojiPanel();
                AppSettings.languageName = "Chinese";
                break;
            case 2:
                AppSettings.languageIndex = 2;
                closeEmojiPanel();
                AppSettings.languageName = "Bengali";
                break;
            case 3:
                AppSettings.languageIndex = 3;
                closeEmojiPanel();
                AppSettings.languageName = "Hindi";
                break;
            case 4:
                AppSettings.languageIndex = 4;
                closeEmojiPanel();
                AppSettings.languageName = "Marathi";
                break;
            case 5:
                AppSettings.languageIndex = 5;
                closeEmojiPanel();
                AppSettings.languageName = "Punjabi";
                break;
            case 6:
                AppSettings.languageIndex = 6;
                closeEmojiPanel();
                AppSettings.languageName = "Russian";
                break;
            case 7:
                AppSettings.languageIndex = 7;
                closeEmojiPanel();
                AppSettings.languageName = "Nepali";
                break;
            case 8:
                AppSettings.languageIndex = 8;
                closeEmojiPanel();
                AppSettings.languageName = "Hebrew";
                break;
            case 9:
                AppSettings.languageIndex = 9;
                closeEmojiPanel();
                AppSettings.languageName = "Arabic";
                break;
            case 10:
                AppSettings.languageIndex = 10;
                closeEmojiPanel();
                AppSettings.languageName = "Amharic";
                break;
            case 11:
                AppSettings.languageIndex = 11;
                closeEmojiPanel();
                AppSettings.languageName = "Dutch";
                break;
            case 12:
                AppSettings.languageIndex = 12;
                closeEmojiPanel();
                AppSettings.languageName = "Burmese";
                break;
            case 13:
                AppSettings.languageIndex = 13;
                closeEmojiPanel();
                AppSettings.languageName = "French";
                break;
            case 14:
                AppSettings.languageIndex = 14;
                closeEmojiPanel();
                AppSettings.languageName = "Frisian";
                break;
            case 15:
                AppSettings.languageIndex = 15;
                closeEmojiPanel();
                AppSettings.languageName = "Belarusian";
                break;
            case 16:
                AppSettings.languageIndex = 16;
                closeEmojiPanel();
                AppSettings.languageName = "Cantonese";
                break;
            case 17:
                AppSettings.languageIndex = 17;
                closeEmojiPanel();
                AppSettings.languageName = "Tibetan";
                break;
            case 18:
                AppSettings.languageIndex = 18;
                closeEmojiPanel();
                AppSettings.languageName = "German";
                break;
            case 19:
                AppSettings.languageIndex = 19;
                closeEmojiPanel();
                AppSettings.languageName = "Spanish";
                break;
            case 20:
                AppSettings.languageIndex = 20;
                closeEmojiPanel();
                AppSettings.languageName = "Portuguese";
                break;
            case 21:
                AppSettings.languageIndex = 21;
                closeEmojiPanel();
                AppSettings.languageName = "Italian";
                break;
            case 22:
                AppSettings.languageIndex = 22;
                closeEmojiPanel();
                AppSettings.languageName = "Romanian";
                break;
            case 23:
                AppSettings.languageIndex = 23;
                closeEmojiPanel();
                AppSettings.languageName = "Malay";
                break;
            case 24:
                AppSettings.languageIndex = 24;
                closeEmojiPanel();
                AppSettings.languageName = "Javanese";
                break;
            case 25:
                AppSettings.languageIndex = 25;
                closeEmojiPanel();
                AppSettings.languageName = "Ukrainian";
                break;
            case 26:
                AppSettings.languageIndex = 26;
                closeEmojiPanel();
                AppSettings.languageName = "Aramaic";
                break;
            case 27:
                AppSettings.languageIndex = 27;
                closeEmojiPanel();
                AppSettings.languageName = "Tagalog";
                break;
            case 28:
                AppSettings.languageIndex = 28;
                closeEmojiPanel();
                AppSettings.languageName = "Farsi";
                break;
            case 0:
                AppSettings.languageIndex = 0;
                closeEmojiPanel();
                AppSettings.languageName = "English";
                // English alone starts shifted after a switch. Because the layout is not reloaded,
                // the first character is upper-cased by onKey's default case and then the
                // lowercase layout comes back.
                shifted = true;
                lowercaseState = false;
                keyboardView.setShifted(shifted);
                keyboardView.invalidate();
                keyboardView.invalidateAllKeys();
                pendingCapsAfterDelete = false;
                break;
        }
        // Reached on every path except the early panel-closing return, so the next -5000 or
        // language key starts from the closed-panel state.
        AppSettings.emojiPanelState = 0;


    }

    /**
     * Same as commitPeopleEmoji but indexes EmojiData.bellEmojis.
     */
    public void commitBellEmoji(int index) {
        InputConnection ic = getCurrentInputConnection();
        ic.commitText(EmojiData.bellEmojis[index], 1);
    }

    /**
     * Same as commitPeopleEmoji but indexes EmojiData.flowerEmojis.
     */
    public void commitFlowerEmoji(int index) {
        InputConnection ic = getCurrentInputConnection();
        ic.commitText(EmojiData.flowerEmojis[index], 1);
    }

    /**
     * Same as commitPeopleEmoji but indexes EmojiData.symbolEmojis.
     */
    public void commitSymbolEmoji(int index) {
        InputConnection ic = getCurrentInputConnection();
        ic.commitText(EmojiData.symbolEmojis[index], 1);
    }


    @Override
    public View onCreateInputView() {
        // Each new view starts with the panel closed and its size recomputed. updateKeyboardSize
        // must run before createLanguageKeyboard, which uses keyboardHeight.
        emojiPanelOpen = false;
        updateKeyboardSize();
        autoCapitalize = true;
        AppSettings.userTyped = true;
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(this);

        createLanguageKeyboard();
        // The theme number comes from the "theme_no" preference, default 0. It is copied to
        // AppSettings.savedTheme, themeIndex and AppSettings.currentTheme, so the hint strip and
        // the other settings code see the same value.
        int theme = prefs.getInt("theme_no", 0);
        AppSettings.savedTheme = theme;
        themeIndex = theme;
        AppSettings.currentTheme = theme;
        // Each icon is loaded from its per-theme array. These lookups run before the layout
        // switch, so a theme number too large for an array throws here.
        shiftIconLower = getResources().getDrawable(shiftOffIconIds[theme]);
        shiftIconUpper = getResources().getDrawable(shiftOnIconIds[theme]);
        spaceIcon = getResources().getDrawable(spaceIconIds[theme]);
        enterIcon = getResources().getDrawable(enterIconIds[theme]);
        deleteIcon = getResources().getDrawable(backIconIds[theme]);
        numericIcon = getResources().getDrawable(numericIconIds[theme]);
        abcIcon = getResources().getDrawable(abcIconIds[theme]);
        symbolMode = false;
        shiftLocked = false;
        // Each theme inflates its own layout and binds the same view ids: header, contents, emoji
        // container and keyboard. Only themes 0 and 1 also set the emoji button background. Every
        // case wires the theme and font buttons, the emoji tabs and the emoji button listeners.
        switch (theme) {
            case 0:
                shifted = false;
                inputView = getLayoutInflater().
                        inflate(R.layout.keypad5, null);
                headerLayout = inputView.findViewById(R.id.rl_headertext);
                contentsLayout = inputView.findViewById(R.id.contents);
                gridContainer = inputView.findViewById(R.id.contents1);
                keyboardView = inputView.findViewById(R.id.keyboard);
                inputView.findViewById(R.id.btn_emoji).setBackgroundResource(R.drawable.btn_emoji_2);
                inputView.findViewById(R.id.btnTheme).setOnClickListener(themeClickListener);
                inputView.findViewById(R.id.btnfont).setOnClickListener(fontClickListener);
                setupEmojiTabs(inputView);
                setEmojiButtonListeners(0);
                break;
            case 1:
                shifted = false;
                inputView = getLayoutInflater().
                        inflate(R.layout.keypad6, null);
                headerLayout = inputView.findViewById(R.id.rl_headertext);
                contentsLayout = inputView.findViewById(R.id.contents);
                gridContainer = inputView.findViewById(R.id.contents1);
                keyboardView = inputView.findViewById(R.id.keyboard);
                inputView.findViewById(R.id.btn_emoji).setBackgroundResource(R.drawable.btn_emoji_2);
                inputView.findViewById(R.id.btnTheme).setOnClickListener(themeClickListener);
                inputView.findViewById(R.id.btnfont).setOnClickListener(fontClickListener);
                setupEmojiTabs(inputView);
                setEmojiButtonListeners(1);
                break;
            case 2:
                shifted = false;
                inputView = getLayoutInflater().
                        inflate(R.layout.keypad, null);
                headerLayout = inputView.findViewById(R.id.rl_headertext);
                contentsLayout = inputView.findViewById(R.id.contents);
                gridContainer = inputView.findViewById(R.id.contents1);
                keyboardView = inputView.findViewById(R.id.keyboard);
                inputView.findViewById(R.id.btnTheme).setOnClickListener(themeClickListener);
                inputView.findViewById(R.id.btnfont).setOnClickListener(fontClickListener);
                setupEmojiTabs(inputView);
                setEmojiButtonListeners(2);
                break;
            case 3:
                shifted = false;
                inputView = getLayoutInflater().
                        inflate(R.layout.keypad1, null);
                headerLayout = inputView.findViewById(R.id.rl_headertext);
                contentsLayout = inputView.findViewById(R.id.contents);
                gridContainer = inputView.findViewById(R.id.contents1);
                keyboardView = inputView.findViewById(R.id.keyboard);
                inputView.findViewById(R.id.btnTheme).setOnClickListener(themeClickListener);
                inputView.findViewById(R.id.btnfont).setOnClickListener(fontClickListener);
                setupEmojiTabs(inputView);
                setEmojiButtonListeners(3);
                break;
            case 4:
                shifted = false;
                inputView = getLayoutInflater().
                        inflate(R.layout.keypad2, null);
                headerLayout = inputView.findViewById(R.id.rl_headertext);
                contentsLayout = inputView.findViewById(R.id.contents);
                gridContainer = inputView.findViewById(R.id.contents1);
                inputView.findViewById(R.id.btnTheme).setOnClickListener(themeClickListener);
                inputView.findViewById(R.id.btnfont).setOnClickListener(fontClickListener);
                keyboardView = inputView.findViewById(R.id.keyboard);
                setupEmojiTabs(inputView);
                setEmojiButtonListeners(4);
                break;
            case 5:
                shifted = false;
                inputView = getLayoutInflater().
                        inflate(R.layout.keypad3, null);
                headerLayout = inputView.findViewById(R.id.rl_headertext);
                contentsLayout = inputView.findViewById(R.id.contents);
                gridContainer = inputView.findViewById(R.id.contents1);
                inputView.findViewById(R.id.btnTheme).setOnClickListener(themeClickListener);
                inputView.findViewById(R.id.btnfont).setOnClickListener(fontClickListener);
                keyboardView = inputView.findViewById(R.id.keyboard);
                setupEmojiTabs(inputView);
                setEmojiButtonListeners(5);
                break;
            case 6:
                shifted = false;
                inputView = getLayoutInflater().
                        inflate(R.layout.keypad4, null);
                headerLayout = inputView.findViewById(R.id.rl_headertext);
                contentsLayout = inputView.findViewById(R.id.contents);
                gridContainer = inputView.findViewById(R.id.contents1);
                inputView.findViewById(R.id.btnTheme).setOnClickListener(themeClickListener);
                inputView.findViewById(R.id.btnfont).setOnClickListener(fontClickListener);
                keyboardView = inputView.findViewById(R.id.keyboard);
                setupEmojiTabs(inputView);
                setEmojiButtonListeners(6);
                break;
        }
        // An optional custom background is read from keyboard_image.png in the app's private files
        // directory. decodeFile yields null when the file is missing or undecodable, and then the
        // theme layout's own background stays.
        Bitmap bg=BitmapFactory.decodeFile(getFilesDir().getAbsolutePath()+"/keyboard_image.png");
        if (bg != null)
        {
            BitmapDrawable bgDrawable = new BitmapDrawable(bg);
            inputView.setBackgroundDrawable(bgDrawable);
        }
        // Icons go on the keyboard built by createLanguageKeyboard before it is attached, so the
        // first draw already shows the themed keys.
        List<Keyboard.Key> keys = currentKeyboard.getKeys();
        for (Keyboard.Key key : keys) {

            switch (key.codes[0]) {
                case -6003:
                    key.icon = numericIcon;
                    break;
                case -2830:
                    key.icon = abcIcon;
                    break;
                case Keyboard.KEYCODE_DELETE:
                    key.icon = deleteIcon;
                    break;
                case Keyboard.KEYCODE_DONE:
                    key.icon = enterIcon;
                    break;
                case 32:
                    key.icon = spaceIcon;
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    key.icon = shiftIconLower;
                    break;
                case -978903:
                    key.icon = shiftIconLower;
                    break;
            }
        }
        if (keyboardView != null)
            keyboardView.dismissLanguagePopup();
        // An empty BitmapDrawable draws nothing, so the inputView background, from the theme or
        // the custom image, shows through the keys.
        keyboardView.setBackgroundDrawable(new BitmapDrawable());
        keyboardView.setKeyboard(currentKeyboard);
        int imeOptions = getCurrentInputEditorInfo().imeOptions;
        // Masking with both IME_MASK_ACTION and IME_FLAG_NO_ENTER_ACTION means a field carrying
        // the flag never equals any named action. For example, IME_ACTION_SEARCH combined with the
        // flag is treated like a plain multi-line field here.
        int enterOptionId = imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        if (enterOptionId != EditorInfo.IME_ACTION_GO && enterOptionId != EditorInfo.IME_ACTION_NEXT
                && enterOptionId != EditorInfo.IME_ACTION_SEARCH && enterOptionId != EditorInfo.IME_ACTION_SEND
                && enterOptionId != EditorInfo.IME_ACTION_DONE) {
            try {
                InputConnection ic = getCurrentInputConnection();
                // The read exists only to detect an empty field. With no text before the cursor,
                // charAt(0) throws, and for languageIndex 1 the catch sends a synthetic shift
                // press that starts the keyboard in caps.
                char oldChar = ic.getTextBeforeCursor(1, 0).charAt(0);
            } catch (Exception e) {
                if (AppSettings.languageIndex == 1) {
                    lowercaseState = false;
                    shifted = false;
                    onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                }
            }
        }
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.invalidate();
        // The view is also published through AppSettings.keypadView so other classes can reach it.
        return AppSettings.keypadView = inputView;
    }

    /**
     * Reapplies the custom background image each time the framework asks whether to show the input
     * view, so a newly saved image appears without rebuilding the view. The show decision itself
     * is left to the superclass.
     */
    @Override
    public boolean onEvaluateInputViewShown() {
        if (inputView != null) {
            Bitmap bg = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
            if (bg != null) {
                BitmapDrawable bgDrawable = new BitmapDrawable(bg);
                inputView.setBackgroundDrawable(bgDrawable);
            }
        }
        return super.onEvaluateInputViewShown();
    }

    @Override
    public void onFinishInput() {
        Log.d("main", "finish input");
        // Closes the language popup when the editor goes away so it does not outlive the input
        // session.
        if (keyboardView != null)
            keyboardView.dismissLanguagePopup();
        super.onFinishInput();
    }

    @SuppressLint({"NewApi", "ResourceType"})
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // The connection is fetched once per key. The delete and Done branches and the default
        // case use it directly.
        InputConnection ic = getCurrentInputConnection();
        playClickSound(primaryCode);
        // Every key first tears down the emoji panel: grid removed, keyboard shown, header hidden.
        // The -5000 branch rebuilds the panel afterwards when it opens it.
        gridContainer.removeView(emojiGrid);
        keyboardView.setVisibility(View.VISIBLE);
        if (headerLayout.getVisibility() == View.VISIBLE)
            headerLayout.setVisibility(View.GONE);
        // AppSettings.skipKeyOnce makes the next key do nothing but reapply auto-shift (when
        // enabled) and clear the flag. The click sound has already played by then.
        if (AppSettings.skipKeyOnce) {
            if (AppSettings.autoShiftEnabled) {
                shifted = true;
                lowercaseState = false;
                keyboardView.setShifted(true);
            }
            keyboardView.invalidateAllKeys();
            AppSettings.skipKeyOnce = false;
            return;
        }
        switch (primaryCode) {
            // Direct caps-lock key. lowercaseState is set to true here, as it is in the
            // languageMode branch of shift.
            case -978903:
                AppSettings.userTyped = true;
                loadCapsonKeyboard();
                shifted = true;
                lowercaseState = true;
                shiftLocked = true;
                break;
            // The flag is flipped first and the new value picks the layout. In a non-English mode,
            // turning shift on goes straight to the locked caps-on layout, and the next shift
            // press returns to lowercase. In English it loads the one-shot caps layout. Example:
            // in English, shift then "a" commits "A", and the default case reloads lowercase.
            case Keyboard.KEYCODE_SHIFT:
                AppSettings.userTyped = true;
                shiftLocked = false;
                shifted = !shifted;
                if (AppSettings.languageMode != 0) {
                    if (shifted) {
                        loadCapsonKeyboard();
                        shifted = true;
                        lowercaseState = true;
                        shiftLocked = true;
                        keyboardView.invalidateAllKeys();
                    } else {
                        loadLowercaseKeyboard();
                        lowercaseState = true;
                        keyboardView.invalidateAllKeys();
                    }
                } else {
                    if (shifted) {
                        loadCapsKeyboard();
                        lowercaseState = false;
                        keyboardView.invalidateAllKeys();
                    } else {
                        loadLowercaseKeyboard();
                        lowercaseState = true;
                        keyboardView.invalidateAllKeys();
                    }
                }

                break;
            case Keyboard.KEYCODE_DELETE:
                if (keyboardView != null) {
                    keyboardView.dismissPreview();
                }
                // If the hint strip's container is hidden, it is shown again with an empty list
                // and the word row hidden, so the strip reappears in a blank state.
                if (hintContainer.getVisibility() == View.GONE) {
                    hintWordLayout.setVisibility(View.GONE);
                    hintWords = null;
                    hintWords = new ArrayList<String>();
                    hintList.setAdapter(new ArrayAdapter<String>
                            (getApplicationContext(), R.layout.hint_item_view, hintWords));
                    hintContainer.setVisibility(View.VISIBLE);
                }
                AppSettings.userTyped = true;
                try {
                    // Uses the same character tests as handleDelete, so a surrogate pair before
                    // the cursor goes in one press. That path returns early, leaving currentWord
                    // and the hints as they were.
                    char oldChar = ic.getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(oldChar))
                        Log.d("main", "isLetter");
                    else if (Character.isISOControl(oldChar))
                        Log.d("main", "isIsoCHar");
                    else if (Character.isDigit(oldChar))
                        Log.d("main", "isDigit");
                    else if (Character.isHighSurrogate(oldChar))
                        Log.d("main", "isHigh Surrigate");
                    else if (Character.isDefined(oldChar)) {
                        Log.d("main", "isDefined");
                        char charBeforeThat = ic.getTextBeforeCursor(2, 0).charAt(0);

                        if (Character.isHighSurrogate(charBeforeThat)) {
                            Log.d("main", "isEmoji");
                            ic.deleteSurroundingText(2, 0);
                            return;
                        }
                    }
                    ic.deleteSurroundingText(1, 0);
                    // The word being typed loses its last letter too.
                    currentWord = currentWord.isEmpty() ? "" : currentWord.substring(0, currentWord.length() - 1);
                    showHintWords(currentWord);
                    // Shift is recomputed from the deleted character only in English letter mode,
                    // without a lock, in a field whose Enter is a plain newline. Example: deleting
                    // "H" from "H" turns shift back on.
                    int imeOptions = getCurrentInputEditorInfo().imeOptions;
                    int enterOptionId = imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    if (enterOptionId != EditorInfo.IME_ACTION_GO && enterOptionId != EditorInfo.IME_ACTION_NEXT
                            && enterOptionId != EditorInfo.IME_ACTION_SEARCH && enterOptionId != EditorInfo.IME_ACTION_SEND
                            && enterOptionId != EditorInfo.IME_ACTION_DONE && !shiftLocked && !symbolMode &&
                            AppSettings.languageIndex == 0) {
                        String inputText = ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                        updateShiftState(inputText, oldChar);
                    }
                } catch (Exception ex) {
                    AppSettings.skipKeyOnce = false;
                    int imeOptions = getCurrentInputEditorInfo().imeOptions;
                    int enterOptionId = imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    if (enterOptionId != EditorInfo.IME_ACTION_GO && enterOptionId != EditorInfo.IME_ACTION_NEXT
                            && enterOptionId != EditorInfo.IME_ACTION_SEARCH && enterOptionId != EditorInfo.IME_ACTION_SEND
                            && enterOptionId != EditorInfo.IME_ACTION_DONE) {
                        Log.d("main", "Exception deleting no char " + ex);
                        if (AppSettings.languageMode != 0) {
                            lowercaseState = false;
                            keyboardView.setShifted(true);
                            keyboardView.invalidate();
                            keyboardView.invalidateAllKeys();
                            pendingCapsAfterDelete = true;

                        }
                    }
                }
                break;
            // Like delete, Done first restores a hidden hint strip with an empty list.
            case Keyboard.KEYCODE_DONE: {
                AppSettings.userTyped = true;
                if (hintContainer.getVisibility() == View.GONE) {
                    hintWordLayout.setVisibility(View.GONE);
                    hintWords = null;
                    hintWords = new ArrayList<String>();
                    hintList.setAdapter(new ArrayAdapter<String>
                            (getApplicationContext(), R.layout.hint_item_view, hintWords));
                    hintContainer.setVisibility(View.VISIBLE);
                }
                int imeOptions = getCurrentInputEditorInfo().imeOptions;
                int enterOptionId = imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                // Named editor actions are performed through the connection. Any other field gets
                // a real Enter key down/up pair.
                switch (enterOptionId) {
                    case EditorInfo.IME_ACTION_GO:
                        ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                        ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                        break;
                    default:
                        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                        // After a newline, auto-shift marks the keyboard shifted so the next
                        // letter starts in capitals, unless caps lock is on.
                        if (!shiftLocked && AppSettings.autoShiftEnabled) {
                            lowercaseState = false;
                            shifted = true;
                            keyboardView.setShifted(shifted);
                            keyboardView.invalidate();
                            keyboardView.invalidateAllKeys();
                        }
                        break;
                }
                break;
            }
            // Toggles the emoji panel. The popups are dismissed in both directions.
            case -5000:
                if (keyboardView != null) {
                    keyboardView.dismissLanguagePopup();
                    keyboardView.dismissPreview();
                }
                if (emojiPanelOpen) {
                    // Closing relies on AppSettings.emojiPanelState still being 1, so
                    // switchLanguage takes its panel-only path and keeps the language.
                    switchLanguage();
                } else {
                    AppSettings.userTyped = true;
                    if (hintContainer.getVisibility() == View.GONE) {
                        hintWordLayout.setVisibility(View.GONE);
                        hintWords = null;
                        hintWords = new ArrayList<String>();
                        hintList.setAdapter(new ArrayAdapter<String>
                                (getApplicationContext(), R.layout.hint_item_view, hintWords));
                        hintContainer.setVisibility(View.VISIBLE);
                    }
                    // Opening shows the header and tab bar, records state 1 and builds the people
                    // grid. The keyboard is hidden before the grid is added with a fade-in,
                    // because showPeopleEmojis does not attach the grid itself.
                    headerLayout.setVisibility(View.VISIBLE);
                    AppSettings.emojiPanelState = 1;
                    showPeopleEmojis();
                    keyboardView.setVisibility(View.GONE);
                    gridContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
                    gridContainer.addView(emojiGrid);

                }
                // Flipped after either branch, so each press alternates open and closed.
                emojiPanelOpen = !emojiPanelOpen;

                break;
            // Reapplies the current AppSettings.languageMode through switchLanguage.
            case -2831:
                AppSettings.userTyped = true;
                switchLanguage();
                break;
            // These two codes are swallowed here instead of reaching the default case, which would
            // commit them as characters.
            case 66:
            case -97886:
                break;
            // First symbols page (digits and common signs), the same for every language; its
            // sym key (-1763) opens the second page.
            case -6003:
                AppSettings.userTyped = true;
                symbolMode = true;
                // The page layout is the same for every language, and its last argument is 1, as
                // for both symbol pages.
                currentKeyboard = new LanguageKeyboard(this,
                        R.xml.numeric_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                List<Keyboard.Key> symbolKeys = currentKeyboard.getKeys();
                for (Keyboard.Key key : symbolKeys) {
                    switch (key.codes[0]) {
                        case -6003:
                            key.icon = numericIcon;
                            break;
                        case -2830:
                            key.icon = abcIcon;
                            break;
                        case Keyboard.KEYCODE_DELETE:
                            key.icon = deleteIcon;
                            break;
                        case Keyboard.KEYCODE_DONE:
                            key.icon = enterIcon;
                            break;
                        case 32:
                            key.icon = spaceIcon;
                            break;
                        case Keyboard.KEYCODE_SHIFT:
                            key.icon = shiftIconLower;
                            break;
                        case -978903:
                            key.icon = shiftIconLower;
                            break;
                        default:
                            break;
                    }
                }
                keyboardView.invalidateAllKeys();

                // Cleared after the page loads so the default case commits symbols as laid out and
                // does not upper-case them.
                shifted = false;

                break;
            case -1763:
                AppSettings.userTyped = true;
                symbolMode = true;
                currentKeyboard = new LanguageKeyboard(this,
                        R.xml.numeric_shift_querty, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                List<Keyboard.Key> moreSymbolKeys = currentKeyboard.getKeys();
                for (Keyboard.Key key : moreSymbolKeys) {
                    switch (key.codes[0]) {
                        case -6003:
                            key.icon = numericIcon;
                            break;
                        case -2830:
                            key.icon = abcIcon;
                            break;
                        case Keyboard.KEYCODE_DELETE:
                            key.icon = deleteIcon;
                            break;
                        case Keyboard.KEYCODE_DONE:
                            key.icon = enterIcon;
                            break;
                        case 32:
                            key.icon = spaceIcon;
                            break;
                        case Keyboard.KEYCODE_SHIFT:
                            key.icon = shiftIconLower;
                            break;
                        case -978903:
                            key.icon = shiftIconLower;
                            break;
                        default:
                            break;
                    }
                }
                keyboardView.invalidateAllKeys();
                shifted = false;
                break;
            // Returns to the current language's letter layout and leaves symbol mode. With caps
            // lock on, that layout is immediately replaced by the caps-on one.
            case -2830:
                AppSettings.userTyped = true;
                symbolMode = false;
                currentKeyboard = new LanguageKeyboard(this,
                        defaultLayoutIds[AppSettings.languageIndex], keyboardHeight, 0);
                keyboardView.setKeyboard(currentKeyboard);
                List<Keyboard.Key> letterKeys = currentKeyboard.getKeys();
                for (Keyboard.Key key : letterKeys) {
                    switch (key.codes[0]) {
                        case -6003:
                            key.icon = numericIcon;
                            break;
                        case -2830:
                            key.icon = abcIcon;
                            break;
                        case Keyboard.KEYCODE_DELETE:
                            key.icon = deleteIcon;
                            break;
                        case Keyboard.KEYCODE_DONE:
                            key.icon = enterIcon;
                            break;
                        case 32:
                            key.icon = spaceIcon;
                            break;
                        case Keyboard.KEYCODE_SHIFT:
                            key.icon = shiftIconLower;
                            break;
                        case -978903:
                            key.icon = shiftIconLower;
                            break;
                        default:
                            break;
                    }
                }
                keyboardView.invalidateAllKeys();
                try {
                    if (shiftLocked) {
                        loadCapsonKeyboard();
                        lowercaseState = true;
                        shifted = true;
                    }
                    // For languageIndex 1 without a lock, an uppercase letter before the cursor
                    // triggers a synthetic shift press. With shifted forced false first, that
                    // press turns shift on. When the field is empty, the read throws and the catch
                    // loads the one-shot caps layout instead.
                    char oldChar = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                    if (Character.isLetter(oldChar) && Character.isUpperCase(oldChar) && shiftLocked == false && AppSettings.languageIndex == 1) {
                        lowercaseState = false;
                        shifted = false;
                        onKey(Keyboard.KEYCODE_SHIFT, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                    }
                } catch (Exception e) {
                    if (shiftLocked == false && AppSettings.languageIndex == 1) {
                        shifted = true;
                        lowercaseState = false;
                        loadCapsKeyboard();
                    }
                }
                break;

            default:
                // The key code is cast to char and committed as a single UTF-16 unit, upper-cased
                // while shifted as IndicKeyboardView draws it.
                String typed = String.valueOf((char) primaryCode);
                // Upper-casing uses the device locale. For example, a Turkish default turns "i"
                // into "İ", and characters without case, such as Devanagari letters, pass through
                // unchanged.
                if (shifted)
                    typed = typed.toUpperCase(Locale.getDefault());
                // newCursorPosition 1 leaves the cursor after the committed character.
                ic.commitText(typed, 1);
                // Letters and combining marks (vowel signs, virama) extend the word being typed
                // and any other character ends it; the strip shows the hints for what is left.
                int type = Character.getType(primaryCode);
                currentWord = Character.isLetter(primaryCode) || type == Character.NON_SPACING_MARK
                        || type == Character.COMBINING_SPACING_MARK ? currentWord + typed : "";
                // Example: typing "c", "a", "t" and a space gives currentWord "c", "ca", "cat" and
                // then "". The last value clears the strip through showHintWords' empty-text
                // branch.
                showHintWords(currentWord);
                // The one-shot caps layout gives one character, then lower case returns.
                if (shifted && !shiftLocked) {
                    shifted = false;
                    lowercaseState = true;
                    loadLowercaseKeyboard();
                }
                break;
        }
    }


    @Override
    public void onPress(int i) {
        keyboardView.setPreviewEnabled(false);
        keyboardView.dismissLanguagePopup();
        keyboardView.onKeyPressed(i);

    }

    /**
     * Key release needs no handling, because all work is done in onKey.
     */
    @Override
    public void onRelease(int i) {


    }

    /**
     * Keys that emit text instead of a key code insert nothing, because this callback is empty.
     */
    @Override
    public void onText(CharSequence charSequence) {


    }

    /**
     * Swipe gestures on the keyboard are ignored, as are the other three swipe callbacks below.
     */
    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void swipeRight() {
    }


    @SuppressLint("NewApi")
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        Log.d("main", "start inpitview");
        // Runs on every start, because the flag stays false. Each input session therefore gets a
        // freshly inflated view with the current theme, language and background. This call also
        // resets autoCapitalize to true before the field checks below run.
        if (!inputViewCreated) {
            setInputView(onCreateInputView());
            inputViewCreated = false;
        }
        // Example: TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_EMAIL_ADDRESS has the text class and
        // the email variation, so autoCapitalize becomes false and the field starts unshifted.
        int inputClass = attribute.inputType & InputType.TYPE_MASK_CLASS;
        if (inputClass == InputType.TYPE_CLASS_TEXT) {
            int textVariation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
            if (textVariation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                    textVariation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                autoCapitalize = false;
            }
            switch (textVariation) {
                case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
                case InputType.TYPE_TEXT_VARIATION_URI:
                case InputType.TYPE_TEXT_VARIATION_FILTER:
                    autoCapitalize = false;
                    break;
            }
            if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
                autoCapitalize = false;
            }
            if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                autoCapitalize = false;
                fullscreenMode = isFullscreenMode();
            }
        }
        // Fields whose Enter is a plain newline start shifted when auto-shift is enabled and
        // autoCapitalize survived the checks above. So the first letter typed into an empty
        // message field is committed in upper case, and the lowercase layout then returns.
        int imeOptions = getCurrentInputEditorInfo().imeOptions;
        int enterOptionId = imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        if (enterOptionId != EditorInfo.IME_ACTION_GO && enterOptionId != EditorInfo.IME_ACTION_NEXT
                && enterOptionId != EditorInfo.IME_ACTION_SEARCH && enterOptionId != EditorInfo.IME_ACTION_SEND
                && enterOptionId != EditorInfo.IME_ACTION_DONE) {
            try {
                AppSettings.inputStarted = true;
                if (AppSettings.autoShiftEnabled && autoCapitalize) {

                    lowercaseState = false;
                    shifted = true;
                    keyboardView.setShifted(true);
                    keyboardView.invalidate();
                    keyboardView.invalidateAllKeys();
                }
            } catch (Exception e) {
                // The catch applies the unshifted state instead, when setting up the shifted view
                // throws.
                if (AppSettings.autoShiftEnabled && autoCapitalize) {
                    lowercaseState = false;
                    shifted = false;
                    keyboardView.setShifted(false);
                    keyboardView.invalidate();
                    keyboardView.invalidateAllKeys();
                }

            }
        }
    }


}
