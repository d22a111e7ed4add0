package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.view.animation.Animation;

/**
 * On end, restarts the holder's animated view with the animation held by source, so the two
 * listeners can chain animations in a loop.
 */
public final class AnimationHolderRestartListener implements Animation.AnimationListener {

    final AppListAdapter.ViewHolder holder;

    final c.c.a.c_2 source;

    AnimationHolderRestartListener(AppListAdapter.ViewHolder holder, c.c.a.c_2 source) {
        this.holder = holder;
        this.source = source;
    }

    /**
     * The argument check runs first, so a null animation fails before the view is touched.
     */
    public void onAnimationEnd(Animation arg0) {
        c.c.a.b_2.b(arg0, "arg0");
        this.holder.getAnimatedView().startAnimation((Animation)this.source.a);
    }

    public void onAnimationRepeat(Animation arg0) {
        c.c.a.b_2.b(arg0, "arg0");
    }

    public void onAnimationStart(Animation arg0) {
        c.c.a.b_2.b(arg0, "arg0");
    }

}
