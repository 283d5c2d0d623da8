package free.apps.pranks.screen.broken.softralogic.com.brokenscreen.listeners;

import android.view.View;

public interface OnScreenItemClickListener {
    /**
     * position is the adapter position, which may be RecyclerView.NO_POSITION.
     */
    public void onScreenItemClick(View view, int position);
}
