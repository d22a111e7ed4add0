/*
 * Image-loader callback for the theme list adapter that fades a view in when its bitmap finishes
 * loading. Its body matches the other fade listener. Start, cancel and failure callbacks are
 * empty, so only a completed load starts an animation.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ApplyThemeImageFadeListenerSecond implements ImageLoadingListener {
     final IndicApplyKeypadTheme.ThemeAdapter owner;
    ApplyThemeImageFadeListenerSecond(IndicApplyKeypadTheme.ThemeAdapter adapter){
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
        // outerTheme is the Context needed by AnimationUtils to load the platform fade_in
        // resource.
        Animation anim = AnimationUtils.loadAnimation(owner.outerTheme, android.R.anim.fade_in);
        view.setAnimation(anim);
        anim.start();
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason fail) {

    }
}
