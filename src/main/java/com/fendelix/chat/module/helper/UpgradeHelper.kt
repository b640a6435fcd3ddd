/*
 * Asks the server about an app update and sends the answer either to the in-app update SDK or to
 * an upgrade dialog. checkUpdate holds the calling activity weakly and replaces any earlier
 * request. A response with a non-empty update URL goes to handleUpdateInfo, which acts only if the
 * activity is still alive. release drops the activity and disposes the pending request.
 */
package com.fendelix.chat.module.helper

import android.app.Activity
import android.text.TextUtils
import com.fendelix.chat.app.sdks.AppUpdateSdk
import com.fendelix.chat.data.api.ApiResponseHandler
import com.fendelix.chat.data.api.InteractionApi
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.data.model.other.UpdateInfo
import com.fendelix.chat.module.upgrade.AlioUpgradeDialogActivity
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.log.LogHelper
import com.fendelix.chat.util.network.ApiClient
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference

object UpgradeHelper {
    private var activityRef: WeakReference<Activity>? = null
    private var updateDisposable: Disposable? = null

    private fun handleUpdateInfo(info: UpdateInfo) {
        // If the activity was collected or released, the update info is discarded.
        val activity = activityRef?.get() ?: return
        LogHelper.debug("UpgradeHelper", "handleUpdateInfo")
        if (!UiUtils.isActivityAlive(activity)) {
            return
        }
        // Internal updates skip the force and reminder checks entirely.
        if (info.isInternal) {
            AppUpdateSdk.checkImmediateUpdate(activity)
        } else {
            if (info.isForce) {
                AlioUpgradeDialogActivity.start(
                    activity,
                    info.isForce,
                    info.changelog,
                    info.updateUrl,
                    info.versionCode
                )
            } else if (shouldRemind(info.versionCode)) {
                AlioUpgradeDialogActivity.start(
                    activity,
                    info.isForce,
                    info.changelog,
                    info.updateUrl,
                    info.versionCode
                )
            }
        }
    }

    private fun shouldRemind(versionCode: Int): Boolean {
        // A missing set means remind, and version 42 stored as "42" suppresses the dialog.
        return ConfigPreferences.getInstance()
            .getStringSet("versions_never_remind")?.let {
                !it.contains(versionCode.toString())
            } ?: true
    }

    fun checkUpdate(activity: Activity) {
        activityRef = WeakReference(activity)
        // Disposing the previous request means only the latest call's response is handled.
        updateDisposable?.dispose()
        updateDisposable = ChatUtils.subscribeWithoutError(
            ApiClient.getRetrofit().create(InteractionApi::class.java)
                .checkUpdate("com.fendelix.chat", 0),
            {
                if (ApiResponseHandler.handleApiResponse(it)) {
                    return@subscribeWithoutError
                }
                val updateInfo = it.data
                if (updateInfo != null && !TextUtils.isEmpty(updateInfo.updateUrl)) {
                    handleUpdateInfo(updateInfo)
                } else {
                    LogHelper.debug("UpgradeHelper", "get update info empty")
                }
            }
        )
    }

    fun release() {
        activityRef = null
        updateDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
