/*
 * Fixed arrays of Android runtime permission names, grouped for permission requests;
 * permissionsWithPhoneState and allPermissions hold the same three permissions in the same order.
 */
package com.fendelix.chat.module.permission

import android.Manifest

object PermissionGroups {
    val permissionsWithPhoneState = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE
    )

    val cameraAndAudioPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    val allPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE
    )

    @JvmField
    val AUDIO_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)
    @JvmField
    val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
}
