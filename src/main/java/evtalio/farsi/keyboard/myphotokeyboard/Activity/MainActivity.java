/*
 * Shows the splash screen full screen. onCreate opens the "ads" and "list" preference files, runs
 * a zoom-out animation on the logo capped at splashDelay, and after the same delay hands control
 * to NetworkCheckTask on the main thread. Both preference getters throw when called before
 * onCreate has set their fields.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.HashMap;

import app.resources.ResourceIds;
import kotlin.jvm.internal.Intrinsics;
import evtalio.farsi.keyboard.myphotokeyboard.R;

public final class MainActivity extends AppCompatActivity {

    private final int splashDelay = 1000;

    public SharedPreferences adsPrefs;
    public SharedPreferences listPrefs;

    private HashMap<Integer, View> viewCache;

    /**
     * Cached replacement for findViewById
     */
    public View getCachedView(int viewId) {
        // The map is created on first use. A view that isn't found is stored as null, but a null
        // entry also counts as a miss, so that lookup is retried on every call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public final SharedPreferences getListPrefs() {
        if (listPrefs == null) {
            // Reading the field before onCreate sets it throws, with the field's name.
            Intrinsics.throwUninitializedPropertyAccessException("categorylist");
        }
        return listPrefs;
    }

    public final SharedPreferences getAdsPrefs() {
        if (adsPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedads");
        }
        return adsPrefs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both preference files are opened here, at the start of onCreate.
        this.adsPrefs = getSharedPreferences("ads", Context.MODE_PRIVATE);
        this.listPrefs = getSharedPreferences("list", Context.MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoomout);
        // Capped at splashDelay, so the logo animation ends as the delayed
        // runnable fires.
        animation.restrictDuration(splashDelay);

        ((ImageView) getCachedView(ResourceIds.splashlogo)).startAnimation(animation);

        // Handler() binds to the current thread's looper, here the main thread, so
        // NetworkCheckTask runs there after 1000 ms.
        new Handler().postDelayed(new NetworkCheckTask(MainActivity.this), splashDelay);
    }

}
