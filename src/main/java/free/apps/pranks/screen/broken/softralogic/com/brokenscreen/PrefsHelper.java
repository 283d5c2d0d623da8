/*
 * Reads integers from the private preferences file "__". A missing key yields 0, so callers can
 * add the result straight into sizes.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static int getIntPref(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("__", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(key)) {
            return 0;
        }
        return sharedPreferences.getInt(key, 0);
    }
}
