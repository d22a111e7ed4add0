/*
 * Font picker screen: the back button finishes through FinishOnClickListener, and a vertical
 * RecyclerView shows AppSettings.fontPaths through FontAdapter, which is handed this activity.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.AppSettings;
import evtalio.farsi.keyboard.myphotokeyboard.Indic.adapter.FontAdapter;
import evtalio.farsi.keyboard.myphotokeyboard.R;

/**
 * Lists the asset fonts, each in its own typeface; a tap picks one and closes the screen.
 */
public class IndicFontStyleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indic_font_style);
        findViewById(R.id.back).setOnClickListener(new FinishOnClickListener(this));
        RecyclerView fontList = findViewById(R.id.recyclerfont);
        fontList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the shared static array itself, not a copy, so the list follows
        // that array's order.
        fontList.setAdapter(new FontAdapter(this, AppSettings.fontPaths));
    }
}
