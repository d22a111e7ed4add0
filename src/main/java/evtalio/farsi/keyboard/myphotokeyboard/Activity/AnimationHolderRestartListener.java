package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

/**
 * On end, restarts the holder's animated view with the animation held by source, so the two
 * listeners can chain animations in a loop.
 */
public final class AnimationHolderRestartListener implements Animation.AnimationListener {

    final AppListAdapter.AppViewHolder holder;

    final Animation source;

    AnimationHolderRestartListener(AppListAdapter.AppViewHolder holder, Animation source) {
        this.holder = holder;
        this.source = source;
    }

    /**
     * The argument check runs first, so a null animation fails before the view is touched.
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
