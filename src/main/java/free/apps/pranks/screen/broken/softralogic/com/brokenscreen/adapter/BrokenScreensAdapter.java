/*
 * Binds a list of BrokenScreenModel items to a RecyclerView and shows each item's placeholder
 * drawable in its ImageView. Item taps go to a registered OnScreenItemClickListener along with the
 * adapter position. The list starts empty and is replaced through setScreensList. The holder reads
 * the listener field on every click, so the listener can be set before or after the views are
 * created.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.R;
import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.listeners.OnScreenItemClickListener;
import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.models.BrokenScreenModel;

import java.util.ArrayList;

public class BrokenScreensAdapter extends RecyclerView.Adapter<BrokenScreensAdapter.ScreenViewHolder> {

    private ArrayList<BrokenScreenModel> screensList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnScreenItemClickListener listener;
    private View view;
    private ScreenViewHolder holder;

    public void setScreensList(ArrayList<BrokenScreenModel> screensList) {
        this.screensList = screensList;
        // The new list must not be null, because its size is read here and again on every
        // getItemCount call.
        notifyItemRangeChanged(0, this.screensList.size());
    }

    public void setOnScreenItemClickListener(OnScreenItemClickListener listener) {
        this.listener = listener;
    }

    public BrokenScreensAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ScreenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = inflater.inflate(R.layout.screen_item_layout, parent, false);
        holder = new ScreenViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ScreenViewHolder holder, int position) {
        BrokenScreenModel screen = screensList.get(position);
        // Only the placeholder drawable is shown in the list; resourcesID is carried in the model
        // but not used here.
        holder.img.setImageResource(screen.getPlaceholderID());
    }

    @Override
    public int getItemCount() {
        return screensList.size();
    }

    public class ScreenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView img;

        public ScreenViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.screenImageView);
            // The whole item view is clickable, not just the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is registered are ignored.
            if (listener != null) {
                listener.onScreenItemClick(v, getAdapterPosition());
            }
        }
    }
}
