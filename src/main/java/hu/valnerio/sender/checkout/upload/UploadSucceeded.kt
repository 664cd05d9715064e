/*
 * Shown after a successful upload while payment is still required.
 */
package hu.valnerio.sender.checkout.upload

object UploadSucceeded : UploadState()
