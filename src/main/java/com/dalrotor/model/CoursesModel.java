/*
 * Combines a course card view with the course's data. The constructors inflate the cards_model
 * layout into this LinearLayout and bind the title, description and subtitle text views and the
 * course image. A long set of plain fields holds course text, address, phone, fax and email
 * strings, tab strings, string lists for images and status values for callers to fill and read. No
 * method here copies data into the views or reads views back, so showing a value on the card is
 * left to the caller through the view getters.
 */
package com.dalrotor.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrotor.uecplp.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class CoursesModel extends LinearLayout {

    /**
     * Because it is static, one configuration value is shared by all cards and by all code that
     * reads CoursesModel.config, independent of any single instance.
     */
    public static ImageLoaderConfiguration config;
    private String courseId;
    private String title;
    private String subtitle;
    private String description;
    private String courseImgUrl;
    /**
     * The five tab strings are stored and returned unchanged; nothing here ties them to the list
     * fields below.
     */
    private String tabInfo;
    private String tabDetails;
    private String tabImages;
    private String tabNearbyImages;
    private String tabContacts;
    /**
     * Each list starts empty, so its getter returns a non-null list until a setter passes null.
     * Getters hand out the list itself, so a caller that adds to it changes this model's data.
     */
    private ArrayList<String> imagesArray = new ArrayList<String>();
    private ArrayList<String> nearbyImagesArray = new ArrayList<String>();
    /**
     * Titles and owners are held in lists separate from nearbyImagesArray. This class does nothing
     * to keep their sizes or indices in step, so pairing entries by index is up to whoever fills
     * them.
     */
    private ArrayList<String> nearbyImagesTitleArray = new ArrayList<String>();
    private ArrayList<String> nearbyImagesOwnerArray = new ArrayList<String>();
    /**
     * These views are bound by inflateLayout. Their setters swap only the field reference, not the
     * view shown in the layout, so a view passed to a setter is not displayed unless it is added
     * to a layout elsewhere.
     */
    private TextView courseTitleTv;
    private TextView courseSubtitleTv;
    private TextView courseDescriptionTv;
    private ImageView courseImage;
    /**
     * stateContainer, stateBar, progressBar, statusImage, courseCategoryTv and permissionImage are
     * never looked up in inflateLayout. Their getters return null until the matching setter has
     * been called.
     */
    private RelativeLayout stateContainer;
    /**
     * state, progress, hasAccess, planned, permission and status are kept as raw strings; no
     * method here parses or validates them.
     */
    private String state;
    private String progress;
    private String type;
    private RelativeLayout stateBar;
    private RelativeLayout progressBar;
    private ImageView statusImage;
    private String address;
    private String phone;
    private String fax;
    private String email;
    private String schedule;
    private String opening;
    private String close;
    private String category;
    private TextView courseCategoryTv;
    private String smallDescription;
    private String planned;
    private String permission;
    private ImageView permissionImage;
    /**
     * Defaults to 0 until setListPosition is called, so a card whose position was never set cannot
     * be told apart from one at position 0.
     */
    private int listPosition;
    private String fileName;
    private String status;
    private String hasAccess;
    /**
     * Defaults to false. The class only stores this flag and changes nothing in the view when it
     * flips.
     */
    private boolean isDownloading;
    private String publishDate;
    /**
     * Starts empty like the other lists and follows the same rule: the getter returns the live
     * list, and the setter stores the caller's list without copying.
     */
    private ArrayList<String> productTypeArray = new ArrayList<String>();
    private String url;
    private String link;
    private String endDate;

    /**
     * Cards created in code use this constructor. Both constructors end in inflateLayout, so the
     * child views exist before any getter is called.
     */
    public CoursesModel(Context context) {
        super(context);
        inflateLayout(context);
    }

    /**
     * Android's layout inflater calls this constructor when the card is declared in XML, and the
     * declared attributes are passed on to LinearLayout.
     */
    public CoursesModel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly under this
        // LinearLayout and returns this, so the lookups below search those children.
        View v = layoutInflater.inflate(R.layout.cards_model, this);
        // findViewById returns null for an id missing from cards_model, and each cast assumes the
        // view type declared in that layout.
        courseTitleTv = (TextView) v.findViewById(R.id.card_course_title);
        courseDescriptionTv = (TextView) v.findViewById(R.id.card_course_description);
        courseSubtitleTv = (TextView) v.findViewById(R.id.course_subtitle);
        courseImage = (ImageView) v.findViewById(R.id.course_img);
    }

    public String getHasAccess() {
        return hasAccess;
    }

    public void setHasAccess(String hasAccess) {
        this.hasAccess = hasAccess;
    }

    public RelativeLayout getStateBar() {
        return stateBar;
    }

    public void setStateBar(RelativeLayout stateBar) {
        this.stateBar = stateBar;
    }

    public RelativeLayout getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(RelativeLayout progressBar) {
        this.progressBar = progressBar;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCourseImgUrl() {
        return courseImgUrl;
    }

    public void setCourseImgUrl(String courseImgUrl) {
        this.courseImgUrl = courseImgUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the view bound at inflation unless setCourseTitleTv replaced the reference. This
     * class never writes title into it.
     */
    public TextView getCourseTitleTv() {
        return courseTitleTv;
    }

    public void setCourseTitleTv(TextView courseTitleTv) {
        this.courseTitleTv = courseTitleTv;
    }

    public TextView getCourseDescriptionTv() {
        return courseDescriptionTv;
    }

    public void setCourseDescriptionTv(TextView courseDescriptionTv) {
        this.courseDescriptionTv = courseDescriptionTv;
    }

    public ImageView getPermissionImage() {
        return permissionImage;
    }

    public void setPermissionImage(ImageView permissionImage) {
        this.permissionImage = permissionImage;
    }

    public TextView getCourseCategoryTv() {
        return courseCategoryTv;
    }

    public void setCourseCategoryTv(TextView courseCategoryTv) {
        this.courseCategoryTv = courseCategoryTv;
    }

    public ImageView getStatusImage() {
        return statusImage;
    }

    public void setStatusImage(ImageView statusImage) {
        this.statusImage = statusImage;
    }

    public RelativeLayout getStateContainer() {
        return stateContainer;
    }

    public void setStateContainer(RelativeLayout stateContainer) {
        this.stateContainer = stateContainer;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPlanned() {
        return planned;
    }

    public void setPlanned(String planned) {
        this.planned = planned;
    }

    public ArrayList<String> getImagesArray() {
        return imagesArray;
    }

    /**
     * Stores the caller's list, not a copy, so later changes by the caller show through
     * getImagesArray. Passing null makes the getter return null.
     */
    public void setImagesArray(ArrayList<String> imagesArray) {
        this.imagesArray = imagesArray;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSmallDescription() {
        return smallDescription;
    }

    public void setSmallDescription(String smallDescription) {
        this.smallDescription = smallDescription;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getTabInfo() {
        return tabInfo;
    }

    public void setTabInfo(String tabInfo) {
        this.tabInfo = tabInfo;
    }

    public String getTabDetails() {
        return tabDetails;
    }

    public void setTabDetails(String tabDetails) {
        this.tabDetails = tabDetails;
    }

    public String getTabImages() {
        return tabImages;
    }

    public void setTabImages(String tabImages) {
        this.tabImages = tabImages;
    }

    public String getTabNearbyImages() {
        return tabNearbyImages;
    }

    public void setTabNearbyImages(String tabNearbyImages) {
        this.tabNearbyImages = tabNearbyImages;
    }

    public String getTabContacts() {
        return tabContacts;
    }

    public void setTabContacts(String tabContacts) {
        this.tabContacts = tabContacts;
    }

    public ArrayList<String> getNearbyImagesArray() {
        return nearbyImagesArray;
    }

    public void setNearbyImagesArray(ArrayList<String> nearbyImagesArray) {
        this.nearbyImagesArray = nearbyImagesArray;
    }

    public void setCourseImage(ImageView courseImage) {
        this.courseImage = courseImage;
    }

    public ArrayList<String> getNearbyImagesTitleArray() {
        return nearbyImagesTitleArray;
    }

    public void setNearbyImagesTitleArray(ArrayList<String> nearbyImagesTitleArray) {
        this.nearbyImagesTitleArray = nearbyImagesTitleArray;
    }

    public ArrayList<String> getNearbyImagesOwnerArray() {
        return nearbyImagesOwnerArray;
    }

    public void setNearbyImagesOwnerArray(ArrayList<String> nearbyImagesOwnerArray) {
        this.nearbyImagesOwnerArray = nearbyImagesOwnerArray;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<String> getProductTypeArray() {
        return productTypeArray;
    }

    public void setProductTypeArray(ArrayList<String> productTypeArray) {
        this.productTypeArray = productTypeArray;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public TextView getCourseSubtitleTv() {
        return courseSubtitleTv;
    }

    public void setCourseSubtitleTv(TextView courseSubtitleTv) {
        this.courseSubtitleTv = courseSubtitleTv;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
