/*
 * Lists product groups, one row per group. Each row has a title and a see-all button that sends an
 * analytics screen view and opens NauActivity for that group. Rows are counted and read from the
 * list passed to the constructor. Fonts come from NauRecyclerActivity's static typefaces, and the
 * tracker held there records the hit.
 */
package com.dalrotor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.dalrotor.activity.NauActivity;
import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.model.ProductsModel;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends ArrayAdapter<ProductsModel> implements Filterable {

    private View rowView;
    private RelativeLayout seeAllBtn, courseContainer;
    private ImageView statusImage, courseImage;
    private TextView courseTitleTv;
    private TextView courseCategoryTv, courseDescriptionTv, seeAllBtnTxt;

    private DisplayImageOptions options;

    List<ProductsModel> myData;
    List<ProductsModel> mOriginalValues; // Original Values
    /**
     * The list the rows are built from; getCount and getByPosition read it as well.
     */
    List<ProductsModel> items;

    private int lastPosition = -1;

    private final Activity context;

    public ProductListAdapter(Activity context, ArrayList<ProductsModel> products) {

        super(context, R.layout.products_model, products);
        this.context = context;
        this.items = products;

    }

    /**
     * Reads from items, so positions match the rows shown.
     */
    public ProductsModel getByPosition(int position){
        return items.get(position);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a fresh row. The fields rowView and seeAllBtn are overwritten every
        // time and end up pointing at the last row built.
        rowView = inflater.inflate(R.layout.products_model, null, true);
        TextView seeAllBtnTxt = (TextView) rowView.findViewById(R.id.see_all_btn_text);
        TextView title = (TextView) rowView.findViewById(R.id.product_title);
        title.setText(items.get(pos).getProductTitle());
        title.setTypeface(NauRecyclerActivity.fontProxima);
        seeAllBtnTxt.setTypeface(NauRecyclerActivity.fontProxima);


        seeAllBtn = (RelativeLayout) rowView.findViewById(R.id.see_all_btn);
        seeAllBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The title is compared with string resources to pick the screen name. Each check
                // is independent, and if none matches, the hit is sent without a name being set
                // here.
                if (items.get(pos).getProductTitle().equals(context.getResources().getString(R.string.services))) {

                    NauRecyclerActivity.t.setScreenName("Services");

                }

                if (items.get(pos).getProductTitle().equals(context.getResources().getString(R.string.news))) {

                    NauRecyclerActivity.t.setScreenName("News");

                }

                if (items.get(pos).getProductTitle().equals(context.getResources().getString(R.string.issues))) {

                    NauRecyclerActivity.t.setScreenName("Issues");

                }

                if (items.get(pos).getProductTitle().equals(context.getResources().getString(R.string.places))) {

                    NauRecyclerActivity.t.setScreenName("Places");

                }

                if (items.get(pos).getProductTitle().equals(context.getResources().getString(R.string.events))) {

                    NauRecyclerActivity.t.setScreenName("Events");

                }

                NauRecyclerActivity.t.send(
                        new HitBuilders.AppViewBuilder()
                                .build());

                // The group title goes into the "type" extra; it is the same string that was just
                // matched for analytics.
                Intent intent = new Intent(context, NauActivity.class);

                intent.putExtra("type", items.get(pos).getProductTitle());

                context.startActivity(intent);

            }
        });


        // Walks the children of the group's product list and prints each one to standard output.
        for(int i=0; i<items.get(pos).getProductList().getChildCount(); i++){

            System.out.println("i--> " + items.get(pos).getProductList().getChildAt(i));

            if(items.get(pos).getProductList().getChildAt(i) == null){
            }
        }

        return rowView;
    }

}
