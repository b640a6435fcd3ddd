/*
 * Prompts the user, at most once, to turn app notifications back on, and opens the system settings
 * when they tap the button. showIfNeeded chains three early returns, on a stored count, a one-shot
 * flag and the live notification permission. It sets the flag before showing the dialog. The
 * button tries the app notification settings screen, falls back to the app details screen, and
 * then dismisses.
 */
package com.fendelix.chat.module.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.databinding.DialogNotifySettingBinding

class NotifySettingDialog(context: Context?) : BaseDialog(context) {
    private lateinit var binding: DialogNotifySettingBinding

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        binding = DialogNotifySettingBinding.inflate(layoutInflater, viewGroup, false)
        // The first intent sets the platform package and channel extras along with the
        // "app_package" and "app_uid" keys, all on one intent.
        binding.open.setOnClickListener {
            try {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", context.applicationInfo.uid)
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
                context.startActivity(intent)
            } catch (ex: Exception) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            }
            // Dismissal follows either branch, so the dialog closes once a settings screen has
            // been launched.
            dismiss()
        }
        return binding.root
    }

    override fun shouldClearBackground(): Boolean {
        return true
    }

    override fun isCancelable(): Boolean {
        return true
    }

    companion object {
        /**
         * With a stored count of 2 the call returns at once, and at 3 or more it goes on; it also
         * stops if the flag is already true or notifications are enabled.
         */
        fun showIfNeeded(context: Context) {
            val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            if (ConfigPreferences.getInstance().getInt("home_create_times") < 3) {
                return
            }
            if (ConfigPreferences.getInstance().getBoolean("show_notify_dialog")) {
                return
            }
            if (isEnabled) {
                return
            }
            // The flag is stored before show(), so later calls through this method return early
            // whether or not the user acts on the dialog.
            ConfigPreferences.getInstance().putBoolean("show_notify_dialog", true)
            NotifySettingDialog(context).show()
        }
    }
}
