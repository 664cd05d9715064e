/*
 * Upload state carrying the message shown in the forced-update dialog.
 */
package hu.valnerio.sender.checkout.upload

data class MandatoryUpdateDetected(val message: String) : UploadState()
