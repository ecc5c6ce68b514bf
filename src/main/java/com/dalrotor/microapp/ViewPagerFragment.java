/*
 * Shows one image from a list of image URLs as a page, scales it by its shape, and opens the
 * full-screen pager on a tap. The position and the list are kept in the fragment's arguments and
 * read back in onCreateView, so a fragment recreated through the empty constructor shows the same
 * image.
 */
package com.dalrotor.microapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ViewPagerFragment extends Fragment {
    private int position;
    private ArrayList<String> dataObjs;
    private Context context;

    /**
     * The system calls this constructor to recreate the fragment; its state then comes only from
     * the saved arguments.
     */
    public ViewPagerFragment() {

    }

    public ViewPagerFragment(Context context, int position, ArrayList<String> dataObjs) {
        this.position = position;
        this.dataObjs = dataObjs;
        this.context = context;
        // Kept in the arguments too, which the system hands back to the empty constructor's
        // fragment when it restores the screen.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putStringArrayList("imgList", dataObjs);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_viewpager_model, container, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // Overwrites the fields with the argument values, which are the only values a recreated
        // fragment has.
        position = getArguments().getInt("position");
        dataObjs = getArguments().getStringArrayList("imgList");
        try {

            ImageLoader.getInstance().displayImage(dataObjs.get(position), imageView, DalroTorApplication.options, new SimpleImageLoadingListener() {


                @Override
                public void onLoadingComplete(String imageUri, View viewImg, Bitmap loadedImage) {
                    int width = loadedImage.getWidth();
                    int height = loadedImage.getHeight();
                    // Portrait images are shown whole, and everything else fills the view and is
                    // cropped: 600x800 gets FIT_CENTER, while 800x600 or a square 500x500 gets
                    // CENTER_CROP.
                    if (height > width) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list under "imgList" and this page's index under
                    // "position".
                    Intent photos = new Intent(getActivity(), FullScreenViewPager.class);
                    photos.putStringArrayListExtra("imgList",dataObjs);
                    photos.putExtra("position", position);
                    startActivity(photos);

                }
            });
        } catch (Exception e) {

        }

        return view;
    }



}
