/*
 * Shows a fixed list of language names through LanguageListAdapter2, with a back button handled by
 * LangListCloseListener. The array order is the display order.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter.LanguageListAdapter2;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public class IndicLangListActivity extends AppCompatActivity {

    /**
     * Public static, so other classes can read the same names; position i in the list is entry i
     * here.
     */
    public static String languageNames[] = {

            "English",
            "Chinese",
            "Bengali",
            "Hindi",
            "Marathi",
            "Punjabi",
            "Russian",
            "Nepali",
            "Hebrew",
            "Arabic",
            "Amharic",
            "Dutch",
            "Burmese",
            "French",
            "Frisian",
            "Belarusian",
            "Cantonese",
            "Tibetan",
            "German",
            "Spanish",
            "Portuguese",
            "Italian",
            "Romanian",
            "Malay",
            "Javanese",
            "Ukrainian",
            "Aramaic",
            "Tagalog",
            "Farsi"

    };

    ListView langList;
    ImageView backButton;
    ArrayList<String> languageList = null;
    LanguageListAdapter2 adapter;

    public void onBackPressed() {

        // finish after super.onBackPressed closes this screen even if the default back handling
        // didn't.
        super.onBackPressed();
        this.finish();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_indic_lang_list);
        // Copies the array into an ArrayList, so the adapter's list is separate from the shared
        // static array.
        languageList = new ArrayList<String>(Arrays.asList(languageNames));

        langList = findViewById(R.id.langlist);
        backButton = findViewById(R.id.back);

        adapter = new LanguageListAdapter2(this, languageList);
        langList.setAdapter(adapter);

        backButton.setOnClickListener(new LangListCloseListener(this));

    }

    protected void onPause() {
        super.onPause();
    }

}
