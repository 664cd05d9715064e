package app.logging

/** The logging settings that the app sets at start. */
interface Config {
    fun setLogger(logger: Logger)
    fun isDebuggable(): Boolean
    fun setLoggingEnabled(enabled: Boolean)
    fun setCrashReporting(enabled: Boolean)
}

/** A production setup logs nothing: messages go out only while logging is on. */
fun isProd(config: Config): Boolean = !config.isDebuggable()
