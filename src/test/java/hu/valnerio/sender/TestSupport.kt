package hu.valnerio.sender

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import hu.valnerio.sender.domain.services.TransactionMonitoringService
import hu.valnerio.sender.injection.resources.PreferenceStore
import hu.valnerio.sender.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.ParameterizedType
import stubs.backend.Backend

/** Shared by the tests: starting the app as a user does, and waiting for its background work. */
object TestSupport {

    val app: SenderApplication get() = RuntimeEnvironment.getApplication() as SenderApplication

    /** The backend stand-in on this machine, started once; the sender.api.url setting points the app at it. */
    val backend: Backend by lazy { Backend().also { System.setProperty("sender.api.url", it.start()) } }

    /** Marks the terms accepted and the onboarding done, as after a user's first start. */
    fun pastFirstStart() {
        PreferenceStore(app).apply {
            lastAcceptedTermsVersion = Int.MAX_VALUE
            isOnboardingCompleted = true
        }
    }

    /**
     * The host's part: Robolectric binds a service only to the binder a test registers; this
     * registers the app's own monitoring service, created as Android would.
     */
    fun registerMonitoringService(): TransactionMonitoringService {
        val service = Robolectric.buildService(TransactionMonitoringService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TransactionMonitoringService::class.java), service.onBind(null)
        )
        return service
    }

    /** Launches MainActivity (optionally with an intent) and waits until its first screen is up. */
    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        System.setProperty("sender.api.url", backend.baseUrl)
        // The host's part: a device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        registerMonitoringService()
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        // The host's part: this device reports OpenGL ES 2.0, which the editor's GPUImage asks for.
        listOf(app, controller.get()).forEach {
            shadowOf(it.getSystemService(ActivityManager::class.java))
                .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        }
        controller.setup()
        waitUntil { controller.get().navHost.currentFragment() != null }
        return controller
    }

    /** Works on the app's database file directly, as a test's own view of what the app stored. */
    fun <T> db(block: (SQLiteDatabase) -> T): T = SQLiteDatabase.openDatabase(
        app.getDatabasePath("sender-db").path, null, SQLiteDatabase.OPEN_READWRITE
    ).use(block)

    /** The first column of the first row of a query, as a number. */
    fun query(sql: String): Long = db { d -> d.rawQuery(sql, null).use { it.moveToFirst(); it.getLong(0) } }

    /** Runs the main looper and gives background threads time until the condition holds. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(10)
        }
    }

    /** Lets pending main-thread and background work settle. */
    fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The app's own object of type T, as its DI graph builds it for the screens. */
    inline fun <reified T> graph(): T {
        val component = app.injector
        val field = component.javaClass.declaredFields.first {
            (it.genericType as? ParameterizedType)?.actualTypeArguments?.firstOrNull() == T::class.java ||
                runCatching { it.type.getMethod("get").returnType == T::class.java }.getOrDefault(false)
        }
        field.isAccessible = true
        val provider = field.get(component)
        return provider.javaClass.getMethod("get").invoke(provider) as T
    }

    val MainActivity.top: Fragment? get() = navHost.currentFragment()
}
