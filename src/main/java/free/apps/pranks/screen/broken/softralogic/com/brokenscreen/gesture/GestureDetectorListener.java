/*
 * Translates raw gesture callbacks from Android's GestureDetector into the app's events, such as
 * taps, double taps, long presses, directional scrolls and swipes, and sends them all to the
 * single GestureEventsListener given at construction. The constructor reads the swipe thresholds
 * from ViewConfiguration once. onScroll works on per-step distances. onFling measures the whole
 * gesture from its down event.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns a GestureDetector's callbacks into GestureEventsListener's. A fling counts as a swipe
 * only when it moved past the touch slop and faster than the minimum fling velocity.
 */
public class GestureDetectorListener implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {

    private GestureEventsListener listener;
    private int touchSlop;
    private int minFlingVelocity;

    public GestureDetectorListener(GestureEventsListener listener, ViewConfiguration viewConfiguration) {
        this.listener = listener;
        // Scaled values are in pixels for the current density, so both thresholds compare directly
        // against event coordinates and fling velocities in px/s.
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true marks the down as consumed; a view that returns the detector's result
        // from onTouchEvent relies on this to keep receiving the rest of the gesture.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps are reported from onSingleTapConfirmed instead, which fires only once a double tap
        // has been ruled out.
        return false;
    }

    /**
     * distanceX and distanceY are the last position less the current one, so a positive
     * distanceX means the finger moved left.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A tie, including both distances at zero, takes the vertical branch; a zero distanceY
        // there reports onScrollDown. Example: distanceX -30, distanceY -2 gives
        // onHorizontalScroll, then onScrollRight.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            // The axis event always comes before the direction event, and both carry e2 and the
            // raw signed distance.
            listener.onHorizontalScroll(e2, distanceX);
            if (distanceX > 0) {
                listener.onScrollLeft(e2, distanceX);
            } else {
                listener.onScrollRight(e2, distanceX);
            }
        } else {
            listener.onVerticalScroll(e2, distanceY);
            if (distanceY > 0) {
                listener.onScrollUp(e2, distanceY);
            } else {
                listener.onScrollDown(e2, distanceY);
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listener.onLongPress();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With no recorded down event there is nothing to measure from, so no swipe is reported.
        if (e1 == null) {
            return false;
        }
        // The sign is the opposite of onScroll's: here a positive diffX means the finger moved
        // right.
        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();
        if (Math.abs(diffX) > Math.abs(diffY)) {
            // Only the dominant axis's velocity is checked. Both tests are strict: with a slop of
            // 8 and a minimum of 50, diffX 5 at 1000 px/s fails, and so does diffX 200 at 50 px/s.
            if (Math.abs(diffX) <= touchSlop || Math.abs(velocityX) <= minFlingVelocity) {
                return false;
            }
            if (diffX > 0) {
                listener.onSwipeRight();
            } else {
                listener.onSwipeLeft();
            }
        } else {
            if (Math.abs(diffY) <= touchSlop || Math.abs(velocityY) <= minFlingVelocity) {
                return false;
            }
            if (diffY > 0) {
                listener.onSwipeBottom();
            } else {
                listener.onSwipeTop();
            }
        }
        // True only when a swipe was reported.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listener.onTap(e);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
