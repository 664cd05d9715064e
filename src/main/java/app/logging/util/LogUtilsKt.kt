/*
 * Turns a throwable's stack trace into a string, and sends messages to LogConfig's current logger
 * unless isProd reports production.
 */
package app.logging.util

import app.logging.config.LogConfig
import app.logging.isProd
import java.io.PrintWriter
import java.io.StringWriter

fun stackTraceString(e: Throwable): String {
    return formatStackTrace(e)
}

private fun formatStackTrace(e: Throwable): String {
    val writer = StringWriter(256)
    val printWriter = PrintWriter(writer, false)
    e.printStackTrace(printWriter)
    // Pushes any buffered PrintWriter output into the StringWriter before it is read.
    printWriter.flush()
    return writer.toString()
}

internal fun logMessage(tag: String, message: String) {
    // When isProd(LogConfig) is true, nothing reaches the logger.
    if (isProd(LogConfig)) return
    LogConfig.getLogger().log(tag, message)
}
