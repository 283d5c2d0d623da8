/*
 * Shows a transparent layout that waits for the first touch, then starts BrokenScreenService and
 * closes itself, so the broken-screen overlay appears over whatever is beneath.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class TransparentActivity extends Activity {

    /**
     * Set after the first press, so later events cannot start the service again before finish
     * takes effect.
     */
    boolean motion = false;
    LinearLayout llTransparent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transparent_layout);
        llTransparent = findViewById(R.id.ll_transparent);
        llTransparent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!motion && event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.i("Log", "Touch");
                    startService(new Intent(TransparentActivity.this, BrokenScreenService.class));
                    motion = true;
                    finish();
                    return true;
                }
                // Events other than that first press are not consumed.
                return false;
            }
        });


    }
}
