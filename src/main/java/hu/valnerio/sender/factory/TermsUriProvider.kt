/*
 * Reads the terms document uri from the repository on each access, so it may be null.
 */
package hu.valnerio.sender.factory

import android.net.Uri
import hu.valnerio.sender.data.db.SenderRepository

class TermsUriProvider(
    private val dataSource: SenderRepository
) {
    val termsUri: Uri? get() = dataSource.termsUri
}
