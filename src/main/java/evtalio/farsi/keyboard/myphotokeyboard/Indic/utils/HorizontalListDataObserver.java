/*
 * Relays adapter notifications to a HorizontalListView: each change or invalidation marks the data
 * as not yet notified, cancels touch state, and requests a redraw and relayout.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {

    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // A change flags new data for the next layout; onInvalidated calls reset instead of
        // setting this flag.
        listView.dataChanged = true;
        listView.dataNotified = false;
        listView.clearTouchState();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.dataNotified = false;
        listView.clearTouchState();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }

}
