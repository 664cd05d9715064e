/*
 * Exposes the Timber-backed logger singleton as an extension property on Loggers.
 */
package app.logging.timber

import app.logging.Logger
import app.logging.Loggers

val Loggers.TIMBER: Logger
    get() = TimberLogger
