/*
 * Forwards every touch to the list view's gestureDetector and returns its result, so the event
 * counts as consumed only when the detector handles it.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {

    final HorizontalListView listView;

    HorizontalListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return listView.gestureDetector.onTouchEvent(event);
    }

}
