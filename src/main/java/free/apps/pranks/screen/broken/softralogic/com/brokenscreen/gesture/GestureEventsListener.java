/*
 * Receives gesture callbacks: single, long and double taps, swipes in four directions, and scrolls
 * reported by direction or by axis. Taps and scrolls also receive the MotionEvent, and scrolls
 * receive their distance.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen.gesture;

import android.view.MotionEvent;

public interface GestureEventsListener {

    void onTap(MotionEvent e);

    void onLongPress();

    void onDoubleTap();

    void onSwipeLeft();

    void onSwipeRight();

    void onSwipeTop();

    void onSwipeBottom();

    void onScrollUp(MotionEvent e, float distanceY);

    void onScrollDown(MotionEvent e, float distanceY);

    void onScrollRight(MotionEvent e,float distanceX);

    void onScrollLeft(MotionEvent e,float distanceX);

    void onVerticalScroll(MotionEvent e,float distanceY);

    void onHorizontalScroll(MotionEvent e,float distanceX);
}
