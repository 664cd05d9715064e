package app.logging

/** The loggers that LogConfig can be given; TIMBER is added by app.logging.timber. */
class Loggers private constructor() {

    class NoOpLogger private constructor() : Logger {
        override fun log(tag: String, message: String) {}

        companion object {
            val instance = NoOpLogger()
        }
    }

    companion object {
        val instance = Loggers()
    }
}
