/*
 * Image-loader callback for the theme list adapter that fades a thumbnail in once its bitmap has
 * loaded. Start, cancel and failure callbacks do nothing, so a failed load leaves the view as it
 * was with no animation.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ApplyThemeImageFadeListener implements ImageLoadingListener {
     final IndicApplyKeypadTheme.ThemeAdapter owner;
    ApplyThemeImageFadeListener(IndicApplyKeypadTheme.ThemeAdapter adapter){
        owner=adapter;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The adapter's outerTheme field is the Context used to load the platform fade_in
        // animation.
        Animation anim = AnimationUtils.loadAnimation(owner.outerTheme, android.R.anim.fade_in);
        view.setAnimation(anim);
        anim.start();
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason fail) {

    }
}
