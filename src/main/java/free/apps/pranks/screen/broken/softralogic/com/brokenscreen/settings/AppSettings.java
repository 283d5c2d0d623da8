/*
 * Stores a single int, the chosen screen resource ID, in a private SharedPreferences file. The
 * constructor creates one editor, and every write reuses it.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

    private static final String PREFS_NAME = "broken_screen_settings";
    private static final String SCREEN_RESOURCES_ID = "resourceID";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    public AppSettings(Context context) {
        this.context = context;

        prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    public void setScreenResourcesId(int resourcesId) {
        editor.putInt(SCREEN_RESOURCES_ID, resourcesId);
        // commit writes synchronously, so the value is on disk before this method returns.
        editor.commit();
    }

    public int getScreenResourcesId() {
        // Returns -1 when no screen has been saved yet.
        return prefs.getInt(SCREEN_RESOURCES_ID, -1);
    }

}
