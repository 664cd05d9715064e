/*
 * Upload state that makes the fragment show its error view and retry button.
 */
package hu.valnerio.sender.checkout.upload

object UploadErrorState : UploadState()
