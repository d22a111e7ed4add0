package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks once when the view is pressed, again after the initial interval and then every normal
 * interval until the finger lifts. Intervals are in milliseconds and are meant to be positive.
 */
public class RepeatTouchListener implements View.OnTouchListener {

    /**
     * Handler on the main looper, so repeated clicks run on the UI thread whichever thread created
     * the listener.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialInterval;
    private final int normalInterval;
    private final View.OnClickListener clickListener;
    private View touchedView;

    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            if (touchedView == null) {
                return;
            }
            // The next repeat is posted before the click runs, so repeats stay about
            // normalInterval apart however long the click takes.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(touchedView);
        }
    };

    public RepeatTouchListener(int initialInterval, int normalInterval,
            View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Drops a chain left from a touch that never got an up event, so two chains never
                // run at once.
                handler.removeCallbacks(repeater);
                touchedView = view;
                view.setPressed(true);
                handler.postDelayed(repeater, initialInterval);
                clickListener.onClick(view);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Stops the repeats; the pending click, if any, is dropped.
                handler.removeCallbacks(repeater);
                if (touchedView != null) {
                    touchedView.setPressed(false);
                }
                touchedView = null;
                break;
        }
        // Always consuming the event means the view's own click and long-press handling never
        // runs; onTouch alone produces the clicks.
        return true;
    }
}
