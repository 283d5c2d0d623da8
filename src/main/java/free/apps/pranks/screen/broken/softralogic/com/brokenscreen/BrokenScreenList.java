/*
 * Shows the available broken-screen images in a two-column grid. Tapping one stores its drawable
 * id in AppSettings and restarts BrokenScreenService, which reads that id when it is created and
 * draws the image as an overlay.
 */
package free.apps.pranks.screen.broken.softralogic.com.brokenscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.adapter.BrokenScreensAdapter;
import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.listeners.OnScreenItemClickListener;
import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.models.BrokenScreenModel;
import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.settings.AppSettings;
import free.apps.pranks.screen.broken.softralogic.com.brokenscreen.utils.ScreensUtils;

import java.util.ArrayList;

public class BrokenScreenList extends Activity implements OnScreenItemClickListener {

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private BrokenScreensAdapter adapter;
    /**
     * Holds the same list the adapter was given, so a click position indexes the item the grid
     * shows.
     */
    private ArrayList<BrokenScreenModel> screensList = new ArrayList<>();
    AppSettings appSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broken_screen_list);
        appSettings = new AppSettings(this);
        recyclerView = findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new BrokenScreensAdapter(this);
        // The adapter and screensList must share this list, because positions from
        // onScreenItemClick are looked up here.
        screensList = ScreensUtils.getScreensList();
        adapter.setScreensList(screensList);
        recyclerView.setAdapter(adapter);
        adapter.setOnScreenItemClickListener(this);
    }

    @Override
    public void onScreenItemClick(View v, int position) {
        // The id must be saved before start(), since the service reads it in its onCreate.
        appSettings.setScreenResourcesId(screensList.get(position).getResourcesID());
        start();

    }

    /**
     * Stops any running instance first. The service does all its work in onCreate, so starting one
     * that is already running would leave the old image on screen.
     */
    public void start() {
        stopService(new Intent(this, BrokenScreenService.class));
        startService(new Intent(this, BrokenScreenService.class));
    }
}
