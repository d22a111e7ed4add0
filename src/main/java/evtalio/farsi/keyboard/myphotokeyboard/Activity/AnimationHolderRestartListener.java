/*
 * Animation listener that keeps a list row's image moving: whenever the animation it watches ends,
 * it starts the stored source animation on that row's image view again.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.view.animation.Animation;

public final class AnimationHolderRestartListener implements Animation.AnimationListener {

    final AppListAdapter.AppViewHolder holder;

    final Animation source;

    AnimationHolderRestartListener(AppListAdapter.AppViewHolder holder, Animation source) {
        this.holder = holder;
        this.source = source;
    }

    public void onAnimationEnd(Animation animation) {
        // The animation handed to this callback is ignored; source is restarted whichever
        // animation ended.
        this.holder.getImageView().startAnimation(this.source);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
