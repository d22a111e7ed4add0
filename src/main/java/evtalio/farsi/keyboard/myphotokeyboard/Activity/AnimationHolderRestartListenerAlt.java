/*
 * Listener that keeps a row's image moving by chaining: each end of the watched animation starts
 * source on the holder's image view, while repeat and start do nothing.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.view.animation.Animation;

public final class AnimationHolderRestartListenerAlt implements Animation.AnimationListener {

    final AppListAdapter.AppViewHolder holder;

    final Animation source;

    AnimationHolderRestartListenerAlt(AppListAdapter.AppViewHolder holder, Animation source) {
        this.holder = holder;
        this.source = source;
    }

    public void onAnimationEnd(Animation animation) {
        // Each end starts source again, so if this listener is set on source itself the image
        // loops until its animation is cleared.
        this.holder.getImageView().startAnimation(this.source);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
