package com.dalrotor.photobooth;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrotor.uecplp.R;
import com.squareup.picasso.Picasso;

/**
 * One page of the frame pager: shows the image of frame number position of MainActivity.framesArray.
 */
public class ImageFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private int position;

    public static ImageFragment newInstance(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fullscreen_viewpager, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);

        Picasso.with(getActivity()).load(MainActivity.framesArray.get(position).getLink()).into(image);

        return view;
    }
}
