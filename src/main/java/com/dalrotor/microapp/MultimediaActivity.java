/*
 * Shows multimedia entries (albums, books, audio and vintage items) in a grid whose column count
 * depends on device size and orientation, with a VideoView that starts hidden. onCreate builds an
 * adapter over the empty dataArrayAllData, passes both to MultimediaService.GetMultimedia, and
 * opens a filter menu from the toolbar. setData appends all four categories to a list and shuffles
 * it. filterData rebuilds the grid from fullData with only the chosen categories. Both static
 * methods reach the screen through the static grid, progressBar and context fields, so they need
 * onCreate to have run first.
 */
package com.dalrotor.microapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This class is implemented to display the multimedia items as albums, books, audios and vintage items
 */
public class MultimediaActivity extends AppCompatActivity {
    public static Context context;
    private MultimediaCardsAdapter adapter;
    public static GridView grid;
    /**
     * Read by filterData as the source for every category, so it must hold data before a filter is
     * applied.
     */
    static DataModel.Multimedia fullData;
    public VideoView videoView;
    public ArrayList<DataModel> dataArrayAllData = new ArrayList<>();
    public static ProgressBar progressBar;
    public MediaController mediaController;
    public static TextView test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multimedia);
        context = this;
        MultimediaService mt = new MultimediaService();

        videoView = (VideoView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        grid = (GridView) findViewById(R.id.list);

        // The adapter wraps the list while it is still empty; cards appear once entries are added
        // and notifyDataSetChanged is called.
        adapter = new MultimediaCardsAdapter(this, dataArrayAllData, videoView);
        overridePendingTransition(R.anim.flip_right_in, R.anim.fade_out); // entry transition

        // Tablets, as flagged by CongressoActivity.tabletSize, get 4 columns in landscape and 3 in
        // portrait; phones get 2 in either orientation.
        if (CongressoActivity.tabletSize) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                grid.setNumColumns(4);
            }
            else {
                grid.setNumColumns(3);
            }
        }
        else {
            grid.setNumColumns(2);
        }
        mt.GetMultimedia(context, dataArrayAllData, adapter);
        grid.setAdapter(adapter);

        // Puts the video surface above the window so it draws over the grid when shown; it stays
        // hidden until made visible.
        videoView.setZOrderMediaOverlay(true);
        videoView.setZOrderOnTop(true);

        videoView.setVisibility(View.GONE);
        mediaController = new MediaController(context);

        // The four labels offered by the filter menu; they must match the strings filterData
        // checks exactly, or choosing one selects nothing.
        final ArrayList<String> arrayFilter = new ArrayList<>();
        arrayFilter.add("Albuns");
        arrayFilter.add("Livros");
        arrayFilter.add("Hinos & Discursos");
        arrayFilter.add("Vintage");


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        //this method will display the filter options provided to the Multimedia screen.
        TextView filter = (TextView) findViewById(R.id.filter);
        filter.setTypeface(DalroTorApplication.getFontPSD(context));

        filter.setText(context.getResources().getString(R.string.tool));
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OptionsMenu.showItemOptionsMenu((Activity) context, arrayFilter, adapter, videoView);
            }
        });
    }
    //adds all multimedia items to the list in random order and refreshes the adapter
    public static void setData(DataModel.Multimedia multimediaList, ArrayList<DataModel> dataArrayAllData, MultimediaCardsAdapter adapter, String... option) {
        progressBar.setVisibility(View.VISIBLE);
        // Appends to the list it is given rather than replacing it, so running it twice on the
        // same list holds every entry twice.
        for(DataModel obj:multimediaList.getDataModelList().getAlbums()) {
            dataArrayAllData.add(obj);
        }
        for(DataModel obj:multimediaList.getDataModelList().getBooks()) {
            dataArrayAllData.add(obj);
        }
        for(DataModel obj:multimediaList.getDataModelList().getAudio()){
            // Audio entries are reset to not playing before they are listed, so no card starts in
            // the playing state.
            obj.setPlaying(false);
            dataArrayAllData.add(obj);
        }
        for(DataModel obj:multimediaList.getDataModelList().getVintage()) {
            dataArrayAllData.add(obj);
        }
        Collections.shuffle(dataArrayAllData);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }
    //This will perform the functionality of back button present in the Toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow leaves with the same fade-in/flip-out animation pair that onBackPressed
        // uses.
        switch (item.getItemId()) {
            case android.R.id.home:
                overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out); // exit transition
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //this will perform the filter according to the selection done by the user
    public static void filterData(ArrayList<String> selectedItems, VideoView videoView) {
        // Starts from a new list, so the grid ends up with only the selected categories; for
        // example, choosing "Livros" and "Vintage" yields the books plus the vintage items,
        // shuffled.
        ArrayList<DataModel> dataArrayAllData = new ArrayList<>();
        if (selectedItems.contains("Albuns")) {
            for(DataModel obj:fullData.getDataModelList().getAlbums()) {
                dataArrayAllData.add(obj);
            }
        }
        if (selectedItems.contains("Livros")) {
            for(DataModel obj:fullData.getDataModelList().getBooks()) {
                dataArrayAllData.add(obj);
            }
        }
        if (selectedItems.contains("Hinos & Discursos")) {
            for(DataModel obj:fullData.getDataModelList().getAudio()) {
                obj.setPlaying(false);
                dataArrayAllData.add(obj);
            }
        }
        if (selectedItems.contains("Vintage")) {
            for(DataModel obj:fullData.getDataModelList().getVintage()) {
                dataArrayAllData.add(obj);
            }
        }

        // Empties the caller's selection list once it has been read.
        selectedItems.clear();
        Collections.shuffle(dataArrayAllData);
        // A new adapter replaces the grid's old one, so the adapter field set in onCreate still
        // points at the old adapter and its unfiltered list.
        grid.setAdapter(null);

        MultimediaCardsAdapter adapter = new MultimediaCardsAdapter((Activity)context, dataArrayAllData, videoView);
        grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when the activity handles orientation changes itself. Here portrait gets 3
        // columns and landscape 4 whatever the device size, unlike the 2 columns onCreate gives
        // phones.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            grid.setNumColumns(3);
        }else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            grid.setNumColumns(4);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same exit animation as the toolbar's up arrow.
        overridePendingTransition(R.anim.fade_in, R.anim.flip_right_out);
        finish();
    }
}
