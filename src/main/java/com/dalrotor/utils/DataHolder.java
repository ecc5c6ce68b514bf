/*
 * Static fields shared across the whole process, so any class can set them and any other can read
 * them.
 */
package com.dalrotor.utils;

public class DataHolder {
    public static String type;
    public static String title;
    public static String description;
    public static String newsImgUrl;
    public static String date;
    public static String link;
    public static Boolean gcm = false;

    public static Boolean fromNotification;
    public static String id;
    public static String productId;
    public static String productType;

    /**
     * gcm goes back to false rather than null, so unboxing it after a reset does not throw, unlike
     * fromNotification.
     */
    public static void resetAll(){
        type = null;
        title = null;
        description = null;
        newsImgUrl = null;
        date = null;
        link = null;
        gcm = false;

        fromNotification = null;
        id = null;
        productId = null;
        productType = null;
    }
}
