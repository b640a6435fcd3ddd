/*
 * Wraps the FileDownloader library as a lazily created singleton that saves files under one app
 * download directory. Downloads started with download() report through one shared dispatcher,
 * which forwards each event to every EmptyDownloadListener registered through addListener.
 * downloadWithCallback instead attaches its own listener that hands the saved path, or null on
 * failure, to a ValueCallback. The listener set is guarded by the DownloadManager class lock.
 * initialize configures the library from the Application and then builds the instance, whose
 * constructor sets the default save root that every path and id lookup here resolves against.
 */
package com.fendelix.chat.module.chat.helper;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.callback.ValueCallback;
import com.fendelix.chat.util.log.LogHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;

public class DownloadManager {

    private static DownloadManager instance;
    /**
     * Static, so it is shared by the dispatcher and all callers; the LinkedHashSet notifies
     * listeners in the order they were added and ignores a second add of an equal listener.
     */
    private static HashSet<EmptyDownloadListener> listeners = new LinkedHashSet<>();
    /**
     * Installed on every task started by download(); each callback holds the class lock while
     * iterating, so addListener or removeListener on another thread waits until a fan-out
     * finishes.
     */
    private static final FileDownloadListener dispatcher = new FileDownloadListener() {
        @Override
        protected void warn(final BaseDownloadTask task) {
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        listener.warn(task);
                    }
                }
            }
        }

        @Override
        protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        listener.pending(task, soFarBytes, totalBytes);
                    }
                }
            }
        }

        @Override
        protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        listener.paused(task, soFarBytes, totalBytes);
                    }
                }
            }
        }

        @Override
        protected void error(final BaseDownloadTask task, final Throwable e) {
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        listener.error(task, e);
                    }
                }
            }
        }

        @Override
        protected void completed(final BaseDownloadTask task) {
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        listener.completed(task);
                    }
                }
            }
        }

        @Override
        protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        // Logged once per registered listener for every progress event.
                        LogHelper.debug("TTTT", "onProgress");
                        listener.progress(task, soFarBytes, totalBytes);
                    }
                }
            }
        }
    };

    /**
     * The save root is set before the library is set up, so later generateId,
     * getDefaultSaveFilePath and generateFilePath calls all resolve under getDownloadDir().
     */
    private DownloadManager() {
        FileDownloadUtils.setDefaultSaveRootPath(getDownloadDir());
        FileDownloader.setup(AppSetup.getContext());
    }

    private boolean fileExists(String fileName) {
        try {
            // A null or empty name, or any exception while checking, yields false.
            return !TextUtils.isEmpty(fileName) && new File(fileName).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isNotEmpty(Collection collections) {
        // Null and empty collections both count as empty, so the dispatcher skips iteration when
        // nobody is registered.
        return collections != null && collections.size() > 0;
    }

    /**
     * The outer test skips locking once the instance exists; the inner test stops two racing first
     * callers from each building an instance.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Pauses every running task and stops the library's foreground service, the true argument also
     * removing its notification.
     */
    public static void resetDownloader() {
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().stopForeground(true);
    }

    public static void initialize(Application application) {
        // Connections use the library's URL-connection creator; building the instance right after
        // ensures the save root is set before any download.
        FileDownloader.setupOnApplicationOnCreate(application).connectionCreator(new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator());
        getInstance();
    }

    public boolean isDownloaded(String url) {
        // The id is generated from the url and the default root directory, and the path passed is
        // getFilePath's result, which is null when no file for the url exists yet; only status -3
        // or 11 counts as downloaded.
        byte status = FileDownloader.getImpl().getStatus(FileDownloadUtils.generateId(url, FileDownloadUtils.getDefaultSaveRootPath()), getFilePath(url));
        return status == -3 || status == 11;
    }

    /**
     * Null is ignored; registered listeners receive events only for tasks started by download(),
     * not by downloadWithCallback.
     */
    public void removeListener(final EmptyDownloadListener listener) {
        if (listener != null) {
            synchronized (DownloadManager.class) {
                listeners.remove(listener);
            }
        }
    }

    public void addListener(final EmptyDownloadListener listener) {
        if (listener != null) {
            synchronized (DownloadManager.class) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Builds the path of the file name the library derives from the url inside the default root,
     * returning it only when that file is already on disk and null otherwise, including on a
     * RuntimeException.
     */
    public String getFilePath(final String url) {
        try {
            // url -> path
            String fileName = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), FileDownloadUtils.generateFileName(url));
            return (!TextUtils.isEmpty(fileName) && fileExists(fileName)) ? fileName : null;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty urls are dropped silently, and failures while creating or starting the task
     * are only printed, so callers learn of errors solely through a listener's error callback.
     */
    public void download(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            BaseDownloadTask task = FileDownloader.getImpl().create(url);
            task.setListener(dispatcher);
            // Caps progress callbacks for this task at 300 and keeps speed updates at least 400 ms
            // apart.
            task.setCallbackProgressTimes(300);
            task.setMinIntervalUpdateSpeed(400);
            // False means the path names the file itself rather than a directory, so the file
            // lands at the url's default save path under the constructor's root.
            task.setPath(FileDownloadUtils.getDefaultSaveFilePath(url), false);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike download(), the url is not checked for emptiness; the callback gets task.getPath() on
     * completion and null on an error callback or on any exception thrown while creating or
     * starting the task.
     */
    public void downloadWithCallback(String url, final ValueCallback<String> callback) {
        try {
            BaseDownloadTask task = FileDownloader.getImpl().create(url);
            task.setListener(new FileDownloadListener() {
                @Override
                protected void warn(final BaseDownloadTask task) {
                }

                @Override
                protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                }

                @Override
                protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                }

                @Override
                protected void error(final BaseDownloadTask task, final Throwable e) {
                    if (callback != null) {
                        callback.onValue(null);
                    }
                }

                @Override
                protected void completed(final BaseDownloadTask task) {
                    if (callback != null) {
                        callback.onValue(task.getPath());
                    }
                }

                @Override
                protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                }
            });
            task.setCallbackProgressTimes(300);
            task.setMinIntervalUpdateSpeed(400);
            task.setPath(FileDownloadUtils.getDefaultSaveFilePath(url), false);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onValue(null);
            }
        }
    }

    public boolean isDownloading(String url) {
        try {
            // Here the id is generated from the url and its default save file path, and no path is
            // passed to getStatus; statuses -3, -1, -2, 0, 11 and 10 give false and any other
            // status gives true.
            byte v = FileDownloader.getImpl().getStatus(FileDownloadUtils.generateId(url, FileDownloadUtils.getDefaultSaveFilePath(url)), null);
            return v != -3
                    && v != -1
                    && v != -2
                    && v != 0
                    && v != 11
                    && v != 10;
        } catch (IllegalStateException e) {
            // An IllegalStateException from the library is printed and reported as not
            // downloading.
            e.printStackTrace();
        }
        return false;
    }

    // 获取下载目录
    public String getDownloadDir() {
        // The app-specific external "download" directory is used when external storage is mounted
        // or not removable and the directory could be obtained; otherwise the result is
        // <cacheDir>/download.
        File dl = AppSetup.getContext().getExternalFilesDir("download");
        String path = ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && dl != null ? dl.getPath() : null;
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return String.format("%s/download", AppSetup.getContext().getCacheDir().getPath());
    }
}
