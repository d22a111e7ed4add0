package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.view.animation.Animation;

/**
 * Same behaviour as AnimationHolderRestartListener: on end it starts source's animation on the
 * holder's view, letting a pair of animations alternate.
 */
public final class AnimationHolderRestartListenerAlt implements Animation.AnimationListener {

    final AppListAdapter.ViewHolder holder;

    final c.c.a.c_2 source;

    AnimationHolderRestartListenerAlt(AppListAdapter.ViewHolder holder, c.c.a.c_2 source) {
        this.holder = holder;
        this.source = source;
    }

    /**
     * Argument is checked for null before restarting, matching the other listener.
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
