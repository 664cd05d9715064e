/*
 * Base of the upload screen states the view model sets.
 */
package hu.valnerio.sender.checkout.upload

sealed class UploadState
