/*
 * Covers the screen with a looping fire animation drawn over other apps, with a short vibration
 * and a sound, until the service is destroyed. onCreate sets up a window of the same size and type
 * as BrokenScreenService's, inflates the fire layout, starts the looping animation and adds the
 * view if the overlay permission allows; onDestroy removes it. Unlike BrokenScreenService, the
 * image is fixed and does not come from AppSettings.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.RelativeLayout;

import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.settings.AppSettings;

public class InfiniteFireOnScreenService extends Service {
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    ImageView imgView;
    RelativeLayout rlFire;
    View view;
    AppSettings appSettings;
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, so binding is refused.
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
        // The window is 50 pixels wider than the display and 200 pixels plus the stored navigation
        // and status bar heights taller. For a 1080x1920 display with bar heights of 126 and 63,
        // that gives 1130 by 2309.
        layoutParams.width = displayMetrics.widthPixels + 50;
        layoutParams.height = displayMetrics.heightPixels + 200 + PrefsHelper.getIntPref(getApplicationContext(), "nv_height") + PrefsHelper.getIntPref(getApplicationContext(), "statusbar_height");
        // Toast windows are used on API 19 to 22, and system alert windows on other levels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Touches and key input pass through to the apps below, so the fire only covers the screen
        // visually.
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        windowManager = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fire, null);
        imgView = view.findViewById(R.id.fireImg);
        imgView.setBackgroundResource(R.drawable.animation_list_infinite);
        final AnimationDrawable animation = (AnimationDrawable) imgView.getBackground();
        // Not one-shot, so the frames loop until the view is removed in onDestroy.
        animation.setOneShot(false);
        animation.start();
        // Without the draw-over-apps permission addView would throw, so the service stops instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        windowManager.addView(view, layoutParams);
        ((Vibrator) this.getSystemService(VIBRATOR_SERVICE)).vibrate(100);
        // The player releases itself once the sound finishes playing.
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
        // Removes the single view added in onCreate, if the permission let it be added.
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }
        super.onDestroy();
    }
}
