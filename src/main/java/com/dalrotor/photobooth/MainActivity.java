package com.dalrotor.photobooth;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.dalrotor.asyncs.CannonData;
import com.dalrotor.model.CoursesModel;
import com.dalrotor.uecplp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo booth: one frame per active photo booth of CannonData, shown large in a pager and small in
 * a list below it. The frame on the pager is the selected one; tapping a frame in the list moves
 * the pager to it and loads its image into frameBitmap.
 */
public class MainActivity extends AppCompatActivity {

    public static List<Frame> framesArray = new ArrayList<Frame>();
    public static ViewPager viewPager;
    public static RecyclerView myList;
    public static Bitmap frameBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photobooth);
        getSupportActionBar().setTitle(R.string.photo_booth);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        framesArray = new ArrayList<Frame>();
        for (CoursesModel booth : CannonData.photoboothArray) {
            Frame frame = new Frame();
            frame.setPhotobooth_frame_id(booth.getCourseId());
            frame.setLink(booth.getCourseImgUrl());
            framesArray.add(frame);
        }
        if (!framesArray.isEmpty()) {
            framesArray.get(0).setSelected(true);
        }

        myList = (RecyclerView) findViewById(R.id.frames_list);
        myList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final RecyclerAdapter adapter = new RecyclerAdapter(this, framesArray);
        myList.setAdapter(adapter);

        viewPager = (ViewPager) findViewById(R.id.frames_pager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), framesArray));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < framesArray.size(); i++) {
                    framesArray.get(i).setSelected(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
