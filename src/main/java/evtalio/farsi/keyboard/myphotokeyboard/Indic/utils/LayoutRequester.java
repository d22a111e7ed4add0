/*
 * Runnable that asks the given HorizontalListView for a new layout pass, for posting to run later.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

class LayoutRequester implements Runnable {

    final HorizontalListView listView;

    LayoutRequester(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
