/*
 * Recycler view with swipe-to-reveal rows: a horizontal drag on a row whose root is a view group
 * with two children scrolls that row left by up to the second child's width, then settles fully
 * open or closed. onInterceptTouchEvent records the touched row and takes over the gesture once it
 * turns horizontal. onTouchEvent then follows the finger and on release starts a Scroller, which
 * computeScroll applies frame by frame. A single VelocityTracker is obtained when needed and
 * recycled at the end of each gesture. Touching another row closes the previously opened one.
 * Position lookups cast the layout manager to LinearLayoutManager.
 */
package cn.lorlevo.elephant.ai.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlidableRecyclerView extends RecyclerView {
    public float downX;
    public float downY;
    /**
     * True once the current gesture has been claimed as a horizontal swipe; reset on release or
     * cancel.
     */
    public boolean isSwiping;
    public int touchSlop;
    /**
     * Width of the touched row's second child, which is the largest scrollX allowed; -1 when that
     * row cannot swipe.
     */
    public int swipeRange;
    public ViewGroup swipedView;
    public float lastX;
    public Scroller scroller;
    public VelocityTracker velocityTracker;
    public Rect hitRect;
    /**
     * Adapter position under the finger at ACTION_DOWN, or -1 when no visible child was hit.
     */
    public int touchedPosition;

    public void closeSwipedItem() {
        if (swipedView != null && swipedView.getScrollX() != 0)
            swipedView.scrollTo(0, 0);
    }

    public final void trackVelocity(MotionEvent event) {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    public int getPositionAt(int x, int y) {
        // Positions are derived as first + i: with item 10 first visible, child 2 maps to position
        // 12.
        int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Rect rect = hitRect == null ? (hitRect = new Rect()) : hitRect;
        // The scan runs from the last-drawn child downward, so where children overlap, the one
        // drawn on top wins.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE)
                continue;
            child.getHitRect(rect);
            if (rect.contains(x, y))
                return first + i;
        }
        return -1;
    }

    @Override
    public void computeScroll() {
        // Each frame moves swipedView to the scroller's current offset and invalidates to request
        // the next frame until the scroll finishes.
        if (scroller.computeScrollOffset()) {
            swipedView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any settling animation at its current offset.
                if (!scroller.isFinished())
                    scroller.abortAnimation();
                downY = y;
                downX = x;
                lastX = x;
                touchedPosition = getPositionAt(x, y);
                if (touchedPosition != -1) {
                    ViewGroup lastTouched = swipedView;
                    // Turns the adapter position back into a child index, reversing getPositionAt.
                    int targetIdx = touchedPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                    View touched = getChildAt(targetIdx);
                    swipedView = touched instanceof ViewGroup ? (ViewGroup) touched : null;
                    // Touching a different row snaps the previously opened row shut without
                    // animation.
                    if (lastTouched != null && lastTouched != swipedView && lastTouched.getScrollX() != 0)
                        lastTouched.scrollTo(0, 0);
                    ViewGroup swipeItem = swipedView;
                    swipeRange = swipeItem != null && swipeItem.getChildCount() == 2 ? swipeItem.getChildAt(1).getWidth() : -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Units of 1000 give velocities in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                // A fling faster than 600 px/s that is more horizontal than vertical, or a
                // horizontal move of at least touchSlop that exceeds the vertical one, claims the
                // gesture; returning true sends the rest of it to onTouchEvent.
                if (Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    isSwiping = true;
                    return true;
                }
                if (Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    isSwiping = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures that are not swipes get normal list handling, and any open row is closed.
        if (!isSwiping || touchedPosition == -1) {
            closeSwipedItem();
            recycleVelocityTracker();
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (swipeRange != -1) {
                    // dx is positive when the finger moves left: lastX 300 and x 290 give dx 10,
                    // which opens the row 10 px further.
                    float dx = lastX - x;
                    // A move that would end beyond swipeRange, or at 0 or below, is dropped whole
                    // rather than clamped, while lastX still advances.
                    if (swipedView.getScrollX() + dx <= swipeRange &&
                            swipedView.getScrollX() + dx > 0)
                        swipedView.scrollBy((int) dx, 0);
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swipeRange != -1) {
                    int scrollX = swipedView.getScrollX();
                    velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = velocityTracker.getXVelocity();
                    // A fling left faster than 600 px/s opens the row fully and a fling right of
                    // at least 600 px/s closes it; otherwise it settles to the nearer end, so with
                    // swipeRange 200 a scrollX of 120 opens by 80 more and 80 closes. The duration
                    // in ms equals the distance in px.
                    if (xVelocity < -600) {
                        scroller.startScroll(scrollX, 0, swipeRange - scrollX, 0, Math.abs(swipeRange - scrollX));
                    } else if (xVelocity >= 600) {
                        scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                    } else {
                        if (scrollX >= swipeRange / 2) {
                            scroller.startScroll(scrollX, 0, swipeRange - scrollX, 0, Math.abs(swipeRange - scrollX));
                        } else {
                            scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        }
                    }
                    invalidate();
                }
                // Swipe state resets after every release or cancel.
                swipeRange = -1;
                isSwiping = false;
                touchedPosition = -1;
                recycleVelocityTracker();
                break;
        }
        // Returning true keeps the rest of the swipe gesture with this view.
        return true;
    }

    public SlidableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

}
