package hu.valnerio.sender

import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor

/**
 * The host's part under Robolectric, which picks this class for SenderApplication: Android starts
 * WorkManager through its manifest provider before the application; Robolectric doesn't. Each test
 * gets its own WorkManager on an in-memory database.
 */
class TestSenderApplication : SenderApplication() {
    override fun onCreate() {
        val configuration = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(this, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true)
        )
        super.onCreate()
    }
}
