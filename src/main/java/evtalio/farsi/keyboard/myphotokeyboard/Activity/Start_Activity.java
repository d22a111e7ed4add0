/*
 * Launch screen with a start button, an app grid and ads. onCreate asks for runtime permissions on
 * Android 6.0 and up, creates the interstitial and starts loading it, then wires the grid and
 * button. Only when the stored "ads" flag is true does it fetch the app list through Volley and
 * load the banner. Start opens IndicStartingActivity and shows the interstitial only if it has
 * loaded, and back opens Back_Activity.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import evtalio.farsi.keyboard.myphotokeyboard.R;

public class Start_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and outlives the activity; onCreate empties it
     * each time this screen is created.
     */
    public static ArrayList<String> items = new ArrayList<>();
    /**
     * Public because StartAppListResponseListener sets its adapter once the app list arrives.
     */
    public RecyclerView appGrid;
    ImageView startButton;
    AdView bannerAdView;
    private InterstitialAd interstitialAd;
    private SharedPreferences prefs;
    private boolean adsEnabled = false;

    private void loadAppList() {
        // The URL is the applist string resource with the sheet query appended;
        // StartAppListResponseListener handles the reply and StartAppListErrorListener handles
        // failures.
        String appListApi = getApplication().getString(R.string.applist)+"YOUR_SPREADSHEET_ID&sheet=Sheet1";
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, appListApi, null,
                new StartAppListResponseListener(this), new StartAppListErrorListener(this)));
    }

    private void setupViews() {
        appGrid = findViewById(R.id.recyclerView);
        appGrid.setLayoutManager(new GridLayoutManager(this, 3));
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(this);
    }

    /**
     * Package-private so StartInterstitialAdListener can start a reload; interstitialAd must
     * already be set by createInterstitialAd, or this throws NullPointerException.
     */
    final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new StartInterstitialAdListener(this));
        return interstitialAd;
    }

    private void showInterstitialAd() {
        // Skips the ad when it is not created or not yet loaded, so a click never waits for an ad
        // to load.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close this screen; it opens Back_Activity on top
        // of it.
        Intent intent = new Intent(this,Back_Activity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                startActivity(new Intent(this, IndicStartingActivity.class));
                showInterstitialAd();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runtime permission checks exist only from API 23; older versions grant manifest
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    ) {
                // If any single check fails, every permission in this array is requested together
                // under request code 10, including ones already granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 10);
            }
        }
        // The interstitial has to exist before loadInterstitialAd runs, since that method calls
        // loadAd on it.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        items.clear();
        setupViews();

        // The flag defaults to false, so the app list and banner load only once true has been
        // stored under "ads".
        prefs = getSharedPreferences("ads", MODE_PRIVATE);

        if (prefs.getBoolean("ads", false)) {
            loadAppList();

            // Looked up only on this branch, so bannerAdView stays null when ads are off.
            bannerAdView = findViewById(R.id.adView);

            final AdRequest adRequest = new AdRequest.Builder().build();

            bannerAdView.loadAd(adRequest);
        }
    }

}
