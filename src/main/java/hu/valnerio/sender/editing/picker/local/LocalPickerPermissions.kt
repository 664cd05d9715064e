/*
 * Makes folder loading wait for the storage read permission. checkAndLoadFolders loads at once if
 * the permission is held, and otherwise requests it under REQUEST_CODE. handlePermissionResult
 * handles only that code: it loads on a grant, and otherwise reports the denial as permanent when
 * no rationale should be shown.
 */
package hu.valnerio.sender.editing.picker.local

import android.Manifest
import permissions.dispatcher.PermissionUtils

fun LocalPickerFragment.checkAndLoadFolders() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSIONS)) {
        loadFolders()
    } else {
        requestPermissions(
                PERMISSIONS,
                REQUEST_CODE
        )
    }
}

fun LocalPickerFragment.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_CODE) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            loadFolders()
        } else {
            // Without a rationale to show, the permission counts as permanently denied
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
                onPermissionDeniedPermanently()
            } else {
                onPermissionDenied()
            }
        }
    }
}

private const val REQUEST_CODE = 0
private val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
