/*
 * Tests InfiniteFireOnScreenService. With overlay permission, creating the service adds one
 * overlay window whose fire animation loops and is still running two seconds later, and destroying
 * the service removes that window. Without permission the service adds no window and stops itself.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class InfiniteFireOnScreenServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void describeSound() {
        // Registers the raw sound's resource URI so the service's MediaPlayer can use it under
        // Robolectric; without it the shadow player rejects that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.sound), new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void addsLoopingFireUntilDestroyed() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<InfiniteFireOnScreenService> service =
                Robolectric.buildService(InfiniteFireOnScreenService.class).create();
        // The shadow window manager lists every view added to it, which is how overlays are
        // counted.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> overlays = windowManager.getViews();
        assertEquals(1, overlays.size());
        AnimationDrawable fire = (AnimationDrawable) overlays.get(0).findViewById(R.id.fireImg).getBackground();
        // Not one-shot, so the animation repeats instead of ending after one pass.
        assertFalse(fire.isOneShot());
        // After two seconds the fire is still running, where FireOnScreenTest expects its fire to
        // be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(fire.isRunning());

        service.destroy();
        // Destroying the service must remove its overlay view.
        assertTrue(windowManager.getViews().isEmpty());
    }

    @Test
    public void withoutOverlayPermissionStopsWithoutOverlay() {
        // This test grants no overlay permission before creating the service.
        ServiceController<InfiniteFireOnScreenService> service =
                Robolectric.buildService(InfiniteFireOnScreenService.class).create();
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windowManager.getViews().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }
}
