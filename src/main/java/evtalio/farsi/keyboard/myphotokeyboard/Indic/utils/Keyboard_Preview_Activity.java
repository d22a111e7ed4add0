/*
 * Shows a stored keyboard preview image over a background picked from the saved theme number, with
 * buttons to go back or continue. onCreate reads "theme_no" from the default shared preferences
 * before calling initViews, whose switch depends on it; OK starts IndicStartingActivity and then
 * closes this screen, and back only closes it.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.keyboard.preview.image.holder.PreviewBitmaps;
import evtalio.farsi.keyboard.myphotokeyboard.Activity.IndicStartingActivity;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public class Keyboard_Preview_Activity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences prefs;
    /**
     * defaultTheme is never assigned, so a missing "theme_no" preference reads as 0.
     */
    int themeNo,defaultTheme;

    ImageView backButton;
    LinearLayout okButton;
    ImageView previewImage;

    ImageView themeImage;

    private void initViews() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        okButton = findViewById(R.id.ok_btn);
        okButton.setOnClickListener(this);
        previewImage = findViewById(R.id.keyboard_preview);
        // Shows whatever bitmap PreviewBitmaps.previewBitmap holds when the screen is created.
        previewImage.setImageBitmap(PreviewBitmaps.previewBitmap);

        themeImage = findViewById(R.id.keyboard_theme);

        // Themes 1, 2, 3 and 5 get the bggg2 background; 0, 4, 6 and every other number get bggg1.
        switch (themeNo){
            case 0:
                themeImage.setImageResource(R.drawable.bggg1);
                break;
            case 1:
            case 2:
            case 3:
                themeImage.setImageResource(R.drawable.bggg2);
                break;
            case 4:
                themeImage.setImageResource(R.drawable.bggg1);
                break;
            case 5:
                themeImage.setImageResource(R.drawable.bggg2);
                break;
            case 6:
                themeImage.setImageResource(R.drawable.bggg1);
                break;
            default:
                themeImage.setImageResource(R.drawable.bggg1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                Intent intent = new Intent(Keyboard_Preview_Activity.this, IndicStartingActivity.class);
                startActivity(intent);
                // falls through to finish this screen
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard__preview);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Read before initViews, because the background switch there depends on themeNo.
        themeNo = prefs.getInt("theme_no", defaultTheme);

        Toast.makeText(this,String.valueOf(themeNo),Toast.LENGTH_LONG)
                .show();

        initViews();
    }
}
