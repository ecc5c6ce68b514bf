/*
 * Inflates the products_model layout into this LinearLayout as a titled product section with a
 * child list container and a see-all button, all reached through getters. Construction applies
 * NauRecyclerActivity.fontProxima to the title and the see-all label. It also builds image options
 * that cache in memory but not on disk; this class holds those options for callers and loads no
 * images itself.
 */
package com.dalrotor.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ProductsModel extends LinearLayout {

    private DisplayImageOptions options;
    private int listPosition;
    /**
     * Stored apart from productTitleTv, so setting it does not change the text shown on screen.
     */
    private String productTitle;
    private LinearLayout productList;
    private TextView productTitleTv;
    private RelativeLayout seeAllBtn;
    /**
     * Not looked up in inflateLayout, so getScrollView returns null until setScrollView is called.
     */
    private HorizontalScrollView scrollView;
    private TextView seeAllBtnTxt;

    public ProductsModel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateLayout(context);
    }

    public ProductsModel(Context context) {
        super(context);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.products_model, this);

        productTitleTv = (TextView) v.findViewById(R.id.product_title);
        // The static font is read once here, so each section keeps the value it had at
        // construction. Later changes to it do not reach sections already built.
        productTitleTv.setTypeface(NauRecyclerActivity.fontProxima);
        seeAllBtnTxt = (TextView) v.findViewById(R.id.see_all_btn_text);
        seeAllBtnTxt.setTypeface(NauRecyclerActivity.fontProxima);
        // Images loaded with these options are kept in the memory cache only, so they are fetched
        // again once the memory cache drops them.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(false).build();
        productList = (LinearLayout) v.findViewById(R.id.product_list);
        seeAllBtn = (RelativeLayout) v.findViewById(R.id.see_all_btn);
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayImageOptions options) {
        this.options = options;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public TextView getProductTitleTv() {
        return productTitleTv;
    }

    public void setProductTitleTv(TextView productTitleTv) {
        this.productTitleTv = productTitleTv;
    }

    public RelativeLayout getSeeAllBtn() {
        return seeAllBtn;
    }

    public void setSeeAllBtn(RelativeLayout seeAllBtn) {
        this.seeAllBtn = seeAllBtn;
    }

    public LinearLayout getProductList() {
        return productList;
    }

    public void setProductList(LinearLayout productList) {
        this.productList = productList;
    }

    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
