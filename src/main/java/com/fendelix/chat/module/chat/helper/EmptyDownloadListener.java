/*
 * A FileDownloadListener whose six callbacks all do nothing, so a subclass overrides only the
 * events it cares about. Instances registered through DownloadManager.addListener receive the
 * events that the manager's dispatcher fans out for tasks started by download().
 */
package com.fendelix.chat.module.chat.helper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class EmptyDownloadListener extends FileDownloadListener {

    @Override
    public void warn(final BaseDownloadTask task) {

    }

    @Override
    public void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {

    }

    @Override
    public void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {

    }

    @Override
    public void error(final BaseDownloadTask task, final Throwable e) {
    }

    @Override
    public void completed(final BaseDownloadTask task) {

    }

    @Override
    public void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {


    }

}
