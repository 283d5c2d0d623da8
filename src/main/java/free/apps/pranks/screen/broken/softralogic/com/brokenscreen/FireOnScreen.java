/*
 * Draws a one-shot fire animation wherever the user taps or drags across the screen, and removes
 * each drawn view once its animation reaches the last frame. Touch events go through onTouchEvent
 * into a GestureDetector, whose listener turns taps and scrolls into calls to addViews with the
 * event coordinates. Each added view is kept in allViews and in frameLayout until a delayed check
 * on a Handler sees the final frame.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.gesture.GestureDetectorListener;
import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.gesture.GestureEventsListener;

import java.util.ArrayList;

public class FireOnScreen extends Activity {

    FrameLayout frameLayout;
    /**
     * Views currently in frameLayout whose animation has not yet been seen at its last frame.
     */
    ArrayList<View> allViews = new ArrayList<>();
    GestureDetector gestureDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fire_on_screen);
        frameLayout = findViewById(R.id.fireFrame);
        // Only onTap, onVerticalScroll and onHorizontalScroll react; the other gestures are
        // ignored.
        GestureDetectorListener gestureDetectorListener = new GestureDetectorListener(new GestureEventsListener() {
            @Override
            public void onTap(MotionEvent e) {
                addViews(e.getX(), e.getY());
            }

            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onLongPress() {

            }

            @Override
            public void onSwipeTop() {

            }

            @Override
            public void onSwipeBottom() {

            }

            @Override
            public void onSwipeLeft() {

            }

            @Override
            public void onSwipeRight() {

            }

            @Override
            public void onScrollRight(MotionEvent e, float distance) {

            }

            @Override
            public void onScrollLeft(MotionEvent e, float distance) {

            }

            @Override
            public void onScrollDown(MotionEvent e, float distance) {

            }

            @Override
            public void onScrollUp(MotionEvent e, float distance) {

            }

            @Override
            public void onVerticalScroll(MotionEvent e, float distance) {
                // A drag adds a new fire view at the position of each scroll event the listener
                // reports, so a swipe leaves a trail.
                addViews(e.getX(), e.getY());
            }

            @Override
            public void onHorizontalScroll(MotionEvent e, float distance) {
                addViews(e.getX(), e.getY());
            }
        }, new ViewConfiguration());
        gestureDetector = new GestureDetector(FireOnScreen.this, gestureDetectorListener);
        gestureDetector.setOnDoubleTapListener(gestureDetectorListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private void addViews(float x, float y) {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = layoutInflater.inflate(R.layout.row, null);
        final ImageView imageView = addView.findViewById(R.id.img);
        imageView.setBackgroundResource(R.drawable.animation_list);
        final AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
        // Puts the view's top-left corner 100 pixels left of and above the touch, so a tap at
        // (300, 500) places it at (200, 400).
        imageView.setX(x - 100);
        imageView.setY(y - 100);
        int[] start = new int[2];
        imageView.getLocationOnScreen(start);
        // One-shot means the animation stops on its last frame instead of looping, and that last
        // frame is what the removal checks wait for.
        animation.setOneShot(true);
        if (animation.isRunning())
            animation.stop();
        animation.start();
        if (!animation.isRunning()) {
            frameLayout.removeView(imageView);
        }
        frameLayout.addView(addView);
        allViews.add(addView);
        checkIfAnimationDone(animation, addView);
        startThread(animation);
    }

    /**
     * For each tracked view, starts another polling chain if the given animation is not yet at its
     * last frame, or removes the view if it is.
     */
    private void startThread(final AnimationDrawable anim) {
        for (final View v : allViews) {
            if (anim.getCurrent() != anim.getFrame(anim.getNumberOfFrames() - 1)) {
                checkIfAnimationDone(anim, v);
            } else {
                frameLayout.removeView(v);
                allViews.remove(v);
            }
        }
    }

    /**
     * Polls every 1400 ms by comparing the drawable's current frame with its last one. It
     * reschedules itself until they match, then removes the view from the layout and from the
     * tracking list.
     */
    private void checkIfAnimationDone(final AnimationDrawable anim, final View img) {
        int timeBetweenChecks = 1400;
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                if (anim.getCurrent() != anim.getFrame(anim.getNumberOfFrames() - 1)) {
                    checkIfAnimationDone(anim, img);
                } else {
                    frameLayout.removeView(img);
                    allViews.remove(img);

                }
            }
        }, timeBetweenChecks);
    }
}
