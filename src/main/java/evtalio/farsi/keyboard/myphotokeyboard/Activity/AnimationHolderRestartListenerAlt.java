package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same behaviour as AnimationHolderRestartListener: on end it starts source's animation on the
 * holder's view, letting a pair of animations alternate.
 */
public final class AnimationHolderRestartListenerAlt implements Animation.AnimationListener {

    final AppListAdapter.AppViewHolder holder;

    final Animation source;

    AnimationHolderRestartListenerAlt(AppListAdapter.AppViewHolder holder, Animation source) {
        this.holder = holder;
        this.source = source;
    }

    /**
     * Argument is checked for null before restarting, matching the other listener.
     */
    public void onAnimationEnd(Animation arg0) {
        Intrinsics.checkParameterIsNotNull(arg0, "arg0");
        this.holder.getImageView().startAnimation(this.source);
    }

    public void onAnimationRepeat(Animation arg0) {
        Intrinsics.checkParameterIsNotNull(arg0, "arg0");
    }

    public void onAnimationStart(Animation arg0) {
        Intrinsics.checkParameterIsNotNull(arg0, "arg0");
    }

}
