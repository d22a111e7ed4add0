package evtalio.farsi.keyboard.myphotokeyboard.Indic.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its items out in one row and scrolls sideways; the keyboard's suggestion strip.
 * Items keep the width they measure to and get the full height of the list.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /** Set by the data observer: rebuild the children at the current offset on the next layout. */
    boolean dataChanged = false;
    /** True once the children were rebuilt for the latest data change. */
    boolean dataNotified = false;
    final GestureDetector gestureDetector;

    private final HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);
    private final HorizontalListTouchListener touchListener = new HorizontalListTouchListener(this);
    private final LayoutRequester layoutRequester = new LayoutRequester(this);
    /**
     * Off-screen views go back to the adapter as convertView; poll hands out null when the queue
     * is empty.
     */
    private final Queue<View> recycledViews = new LinkedList<View>();
    private final Scroller scroller;
    private ListAdapter adapter;
    /** Adapter positions just outside the children on the left and on the right. */
    private int leftViewIndex = -1;
    private int rightViewIndex = 0;
    /** Scroll offset that is laid out now, the one asked for, and the largest one. */
    private int currentX;
    private int nextX;
    /**
     * MAX_VALUE means the end is not known yet, so scrolling is not capped until the last item has
     * been laid out.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of the first child, relative to the list. */
    private int displayOffset = 0;

    /**
     * Only the XML constructor exists, so the list can only be created from a layout.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Observes the new adapter instead of the previous one and starts again at the first item.
     */
    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            // Unregistering first stops the old adapter's changes from rebuilding this list.
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Views from the old adapter must not reach the new one as convertView.
        recycledViews.clear();
        reset();
        invalidate();
        requestLayout();
    }

    /** No item is ever selected. */
    @Override
    public View getSelectedView() {
        return null;
    }

    /** Selection is not supported; the call is ignored. */
    @Override
    public void setSelection(int position) {
    }

    /**
     * Back to the first item: drops the children and forgets the scroll offset.
     */
    void reset() {
        // -1 and 0 mean no item lies to the left and item 0 is the next one added on the right.
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        dataChanged = false;
        // The InLayout variant does not request another layout, so reset can run inside onLayout.
        removeAllViewsInLayout();
    }

    /**
     * Stops a running fling and releases the pressed state, so a data change is not scrolled or
     * clicked by a gesture that began on the old items.
     */
    void clearTouchState() {
        scroller.forceFinished(true);
        setPressed(false);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }

    /** Every touch goes to the gesture detector as well as to the children. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // onTouch is evaluated before the ||, so the gesture detector sees every event, even
        // events a child already handled.
        return touchListener.onTouch(this, ev) || handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Rebuild every child for the new data, keeping the scroll offset.
            int oldX = currentX;
            reset();
            // reset zeroes nextX, so the saved offset is put back after the reset.
            nextX = oldX;
            dataNotified = true;
        }
        // While a fling runs, its position overrides any offset set by onScroll.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Forcing the fling to finish at either end stops it from posting further layouts.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        // Until the last item is placed, maxX is MAX_VALUE, so only the left clamp can apply.
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the children move; for example, currentX 100 and nextX 60 give dx 40,
        // which shifts them right, toward the first item.
        int dx = currentX - nextX;
        // The order matters. Removing first lets fillList reuse the removed views, and
        // positionItems must run last so it sees the final children and offset.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (currentX > maxX) {
            // Shorter data left the offset past the end: scroll back in a later pass.
            nextX = maxX;
            post(layoutRequester);
        } else if (!scroller.isFinished()) {
            // The next fling step is laid out after this pass ends.
            post(layoutRequester);
        }
    }

    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // By default an item is as wide as its content and as tall as the list.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Passing true stops the add from requesting another layout while this one runs.
        addViewInLayout(child, viewPos, params, true);
        // A fixed positive width is used exactly; otherwise the item measures to its content with
        // no width limit.
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Every item is forced to the list's own height.
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        // The right side is filled first. With no children, the left pass then starts from the
        // first child that was just added.
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Edges are tested after the move by dx, because positionItems shifts everything by dx
        // later. A width of 0 adds no items.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // The last item is in place, so the farthest scroll offset is known.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // displayOffset stays at the new first child's left edge; dx is added later, in
            // positionItems.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    /** Children that the move takes out of sight go to the recycle queue. */
    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child is removed only when its right edge is at or left of 0 after the move.
        while (child != null && child.getRight() + dx <= 0) {
            // The next child becomes the first, so the left edge moves right by the removed width.
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            // displayOffset tracks only the left side, so removing from the right leaves it alone.
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        // dx is added here exactly once, after the removals and fills have adjusted the offset.
        displayOffset += dx;
        int left = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            // Children sit edge to edge from displayOffset; for example, offset -30 with widths
            // 100 and 80 gives -30..70 and 70..150.
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling where it is.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, which moves toward later items;
            // the clamping happens in onLayout.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because a leftward swipe has negative velocity but must
            // raise the offset; the scroller keeps the result within 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            requestLayout();
            return true;
        }

        /** A tap clicks the child under it with its adapter position and id. */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect rect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    // leftViewIndex is the item just off the left edge, so with leftViewIndex 3,
                    // child 0 is position 4.
                    int position = leftViewIndex + 1 + i;
                    performItemClick(child, position, adapter.getItemId(position));
                    return true;
                }
            }
            return false;
        }
    }
}
