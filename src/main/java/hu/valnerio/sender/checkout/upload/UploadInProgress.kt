/*
 * Upload state holding the percentage shown by the fragment's progress bar.
 */
package hu.valnerio.sender.checkout.upload

data class UploadInProgress(val percentage: Int) : UploadState()
