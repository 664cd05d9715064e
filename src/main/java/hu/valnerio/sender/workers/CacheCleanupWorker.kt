package hu.valnerio.sender.workers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/**
 * Removes the photo pickers' copies (the files right in the cache directory) that have not been
 * used for a day; a reused copy has its modified time refreshed.
 */
class CacheCleanupWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
        applicationContext.cacheDir.listFiles()
            ?.filter { it.isFile && it.lastModified() < cutoff }
            ?.forEach { it.delete() }
        return Result.success()
    }

    companion object {
        /** Runs one cleanup soon, keeping one already waiting. */
        @JvmStatic
        fun schedule() {
            WorkManager.getInstance().enqueueUniqueWork(
                "cache_cleanup",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(CacheCleanupWorker::class.java)
            )
        }
    }
}
