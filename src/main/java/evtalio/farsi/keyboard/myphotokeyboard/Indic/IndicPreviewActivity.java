/*
 * Preview screen with a text field for trying the keyboard. It shows a banner ad only when the
 * "ads" preference is true, picks the field's typeface from AppSettings.fontStyle and toggles the
 * soft input for the field's window. AppSettings.previewVisible is set true on create and resume
 * and false on pause, stop, back press and destroy, so it stays true only while the screen is in
 * the foreground.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import evtalio.farsi.keyboard.myphotokeyboard.R;

public class IndicPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView back;
    Typeface typeface;
    AdView adView;
    EditText editor;
    SharedPreferences settings;
    public static IndicPreviewActivity instance;

    @Override
    public void onBackPressed() {
        AppSettings.previewVisible=false;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Finishing goes through onPause, which clears previewVisible, so this path does not
            // reset it itself.
            case R.id.back:
            finish();
            return;
            default:return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indic_preview);
        this.back=findViewById(R.id.back);
        back.setOnClickListener(this);
        adView=findViewById(R.id.adView);
        settings=getSharedPreferences("ads", Context.MODE_PRIVATE);
        // With the preference missing or false, no ad request is made and the ad view keeps its
        // layout visibility.
        if(settings.getBoolean("ads",false)){
            AdRequest adRequest = new AdRequest.Builder().build();

            adView .loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
        }
        this.editor= findViewById(R.id.Editor);
        // Set here as well as in onResume, which follows onCreate.
        AppSettings.previewVisible=true;
        // A fontStyle of 0 means the bold default typeface. Any other value loads the bundled
        // asset font.
        if (AppSettings.fontStyle==0){
            this.editor.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
        typeface = Typeface.createFromAsset(getAssets(),
                "font/font21.ttf");
            this.editor.setTypeface(typeface);}
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(this.editor.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }

    @Override
    protected void onDestroy() {
        AppSettings.previewVisible=false;
        super.onDestroy();
    }
    @Override
    protected void onStop() {
        AppSettings.previewVisible=false;
        super.onStop();
    }
    @Override
    protected void onResume() {
        // Restores the flag after onPause or onStop cleared it, for example when the user returns
        // to the screen.
        AppSettings.previewVisible=true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        AppSettings.previewVisible=false;
        super.onPause();
    }

}
