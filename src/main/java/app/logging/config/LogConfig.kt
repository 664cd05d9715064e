/*
 * Holds process-wide logging settings in one singleton: the active Logger, an enabled flag that
 * isDebuggable reports, and a verbose flag written by setCrashReporting. Each setter overwrites
 * its field, and each reader returns the last value set.
 */
package app.logging.config

import app.logging.Config
import app.logging.Logger
import app.logging.Loggers

object LogConfig : Config {

    /**
     * Stays in use until setLogger replaces it, so getLogger never returns null.
     */
    private var logger: Logger = Loggers.NoOpLogger.instance
    private var enabled: Boolean = false

    /**
     * Starts true, so isVerbose reports true before setCrashReporting is ever called.
     */
    private var verbose: Boolean = true

    override fun setLogger(logger: Logger) {
        this.logger = logger
    }

    override fun isDebuggable(): Boolean {
        return enabled
    }

    override fun setLoggingEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Writes the verbose flag; isVerbose reads it back.
     */
    override fun setCrashReporting(enabled: Boolean) {
        this.verbose = enabled
    }


    val isVerbose: Boolean
        get() {
            return verbose
        }

    fun getLogger(): Logger {
        return logger
    }

}
