/*
 * Checks that FireOnScreen puts a running fire animation under the finger. A tap places it only
 * after the double-tap timeout confirms the tap, and a scroll places it at once. The tap's fire is
 * gone after two seconds.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FireOnScreenTest {

    private FireOnScreen activity;

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal. The event goes straight to the activity's
        // onTouchEvent, without view dispatch.
        activity.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private ImageView fireOfRow(FrameLayout frame, int index) {
        // Each fire is a child of the frame that holds an ImageView with id img.
        return frame.getChildAt(index).findViewById(R.id.img);
    }

    @Test
    public void tapAndScrollLeaveFireWhereTheFingerIs() {
        activity = Robolectric.buildActivity(FireOnScreen.class).setup().get();
        FrameLayout frame = activity.findViewById(R.id.fireFrame);

        touch(MotionEvent.ACTION_DOWN, 150, 250);
        touch(MotionEvent.ACTION_UP, 150, 250);
        // The tap is confirmed only after the double-tap timeout passes with no second tap; the
        // extra 10 ms is a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10));
        assertEquals(1, frame.getChildCount());
        ImageView fire = fireOfRow(frame, 0);
        // The image sits 100 px left of and above the touch: 150 - 100 = 50 and 250 - 100 = 150.
        assertEquals(50f, fire.getX(), 0f);
        assertEquals(150f, fire.getY(), 0f);
        assertTrue(((AnimationDrawable) fire.getBackground()).isRunning());

        // Two seconds later the fire has been removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, frame.getChildCount());

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 200);
        touch(MotionEvent.ACTION_UP, 100, 200);
        assertEquals(1, frame.getChildCount());
        // The fire follows the last point of the scroll: 100 - 100 = 0 and 200 - 100 = 100.
        assertEquals(0f, fireOfRow(frame, 0).getX(), 0f);
        assertEquals(100f, fireOfRow(frame, 0).getY(), 0f);
    }
}
