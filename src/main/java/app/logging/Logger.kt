package app.logging

import app.logging.util.logMessage

/** Writes a message under a tag. Logger.log(message) goes through LogConfig's logger. */
interface Logger {
    fun log(tag: String, message: String)

    companion object {
        private const val TAG = "Sender"

        fun log(message: String) = logMessage(TAG, message)
    }
}
