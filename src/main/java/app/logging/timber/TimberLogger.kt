/*
 * Forwards each log call to Timber at debug level under the given tag.
 */
package app.logging.timber

import app.logging.Logger
import timber.log.Timber

internal object TimberLogger : Logger {
    override fun log(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }
}
