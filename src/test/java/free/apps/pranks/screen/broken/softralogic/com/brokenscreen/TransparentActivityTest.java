/*
 * Tests TransparentActivity's see-through layout. Only the first ACTION_DOWN is consumed; it
 * starts BrokenScreenService and finishes the activity. A move beforehand or a second down
 * afterwards is not consumed and starts nothing. The second test runs that started service with no
 * screen chosen and checks that it stops itself without adding an overlay.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    private static MotionEvent touch(int action) {
        // A fixed point at time 0; only the action matters to these checks.
        return MotionEvent.obtain(0, 0, action, 10, 10, 0);
    }

    @Test
    public void firstDownStartsOverlayAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        View layout = activity.findViewById(R.id.ll_transparent);

        // A move before any down is not consumed and starts no service.
        assertFalse(layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE)));
        assertNull(shadowOf(app).getNextStartedService());

        assertTrue(layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        assertEquals(BrokenScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The activity finishes right after starting the service.
        assertTrue(activity.isFinishing());

        // The down handling is one-shot: after the first down, a second one is ignored.
        assertFalse(layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void touchBeforeAnyPickStopsOverlayServiceWithoutOverlay() {
        Application app = RuntimeEnvironment.getApplication();
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class).setup().get();
        activity.findViewById(R.id.ll_transparent).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // No screen was picked in this test, so the service runs with nothing chosen in
        // AppSettings.
        ServiceController<BrokenScreenService> service =
                Robolectric.buildService(BrokenScreenService.class, shadowOf(app).getNextStartedService()).create();
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Only the see-through screen's own window.
        assertEquals(1, windowManager.getViews().size());
        // The service stops itself instead of showing an overlay.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }
}
