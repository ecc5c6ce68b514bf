package com.dalrotor.model;

import android.content.Context;

import com.dalrotor.service.DownloadMagazineService;

import java.io.File;

/**
 * The local file of one issue. relPath is the part of the server file name after
 * "<magazine name>/", e.g. "2016/issue1.pdf". The file lives under the app's files directory
 * at magazines/<relPath>. While it downloads, the data goes to the same path plus PARTIAL_SUFFIX,
 * which is renamed to the final name when complete.
 */
public class Magazine {

    public static final String MAGAZINES_DIR = "magazines";
    public static final String PARTIAL_SUFFIX = ".part";

    private String relPath;
    private String title;
    private String subtitle;
    private String id;
    private String extra;
    private Context context;

    public Magazine(String relPath, String title, String subtitle, String id, String extra, Context context) {
        this.relPath = relPath;
        this.title = title;
        this.subtitle = subtitle;
        this.id = id;
        this.extra = extra;
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getRelPath() {
        return relPath;
    }

    private File getRootDir() {
        return new File(context.getFilesDir(), MAGAZINES_DIR);
    }

    /**
     * Absolute path of the file, whether or not it has been downloaded.
     */
    public String getItemPath() {
        return new File(getRootDir(), relPath).getAbsolutePath();
    }

    public String getPartialPath() {
        return getItemPath() + PARTIAL_SUFFIX;
    }

    /**
     * True once the complete file is on disk.
     */
    public boolean isDownloaded() {
        File file = new File(getItemPath());
        return file.isFile() && file.length() > 0;
    }

    /**
     * True while a download of this issue runs, or a partial file of it is on disk.
     */
    public boolean isDownloading() {
        return DownloadMagazineService.isRunning(getItemPath()) || new File(getPartialPath()).exists();
    }

    /**
     * Deletes the file and partial file, then the folders above them that are left
     * empty, up to the magazines folder.
     */
    public void clearMagazineDir() {
        File item = new File(getItemPath());
        item.delete();
        new File(getPartialPath()).delete();
        File root = getRootDir();
        File dir = item.getParentFile();
        while (dir != null && !dir.equals(root) && dir.getAbsolutePath().startsWith(root.getAbsolutePath())) {
            String[] left = dir.list();
            if (left == null || left.length > 0 || !dir.delete()) {
                break;
            }
            dir = dir.getParentFile();
        }
    }
}
