/*
 * Builds the screen choices from two parallel drawable arrays. Each full screen image is paired
 * with the placeholder at the same index.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen.utils;

import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.R;
import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.models.BrokenScreenModel;

import java.util.ArrayList;

public class ScreensUtils {

    //Add screen images here
    private static int[] screenResources = new int[]{
            R.drawable.crack_screen_type1_screen,
            R.drawable.crack_screen_type2_screen,
            R.drawable.crack_screen_type3_screen,
            R.drawable.crack_screen_type4_screen};

    /**
     * Must keep the same length and order as screenResources. getScreensList indexes into it by
     * position, so a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private static int[] screenPlaceholderResources = new int[]{
            R.drawable.crack_screen_type1,
            R.drawable.crack_screen_type2,
            R.drawable.crack_screen_type3,
            R.drawable.crack_screen_type4};

    /**
     * Returns a new list on each call, with one entry per element of screenResources in array
     * order. For example, entry 0 pairs crack_screen_type1_screen with crack_screen_type1.
     */
    public static ArrayList<BrokenScreenModel> getScreensList() {
        ArrayList<BrokenScreenModel> screensList = new ArrayList<>();
        int i = 0;
        for (int id : screenResources) {
            BrokenScreenModel screen = new BrokenScreenModel();
            screen.setResourcesID(id);
            screen.setPlaceholderID(screenPlaceholderResources[i]);
            screensList.add(screen);
            i++;
        }
        return screensList;
    }

}
