/*
 * Holds the permission list that PermissionDialogFragment shows, as LiveData. init maps permission
 * strings to PermissionStatus entries with a label and an icon, and it keeps the input strings.
 * checkStatus compares each entry's stored isGranted with the current grant. On a mismatch it
 * rebuilds the whole list from the kept strings, and observers receive the new value.
 */
package com.fendelix.chat.module.permission

import android.Manifest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup

class PermissionModel : ViewModel() {
  var permissionStatus: MutableLiveData<List<PermissionStatus>?> = MutableLiveData<List<PermissionStatus>?>()
  private var permissions: List<String> = emptyList()
  /**
   * Only CAMERA, RECORD_AUDIO and READ_PHONE_STATE become entries, and other strings are skipped;
   * for example, [CAMERA, WRITE_CONTACTS] yields one camera entry.
   */
  private fun convert(permissions: List<String>): List<PermissionStatus> {
    // Kept so that checkStatus can rebuild the list from the same input.
    this.permissions = permissions
    val arrayList: MutableList<PermissionStatus> = ArrayList()
    for (per in permissions) {
      when (per) {
        Manifest.permission.CAMERA -> {
          val permissionVideo = PermissionStatus(
              R.string.permission_camera,
              R.drawable.ic_permission_camera, arrayOf(Manifest.permission.CAMERA)
          )
          arrayList.add(permissionVideo)
        }
        Manifest.permission.RECORD_AUDIO -> {
          val permissionRecord = PermissionStatus(
              R.string.permission_record,
              R.drawable.ic_permission_mic, arrayOf(Manifest.permission.RECORD_AUDIO)
          )
          arrayList.add(permissionRecord)
        }
        Manifest.permission.READ_PHONE_STATE -> {
          val permissionPhone = PermissionStatus(
              R.string.perrmission_phone,
              R.drawable.ic_permission_phone, arrayOf(Manifest.permission.READ_PHONE_STATE)
          )
          arrayList.add(permissionPhone)
        }
      }
    }
    return arrayList
  }

  fun init(permissions: List<String>) {
    permissionStatus.value = convert(permissions)
  }

  fun checkStatus() {
    val value = permissionStatus.value
    if (value == null || value.isEmpty()) {
      return
    }
    var change = false
    for (status in permissionStatus.value!!) {
      val curStatus = status.hasPermissions(AppSetup.getContext())
      if (curStatus != status.isGranted) {
        status.isGranted = curStatus
        change = true
      }
      // The loop stops at the first entry that changed, since the whole list is rebuilt below
      // anyway.
      if (change) {
        break
      }
    }
    if (change) {
      // Assigning a new value, rather than only changing isGranted on the old entries, is what
      // makes LiveData notify the fragment's observer.
      permissionStatus.value = convert(permissions)
    }
  }
}
