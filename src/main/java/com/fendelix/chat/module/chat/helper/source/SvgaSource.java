/*
 * Serves the prop's svgaUrl in the handler chain. It asks the DownloadManager singleton about that
 * URL's state and looks for a local file ending in "svga" under its download path.
 */
package com.fendelix.chat.module.chat.helper.source;

import android.text.TextUtils;

import com.fendelix.chat.data.model.chat.VPBProp;
import com.fendelix.chat.module.chat.helper.DownloadManager;
import com.fendelix.chat.module.chat.helper.SourceType;
import com.fendelix.chat.util.ChatUtils;

import java.io.File;

public class SvgaSource extends PropSourceHandler {

    /**
     * True when DownloadManager reports svgaUrl as downloaded, which ends canDownload at this
     * handler.
     */
    @Override
    public boolean shouldDownload(VPBProp prop) {
        return !TextUtils.isEmpty(prop.svgaUrl) && DownloadManager.getInstance().isDownloaded(prop.svgaUrl);
    }

    @Override
    public SourceType getSourceType() {
        return SourceType.SVGA;
    }

    @Override
    public boolean hasSourceUrl(VPBProp prop) {
        if (prop == null) return false;
        return !TextUtils.isEmpty(prop.svgaUrl);
    }

    /**
     * True while DownloadManager reports svgaUrl as downloading, which ends isReady at this
     * handler.
     */
    @Override
    public boolean isCached(VPBProp prop) {
        return !TextUtils.isEmpty(prop.svgaUrl) && DownloadManager.getInstance().isDownloading(prop.svgaUrl);
    }

    /**
     * Null for an inactive prop, so getSourceUrl moves on to the next handler.
     */
    @Override
    public String getActiveUrl(VPBProp prop) {
        return hasSourceUrl(prop) && prop.isActive ? prop.svgaUrl : null;
    }

    /**
     * Prop is not null-checked here; the base class calls this only after hasSourceUrl returned
     * true. The path is returned only if the found file exists, otherwise null lets the chain
     * continue.
     */
    @Override
    public String getLocalPath(VPBProp prop) {
        String path = ChatUtils.findFileBySuffix(DownloadManager.getInstance().getFilePath(prop.svgaUrl), "svga");
        if (TextUtils.isEmpty(path)) return null;
        File file = new File(path);
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
