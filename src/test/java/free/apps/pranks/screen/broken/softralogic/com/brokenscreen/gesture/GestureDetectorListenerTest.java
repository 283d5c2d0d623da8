/*
 * Calls GestureDetectorListener's callbacks directly, without a GestureDetector, and logs each
 * GestureEventsListener call that comes out as a string. This checks that every tap, scroll and
 * fling yields the right events, in the right order and with the right arguments.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen.gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorListenerTest {

    /**
     * A shared log; after() clears it first, so each assertion sees only the calls made by its own
     * step.
     */
    private final List<String> calls = new ArrayList<>();

    private static MotionEvent at(float x, float y) {
        // The listener reads only the coordinates, so the action and times are fixed.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    /** Returns the callbacks that the step gave, each as its name, the event's place and the distance. */
    private List<String> after(Runnable step) {
        calls.clear();
        step.run();
        return calls;
    }

    @Test
    public void callbacksFollowTheGesture() {
        // The proxy implements every interface method by logging its name followed by its
        // arguments. A MotionEvent is written as "x,y" and anything else by toString, so
        // onScrollRight with an event at (130, 102) and -30f logs "onScrollRight 130.0,102.0
        // -30.0". Returning null suits the void methods.
        GestureEventsListener recorder = (GestureEventsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GestureEventsListener.class}, (proxy, method, args) -> {
                    String call = method.getName();
                    // Methods with no parameters receive null instead of an empty array.
                    for (Object arg : args == null ? new Object[0] : args) {
                        call += arg instanceof MotionEvent
                                ? " " + ((MotionEvent) arg).getX() + "," + ((MotionEvent) arg).getY() : " " + arg;
                    }
                    calls.add(call);
                    return null;
                });
        // At the host's density: touch slop 8 px, minimum fling velocity 50 px/s.
        GestureDetectorListener listener = new GestureDetectorListener(recorder,
                ViewConfiguration.get(RuntimeEnvironment.getApplication()));
        MotionEvent start = at(100, 100);

        assertEquals(Arrays.asList("onTap 100.0,100.0"), after(() -> listener.onSingleTapConfirmed(start)));
        assertEquals(Arrays.asList("onDoubleTap"), after(() -> listener.onDoubleTap(start)));
        assertEquals(Arrays.asList("onLongPress"), after(() -> listener.onLongPress(start)));

        // Distances are the last position minus the current one, so moving right from x 100 to 130
        // gives distanceX -30, which is reported as right.
        assertEquals(Arrays.asList("onHorizontalScroll 130.0,102.0 -30.0", "onScrollRight 130.0,102.0 -30.0"),
                after(() -> listener.onScroll(start, at(130, 102), -30, -2)));
        assertEquals(Arrays.asList("onHorizontalScroll 70.0,98.0 30.0", "onScrollLeft 70.0,98.0 30.0"),
                after(() -> listener.onScroll(start, at(70, 98), 30, 2)));
        assertEquals(Arrays.asList("onVerticalScroll 102.0,130.0 -30.0", "onScrollDown 102.0,130.0 -30.0"),
                after(() -> listener.onScroll(start, at(102, 130), -2, -30)));
        assertEquals(Arrays.asList("onVerticalScroll 98.0,70.0 30.0", "onScrollUp 98.0,70.0 30.0"),
                after(() -> listener.onScroll(start, at(98, 70), 2, 30)));

        // diffX 200 exceeds the slop of 8 and velocityX 1000 exceeds 50, so the result is a right
        // swipe. velocityY 50 is never checked because the horizontal axis dominates. The same
        // fling at 10 px/s would fail.
        assertEquals(Arrays.asList("onSwipeRight"), after(() -> listener.onFling(start, at(300, 110), 1000, 50)));
        assertEquals(Arrays.asList("onSwipeLeft"), after(() -> listener.onFling(start, at(-100, 110), -1000, 50)));
        assertEquals(Arrays.asList("onSwipeBottom"), after(() -> listener.onFling(start, at(110, 300), 50, 1000)));
        assertEquals(Arrays.asList("onSwipeTop"), after(() -> listener.onFling(start, at(110, -100), 50, -1000)));
        // Too slow, and within the touch slop: no swipe.
        assertEquals(Arrays.asList(), after(() -> listener.onFling(start, at(300, 110), 10, 0)));
        // diffX 5 is within the slop of 8, so no swipe is reported despite the velocity of 1000.
        assertEquals(Arrays.asList(), after(() -> listener.onFling(start, at(105, 100), 1000, 0)));
    }
}
