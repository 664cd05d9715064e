/*
 * Application entry point. It builds the Dagger injector in initDependencies. On creation it
 * initialises Room, starts the transaction monitoring service with timeout and interval extras,
 * schedules cache cleanup, and configures logging. Logging is configured last, so the earlier
 * steps run before the Timber logger is installed.
 */
package hu.valnerio.sender

import android.content.Intent
import android.os.Build
import app.logging.Loggers
import app.logging.config.LogConfig
import app.logging.timber.TIMBER
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import hu.valnerio.sender.di.AppResourceProvider
import hu.valnerio.sender.di.DaggerSenderComponent
import hu.valnerio.sender.di.SenderComponent
import hu.valnerio.sender.domain.services.TransactionMonitoringService
import hu.valnerio.sender.workers.CacheCleanupWorker
import timber.log.Timber

open class SenderApplication : RainbowCakeApplication() {

    override lateinit var injector: SenderComponent

    override fun initDependencies() {
        injector = DaggerSenderComponent.builder()
            .module(AppResourceProvider(this))
            .build()
    }

    override fun onCreate() {
        super.onCreate()

        RoomInitializer(this).init()

        val serviceIntent = Intent(this, TransactionMonitoringService::class.java).apply {
            // Both extras are Int milliseconds: 3,600,000 for TIMEOUT and 60,000 for INTERVAL.
            putExtra("TIMEOUT", 60 * 60 * 1000)  // 1 hour
            putExtra("INTERVAL", 60 * 1000)      // 1 minute
        }

        // From API 26 on, background startService is restricted, so the foreground variant is
        // used; the service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }

        CacheCleanupWorker.schedule()

        // Because this runs after Room, the service and the worker are set up, any logMessage
        // calls during those steps still go to LogConfig's default logger.
        configureLogging()
    }

    private fun configureLogging() {
        Timber.plant(Timber.DebugTree())
        // Clears the verbose flag, so LogConfig.isVerbose reports false from here on.
        LogConfig.setCrashReporting(false)
        LogConfig.setLogger(Loggers.instance.TIMBER)
        // Enabled only after the Timber logger is installed, so isDebuggable turns true only once
        // a real logger is set.
        LogConfig.setLoggingEnabled(true)
    }
}
