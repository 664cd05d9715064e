/*
 * Holds the acceptance flag and whether a withdrawal warning is pending.
 */
package hu.valnerio.sender.features.info.terms

data class TermsViewState(
    val accepted: Boolean = false,
    val warningDialogNeeded: Boolean = false
)
