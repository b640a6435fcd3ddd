/*
 * Receives each upload's outcome per source Uri: URL, error message or progress fraction.
 */
package com.fendelix.chat.app.sdks.upload;

import android.net.Uri;

public interface UploadListener {
    void onSuccess(Uri target, String url);

    void onFailure(Uri target, String errorMsg);

    void onProgress(Uri target, double progress);
}
