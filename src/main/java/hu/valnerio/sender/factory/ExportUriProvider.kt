package hu.valnerio.sender.factory

import android.net.Uri
import hu.valnerio.sender.data.db.SenderRepository

class ExportUriProvider(
    private val dataSource: SenderRepository
) {
    /**
     * Read from dataSource on every access.
     */
    val shareUri: Uri? get() = dataSource.termsUri
}
