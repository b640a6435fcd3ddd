package com.fendelix.chat.module.chat.helper;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.callback.ValueCallback;
import com.fendelix.chat.util.log.LogHelper;
import com.liulishuo.filedownloader.u1884;
import com.liulishuo.filedownloader.u3d19.u539_2;
import com.liulishuo.filedownloader.u414b;
import com.liulishuo.filedownloader.u4199;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * Singleton over the file downloader. One shared dispatcher fans each task callback out to every
 * registered EmptyDownloadListener.
 */
public class DownloadManager {

    private static DownloadManager instance;
    /**
     * Insertion-ordered, so listeners are notified in registration order and duplicates are
     * ignored. Guarded by the class lock.
     */
    private static HashSet<EmptyDownloadListener> listeners = new LinkedHashSet<>();
    private static final u4199 dispatcher = new u4199() {
        @Override
        protected void Ώ(final u1884 task) {
            // Every dispatch holds the class lock while iterating, so addListener and
            // removeListener on other threads wait until dispatch ends.
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        listener.Ώ(task);
                    }
                }
            }
        }

        @Override
        protected void Թ(final u1884 task, final int soFarBytes, final int totalBytes) {
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        listener.Թ(task, soFarBytes, totalBytes);
                    }
                }
            }
        }

        @Override
        protected void ẁ(final u1884 task, final int soFarBytes, final int totalBytes) {
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        listener.ẁ(task, soFarBytes, totalBytes);
                    }
                }
            }
        }

        @Override
        protected void ㆎ(final u1884 task, final Throwable e) {
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        listener.ㆎ(task, e);
                    }
                }
            }
        }

        @Override
        protected void 㬖(final u1884 task) {
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        listener.㬖(task);
                    }
                }
            }
        }

        @Override
        protected void 㶡(final u1884 task, final int soFarBytes, final int totalBytes) {
            synchronized (DownloadManager.class) {
                if (isNotEmpty(listeners)) {
                    for (EmptyDownloadListener listener : listeners) {
                        LogHelper.debug("TTTT", "onProgress");
                        listener.㶡(task, soFarBytes, totalBytes);
                    }
                }
            }
        }
    };

    /**
     * Sets the downloader's default directory before initialising it with the app context.
     */
    private DownloadManager() {
        u539_2.㟍(getDownloadDir());
        u414b.㷔(AppSetup.getContext());
    }

    /**
     * Any exception from the existence check is treated as "absent".
     */
    private boolean fileExists(String fileName) {
        try {
            return !TextUtils.isEmpty(fileName) && new File(fileName).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isNotEmpty(Collection collections) {
        return collections != null && collections.size() > 0;
    }

    /**
     * Created once under the class lock. The constructor needs AppSetup's context to be available.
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

    public static void resetDownloader() {
        u414b.ㆎ().㖙();
        u414b.ㆎ().Ώ(true);
    }

    /**
     * Configures the downloader for the application, then builds the singleton so the download
     * directory gets set.
     */
    public static void initialize(Application application) {
        u414b.䆙(application).ᢄ(new com.liulishuo.filedownloader.u3b16());
        getInstance();
    }

    public boolean isDownloaded(String url) {
        // The id is derived from the url and the default directory. Only statuses -3 and 11 count
        // as downloaded.
        byte status = u414b.ㆎ().ẁ(u539_2.㒑(url, u539_2.ᣏ()), getFilePath(url));
        return status == -3 || status == 11;
    }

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
     * Returns the local path for the url only if that file already exists, else null.
     */
    public String getFilePath(final String url) {
        try {
            // url -> path
            String fileName = u539_2.䅋(u539_2.ᣏ(), u539_2.Ⰵ(url));
            return (!TextUtils.isEmpty(fileName) && fileExists(fileName)) ? fileName : null;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void download(String url) {
        // Empty urls are dropped silently.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            u1884 task = u414b.ㆎ().ᵮ(url);
            // Events go to the shared dispatcher, which forwards them to all registered listeners.
            task.ᣏ(dispatcher);
            task.㒞(300);
            task.ㆎ(400);
            task.ぼ(u539_2.䃑(url), false);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses its own listener: the callback gets the task path on completion or null on error, and
     * other events are ignored. Registered listeners are not notified, and an empty url is not
     * rejected up front.
     */
    public void downloadWithCallback(String url, final ValueCallback<String> callback) {
        try {
            u1884 task = u414b.ㆎ().ᵮ(url);
            task.ᣏ(new u4199() {
                @Override
                protected void Ώ(final u1884 task) {
                }

                @Override
                protected void Թ(final u1884 task, final int soFarBytes, final int totalBytes) {
                }

                @Override
                protected void ẁ(final u1884 task, final int soFarBytes, final int totalBytes) {
                }

                @Override
                protected void ㆎ(final u1884 task, final Throwable e) {
                    if (callback != null) {
                        callback.onValue(null);
                    }
                }

                @Override
                protected void 㬖(final u1884 task) {
                    if (callback != null) {
                        callback.onValue(task.getPath());
                    }
                }

                @Override
                protected void 㶡(final u1884 task, final int soFarBytes, final int totalBytes) {
                }
            });
            task.㒞(300);
            task.ㆎ(400);
            task.ぼ(u539_2.䃑(url), false);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDownloading(String url) {
        try {
            byte v = u414b.ㆎ().ẁ(u539_2.㒑(url, u539_2.ᣏ()), null);
            // Any status other than these six counts as in progress. An IllegalStateException
            // counts as not downloading.
            return v != -3
                    && v != -1
                    && v != -2
                    && v != 0
                    && v != 11
                    && v != 10;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    // 获取下载目录
    public String getDownloadDir() {
        // Same rule as PropResources.getDownloadPath. The external "download" dir is used when
        // storage is mounted or non-removable, otherwise the cache dir's "download" subfolder.
        File dl = AppSetup.getContext().getExternalFilesDir("download");
        String path = ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && dl != null ? dl.getPath() : null;
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return String.format("%s/download", AppSetup.getContext().getCacheDir().getPath());
    }
}
