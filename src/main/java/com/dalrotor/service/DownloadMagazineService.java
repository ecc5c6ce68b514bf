package com.dalrotor.service;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalrotor.DalroTorApplication;
import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.adapter.IssueRecyclerAdapter;
import com.dalrotor.asyncs.CannonData;
import com.dalrotor.model.Magazine;
import com.dalrotor.uecplp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Downloads an issue's PDF in the background. The file is written to the magazine's partial
 * path and renamed to its item path when complete. Progress (0..100) and the end of the download
 * are reported through the home screen's updateProgress and updateButton, which forward them to
 * the issue screen. A download is stopped by cancel(Magazine), which MagazineManager calls when
 * the issue's files are removed.
 */
public class DownloadMagazineService {

    /**
     * Running downloads by item path. Guarded by itself; the rename at the end of a download and
     * a cancel also hold it, so a cancelled download never leaves a complete file behind.
     */
    private static final HashMap<String, DownloadTask> running = new HashMap<String, DownloadTask>();

    public static void startDownload(Context context, Magazine magazine, IssueRecyclerAdapter.ListAdapterHolder view) {
        String url = getFileUrl(context, magazine);
        if (url == null) {
            // No known server file for this issue: report the end at once, so the button goes
            // back to Download.
            Toast.makeText(context, context.getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show();
            if (NauRecyclerActivity.c instanceof NauRecyclerActivity) {
                ((NauRecyclerActivity) NauRecyclerActivity.c).updateButton(view, magazine, "failed");
            }
            return;
        }
        DownloadTask task = new DownloadTask(context, magazine, view, url);
        synchronized (running) {
            if (running.containsKey(magazine.getItemPath())) {
                return;
            }
            running.put(magazine.getItemPath(), task);
        }
        // The thread pool keeps a long download from holding up the app's other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static boolean isRunning(String itemPath) {
        synchronized (running) {
            return running.containsKey(itemPath);
        }
    }

    /**
     * Stops the running download of this issue, if any, and deletes its partial file.
     */
    public static void cancel(Magazine magazine) {
        synchronized (running) {
            DownloadTask task = running.remove(magazine.getItemPath());
            if (task != null) {
                task.cancel(true);
            }
            new File(magazine.getPartialPath()).delete();
        }
    }

    /**
     * The server URL of the issue: the "filename" that the start query gave for this issue id
     * and whose part after "<magazine name>/" is the magazine's relative path.
     */
    private static String getFileUrl(Context context, Magazine magazine) {
        String marker = DalroTorApplication.getMagazineName(context) + "/";
        for (int i = 0; i < CannonData.issueFilename.size() && i < CannonData.issueId.size(); i++) {
            String file = CannonData.issueFilename.get(i);
            if (CannonData.issueId.get(i).equals(magazine.getId()) && file.endsWith(marker + magazine.getRelPath())) {
                return file;
            }
        }
        return null;
    }

    private static class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
        private final Context context;
        private final Magazine magazine;
        private final IssueRecyclerAdapter.ListAdapterHolder view;
        private final String fileUrl;

        DownloadTask(Context context, Magazine magazine, IssueRecyclerAdapter.ListAdapterHolder view, String fileUrl) {
            this.context = context;
            this.magazine = magazine;
            this.view = view;
            this.fileUrl = fileUrl;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            File partial = new File(magazine.getPartialPath());
            File item = new File(magazine.getItemPath());
            HttpURLConnection conn = null;
            try {
                partial.getParentFile().mkdirs();
                partial.createNewFile();
                conn = (HttpURLConnection) new URL(fileUrl).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                int total = conn.getContentLength();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(partial);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (isCancelled()) {
                            return false;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            int progress = (int) (done * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                publishProgress(progress);
                            }
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                synchronized (running) {
                    if (isCancelled()) {
                        return false;
                    }
                    item.delete();
                    return partial.renameTo(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // updateProgress prints the holder, so it needs one; the first bind of the issue list
            // sets it.
            if (view != null && NauRecyclerActivity.c instanceof NauRecyclerActivity) {
                ((NauRecyclerActivity) NauRecyclerActivity.c).updateProgress(view, values[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            synchronized (running) {
                if (running.get(magazine.getItemPath()) == this) {
                    running.remove(magazine.getItemPath());
                }
            }
            if (!success) {
                new File(magazine.getPartialPath()).delete();
                Toast.makeText(context, context.getString(R.string.unable_to_connect), Toast.LENGTH_SHORT).show();
            }
            // On failure too: the button then goes back to Download, as the file is not there.
            if (NauRecyclerActivity.c instanceof NauRecyclerActivity) {
                ((NauRecyclerActivity) NauRecyclerActivity.c).updateButton(view, magazine, success ? "downloaded" : "failed");
            }
        }

        @Override
        protected void onCancelled(Boolean result) {
            synchronized (running) {
                // A new download of the same issue may already be writing the partial file.
                if (!running.containsKey(magazine.getItemPath())) {
                    new File(magazine.getPartialPath()).delete();
                }
            }
        }
    }
}
