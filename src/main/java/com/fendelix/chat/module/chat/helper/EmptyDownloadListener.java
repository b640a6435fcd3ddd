package com.fendelix.chat.module.chat.helper;

import com.liulishuo.filedownloader.u1884;
import com.liulishuo.filedownloader.u4199;

/**
 * No-op base class for listeners registered with DownloadManager. Subclasses override only the
 * callbacks they need, and every other callback does nothing.
 */
public class EmptyDownloadListener extends u4199 {

    @Override
    public void Ώ(final u1884 task) {

    }

    @Override
    public void Թ(final u1884 task, final int soFarBytes, final int totalBytes) {

    }

    @Override
    public void ẁ(final u1884 task, final int soFarBytes, final int totalBytes) {

    }

    @Override
    public void ㆎ(final u1884 task, final Throwable e) {
    }

    @Override
    public void 㬖(final u1884 task) {

    }

    @Override
    public void 㶡(final u1884 task, final int soFarBytes, final int totalBytes) {


    }

}
