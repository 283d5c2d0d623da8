package free.apps.pranks.screen.broken.softralogic.com.brokenscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(0, 0, action, 10, 10, 0);
    }

    @Test
    public void firstDownStartsOverlayAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        View layout = activity.findViewById(R.id.ll_transparent);

        assertFalse(layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE)));
        assertNull(shadowOf(app).getNextStartedService());

        assertTrue(layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        assertEquals(BrokenScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        assertFalse(layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
