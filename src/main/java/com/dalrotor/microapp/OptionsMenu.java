package com.dalrotor.microapp;

import android.app.Activity;
import android.view.Window;
import android.widget.VideoView;

import com.dalrotor.adapter.IssueRecyclerAdapter;
import com.dalrotor.model.CoursesModel;

import java.util.ArrayList;

public class OptionsMenu {


    public static void showItemOptionsMenu(Activity context , ArrayList<String> imgUrls, MultimediaCardsAdapter adapter, VideoView videoView) {

        OptionsMenuModel cdd=new OptionsMenuModel(context,imgUrls,adapter,videoView);
        cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cdd.setCancelable(true);
        cdd.show();
    }



    public static void showFilterMenu(Activity context , ArrayList<String> imgUrls, IssueRecyclerAdapter adapter , ArrayList<CoursesModel> cardsArray) {

        OptionsFilterModel cdd=new OptionsFilterModel(context,imgUrls,adapter,cardsArray);
        cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cdd.setCancelable(true);
        cdd.show();


    }

}
