/*
 * Holds two drawable resource IDs for one broken-screen choice: placeholderID is what the list
 * adapter shows, and resourcesID travels with it. Both stay 0 until they are set.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen.models;

public class BrokenScreenModel {

    private int resourcesID;
    private int placeholderID;

    public int getResourcesID() {
        return resourcesID;
    }

    public void setResourcesID(int resourcesID) {
        this.resourcesID = resourcesID;
    }

    public int getPlaceholderID() {
        return placeholderID;
    }

    public void setPlaceholderID(int placeholderID) {
        this.placeholderID = placeholderID;
    }
}
