/*
 * Sets up process-wide services when the app starts. onCreate registers openAppObserver on the
 * process lifecycle and runs a tracker task in the process-lifecycle coroutine scope. It runs the
 * auth task only when StartupFlags.enabled is set, then starts Branch and OneSignal with their
 * handlers. The injected fields are read only after super.onCreate(). OpenScreenCoroutine copies a
 * pushed "screen" name into the tracker's DataStore.
 */
package tormevan.app

import androidx.camera.camera2.Camera2Config
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import androidx.camera.core.CameraXConfig

import com.onesignal.OneSignal

import notification.NotificationHandler

import app.di2.InjectableApplication
import app.di2.OneSignalInitCallback as NotificationOpenedHandler

import io.branch.referral.Branch

import device.DeviceIdProvider

import androidx.datastore.preferences.core.edit

import tormevan.core.OpenAppObserver

import session.SessionStore

import rider.AuthRepository

import analytics.AnalyticsTracker

import startup.AuthStartupTask
import startup.StartupFlags
import startup.StartupRunner
import startup.TrackerStartupTask

import javax.inject.Inject

import org.json.JSONObject

/**
 * Implementing CameraXConfig.Provider lets CameraX take its configuration from getCameraXConfig,
 * so no separate CameraX initialization is needed.
 */
class RiderApplication : InjectableApplication(), CameraXConfig.Provider {

    /**
     * Reading any lateinit field before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var openAppObserver: OpenAppObserver
    @Inject
    lateinit var deepLinkHandler: SessionStore
    @Inject
    lateinit var sdkSettings: AuthRepository
    @Inject
    lateinit var pushListener: AnalyticsTracker

    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    override fun onCreate() {
        super.onCreate()
        
        // Add global lifecycle observer.
        ProcessLifecycleOwner.get().lifecycle.addObserver(openAppObserver)
        // This one scope is shared by the tracker task and the notification-opened handler, so
        // their coroutines are tied to the process lifecycle.
        val processScope = ProcessLifecycleOwner.get().lifecycleScope

        StartupRunner.run(TrackerStartupTask(this, processScope, pushListener))

        val authStartupTask = AuthStartupTask(this, sdkSettings)
        // The task object is always built, but it only runs when the flag is on.
        if (StartupFlags.enabled) {
            authStartupTask.invoke()
        }

        // Initialize Branch with the application.
        Branch.getAutoInstance(this)

        // Initialize OneSignal.
        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
        // The tag is sent after setAppId so that OneSignal has an app to attach it to.
        OneSignal.sendTag("device_id", DeviceIdProvider.getDeviceId(this))
        OneSignal.setNotificationWillShowInForegroundHandler(NotificationHandler())
        OneSignal.setNotificationOpenedHandler(NotificationOpenedHandler(processScope, this))
        // setNotificationOpenedHandler also fires the callbacks for opened notifications once init is done.
        deepLinkHandler.get()
    }


    class OpenScreenCoroutine(
        private val application: RiderApplication,
        private val jsonObject: JSONObject
    ) {

        suspend operator fun invoke() {
            // getString throws JSONException when "screen" is missing, so nothing is written in
            // that case.
            val name = jsonObject.getString("screen")
            application.pushListener.dataStore.edit { preferences ->
                preferences[AnalyticsTracker.SCREEN_KEY] = name
            }
        }
    }
}
