/*
 * Builds and shows the two options dialogs: a multi-select one for the multimedia cards and a
 * single-choice one for the CoursesModel cards.
 */
package com.dalrotor.microapp;

import android.app.Activity;
import android.view.Window;
import android.widget.VideoView;

import com.dalrotor.adapter.IssueRecyclerAdapter;
import com.dalrotor.model.CoursesModel;

import java.util.ArrayList;

public class OptionsMenu {


    public static void showItemOptionsMenu(Activity context , ArrayList<String> options, MultimediaCardsAdapter adapter, VideoView videoView) {

        OptionsMenuModel dialog=new OptionsMenuModel(context,options,adapter,videoView);
        // The no-title feature is requested before show, because window features must be set
        // before the dialog's content exists; setCancelable lets back close either dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.show();
    }



    public static void showFilterMenu(Activity context , ArrayList<String> options, IssueRecyclerAdapter adapter , ArrayList<CoursesModel> cardsArray) {

        OptionsFilterModel dialog=new OptionsFilterModel(context,options,adapter,cardsArray);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.show();


    }

}
