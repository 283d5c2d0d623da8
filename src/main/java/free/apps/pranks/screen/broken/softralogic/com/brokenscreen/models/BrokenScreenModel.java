package free.apps.pranks.screen.broken.softralogic.com.brokenscreen.models;

/**
 * Holds a full screen drawable id and the matching placeholder drawable id shown in the list.
 */
public class BrokenScreenModel {

    private int resurcesID;
    private int placeholderID;

    public int getResurcesID() {
        return resurcesID;
    }

    public void setResurcesID(int resurcesID) {
        this.resurcesID = resurcesID;
    }

    public int getPlaceholderID() {
        return placeholderID;
    }

    public void setPlaceholderID(int placeholderID) {
        this.placeholderID = placeholderID;
    }
}
