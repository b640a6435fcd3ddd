/*
 * Model for one row in the permission list: label and icon resource ids, the permission names the
 * row covers, and colors read from resources. isGranted is computed once, when the object is
 * built, using the application context.
 */
package com.fendelix.chat.module.permission

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.util.ResUtils
import pub.devrel.easypermissions.EasyPermissions

class PermissionStatus(
    @field:StringRes @param:StringRes val labelRes: Int,
    @field:DrawableRes @param:DrawableRes val iconRes: Int,
    permissions: Array<String>
) {
    val permissions: Array<String>

    val backgroundColor: Int = ResUtils.getColor(R.color.gray_8f)
    val textColor: Int = ResUtils.getColor(R.color.white)

    /**
     * Holds a snapshot taken at construction. Call hasPermissions again to get the current state.
     */
    var isGranted: Boolean = false

    init {
        this.permissions = permissions
        isGranted = hasPermissions(AppSetup.getContext())
    }

    fun hasPermissions(context: Context): Boolean {
        // Any exception from the check is reported as not granted.
        return try {
            EasyPermissions.hasPermissions(context, *this.permissions)
        } catch (e: Exception) {
            false
        }
    }
}
