/*
 * Puts a full-screen image over all other apps, with a short vibration and a sound, and removes it
 * when the service is destroyed. All the work happens in onCreate: it sizes an overlay window from
 * the display metrics and the stored bar heights, inflates the layout, and sets the image whose id
 * AppSettings holds. It then adds the view through the WindowManager if the overlay permission
 * allows. onDestroy undoes the addView, so restarting the service (stop, then start) is how a new
 * image is shown.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.settings.AppSettings;

public class BrokenScreenService extends Service {

    private static final String TAG = BrokenScreenService.class.getName();
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    ImageView imgView;
    View view;
    AppSettings appSettings;
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, not bound, and returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appSettings = new AppSettings(this);
        layoutParams = new WindowManager.LayoutParams();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Oversizes the window so it covers the edges and the bars. On a 1080x1920 display with
        // stored bar heights of 126 and 63, the window is 1130 by 1920+200+126+63 = 2309 pixels;
        // absent keys add 0.
        layoutParams.width = displayMetrics.widthPixels + 50;
        layoutParams.height = displayMetrics.heightPixels + 200 + PrefsHelper.getIntPref(getApplicationContext(), "nv_height") + PrefsHelper.getIntPref(getApplicationContext(), "statusbar_height");
        // API 19 to 22 use a toast window, and other levels use the system alert type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touchable, so keys and touches pass through to the apps underneath
        // while the image is shown.
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        windowManager = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.brokenwindow, null);
        imgView = view.findViewById(R.id.brokenwindow);
        // Shows the id saved by BrokenScreenList. Until one is stored the id is -1, which names no
        // drawable, so the service stops without an overlay.
        if (appSettings.getScreenResourcesId() == -1) {
            stopSelf();
            return;
        }
        imgView.setBackgroundResource(appSettings.getScreenResourcesId());
        // Without the draw-over-apps permission addView would throw, so the service stops instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        windowManager.addView(view, layoutParams);
        ((Vibrator) this.getSystemService(VIBRATOR_SERVICE)).vibrate(100);
        // The player frees itself when the sound ends, and nothing else holds a reference to it.
        final MediaPlayer mp = MediaPlayer.create(this, R.raw.sound);
        mp.start();
        mp.setVolume(5, 5);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {

                mp.reset();
                mp.release();
            }
        });
    }

    /**
     * Reports this context as not restricted.
     */
    public boolean isRestricted() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Removes the view added in onCreate. Each created service adds at most one view; one that
        // stopped early added none.
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }
        super.onDestroy();
    }
}
