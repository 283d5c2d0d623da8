/*
 * Robolectric tests for the screen-picking list and the overlay service it drives. They check that
 * the grid shows four placeholders, that clicking an item stores the matching full-size image in
 * AppSettings, and that BrokenScreenService then adds a single system-alert overlay larger than
 * the display. Robolectric only records service starts and stops, so pick() replays them by hand;
 * overlays() and shownId() inspect the result through the shadow window manager. Further cases
 * cover a missing overlay permission and an adapter with no click listener.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.adapter.BrokenScreensAdapter;
import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.settings.AppSettings;

import java.util.ArrayList;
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
public class BrokenScreenListTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);

    @Before
    public void grantOverlayAndDescribeSound() {
        // Granted for every test; the permission test overrides this afterwards.
        ShadowSettings.setCanDrawOverlays(true);
        // The host's setting: Robolectric's MediaPlayer plays only media that it is told of.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.sound), new ShadowMediaPlayer.MediaInfo());
    }

    private RecyclerView launchList() {
        // setup() takes the activity through create, start and resume, so the RecyclerView has
        // laid out the children the tests read by index.
        BrokenScreenList list = Robolectric.buildActivity(BrokenScreenList.class).setup().get();
        return list.findViewById(R.id.recyclerView);
    }

    /** The overlay windows, leaving out the activity's own window. */
    private List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // The activity's own window has a different type, so filtering on TYPE_SYSTEM_ALERT
            // keeps only the service's overlays.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private int shownId(View overlay) {
        // The overlay's picture is identified by the resource id its background drawable was
        // created from.
        return shadowOf(overlay.findViewById(R.id.brokenwindow).getBackground()).getCreatedFromResId();
    }

    /** Clicks an item as the user would, then lets the host stop and start the service as asked. */
    private ServiceController<BrokenScreenService> pick(RecyclerView grid, int position,
                                                        ServiceController<BrokenScreenService> running) {
        grid.getChildAt(position).performClick();
        // Each click must first request a stop of the service; getNextStoppedService consumes that
        // recorded stop.
        assertEquals(BrokenScreenService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying the previous instance is what keeps the overlay count at one after a second
        // pick.
        if (running != null) {
            running.destroy();
        }
        // Building from the recorded start intent gives the service the same intent it would get
        // on a device; create() is where it adds the overlay.
        return Robolectric.buildService(BrokenScreenService.class, shadowOf(app).getNextStartedService()).create();
    }

    @Test
    public void showsFourPlaceholdersInTwoColumns() {
        RecyclerView grid = launchList();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int[] placeholders = {R.drawable.crack_screen_type1, R.drawable.crack_screen_type2,
                R.drawable.crack_screen_type3, R.drawable.crack_screen_type4};
        // All four items must be laid out on the host screen for this count to match.
        assertEquals(placeholders.length, grid.getChildCount());
        for (int i = 0; i < placeholders.length; i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.screenImageView);
            assertEquals(placeholders[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void pickShowsThatScreenAsOneOverlay() {
        // Bar heights the overlay height includes. The values differ, so each term shows up
        // separately in the sum below.
        app.getSharedPreferences("__", 0).edit().putInt("nv_height", 48).putInt("statusbar_height", 24).commit();
        RecyclerView grid = launchList();

        // Position 1 is the second item, so its full-size image is crack_screen_type2_screen.
        ServiceController<BrokenScreenService> first = pick(grid, 1, null);
        assertEquals(R.drawable.crack_screen_type2_screen, new AppSettings(app).getScreenResourcesId());
        assertEquals(1, overlays().size());
        assertEquals(R.drawable.crack_screen_type2_screen, shownId(overlays().get(0)));
        DisplayMetrics display = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(display);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlays().get(0).getLayoutParams();
        // The overlay is 50 px wider than the display; on a 320 px wide display, for example, it
        // is 370.
        assertEquals(display.widthPixels + 50, params.width);
        // For example, a 470 px tall display gives 470 + 200 + 48 + 24 = 742.
        assertEquals(display.heightPixels + 200 + 48 + 24, params.height);
        // Picking also vibrates for 100 ms.
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // A second pick replaces the shown screen instead of adding a second overlay.
        pick(grid, 3, first);
        assertEquals(1, overlays().size());
        assertEquals(R.drawable.crack_screen_type4_screen, shownId(overlays().get(0)));
    }

    @Test
    public void overlayWithoutStoredBarsIsOnly200pxTaller() {
        // Stored directly, and no bar heights are stored, so only the fixed 200 px is added.
        new AppSettings(app).setScreenResourcesId(R.drawable.crack_screen_type1_screen);
        Robolectric.buildService(BrokenScreenService.class).create();
        DisplayMetrics display = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(display);
        assertEquals(display.heightPixels + 200, overlays().get(0).getLayoutParams().height);
    }

    @Test
    public void pickWithoutOverlayPermissionStopsWithoutOverlay() {
        // Overrides the grant made in the @Before method.
        ShadowSettings.setCanDrawOverlays(false);
        ServiceController<BrokenScreenService> service = pick(launchList(), 0, null);
        assertTrue(overlays().isEmpty());
        // The service stops itself instead of adding an overlay.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void clickWithoutListenerIsIgnored() {
        // No click listener is set on this adapter, so a click must not start any service.
        BrokenScreensAdapter adapter = new BrokenScreensAdapter(app);
        BrokenScreensAdapter.ScreenViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        holder.itemView.performClick();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
