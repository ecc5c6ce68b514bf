package com.dalrotor.storage;

/**
 * One row of MySQLiteImages' images table.
 */
public class Images {
    public int id;
    public String url;
}
