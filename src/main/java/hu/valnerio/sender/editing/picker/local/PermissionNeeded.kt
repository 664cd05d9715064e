/*
 * State asking for storage permission; the flag marks a permanent denial.
 */
package hu.valnerio.sender.editing.picker.local

data class PermissionNeeded(val deniedPermanently: Boolean) : ViewState()
