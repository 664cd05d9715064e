/*
 * Starting upload state; rendering it makes the fragment begin uploading.
 */
package hu.valnerio.sender.checkout.upload

object UploadInitial : UploadState()
