/*
 * Hosts the main screen in Compose after checking Google Play services. onCreate stops early when
 * services are unavailable, showing the Play dialog or finishing with a toast. Otherwise it clears
 * pending notifications, initializes Maps, inflates the layout and attaches the BranchObserver.
 * New intents replace the activity intent before the Branch session is re-initialized, and each
 * resume runs the flagged deferred init and a Registry registration.
 */
package tormevan.app.features

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import app.util.dpToPx
import base.AppContent
import base.BaseActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import databinding.MainActivityBinding
import io.branch.referral.Branch
import startup.DeferredInit
import startup.FeatureFlags
import startup.Registry
import timber.log.Timber

class SecondActivity : BaseActivity() {

    companion object {
        const val INITIAL_STATE = 0
    }

    lateinit var branchObserver: BranchObserver
    lateinit var binding: MainActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is edge-to-edge before any content is
        // attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Resolvable errors show the Play services dialog; any other error closes the activity.
        when (val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)) {
            ConnectionResult.SUCCESS -> {}
            ConnectionResult.SERVICE_DISABLED,
            ConnectionResult.SERVICE_INVALID,
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED,
            ConnectionResult.SERVICE_MISSING -> {
                // Returns without setting content, so only the dialog is shown while the activity
                // stays open.
                GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 10, null)?.show()
                return
            }
            else -> {
                Exception("Google Play services not available.").let {
                    Timber.Forest.e(it)
                    FirebaseCrashlytics.getInstance().recordException(it)
                }

                Toast.makeText(this, "Google Play services not available.", Toast.LENGTH_SHORT).apply {
                    // Lifts the toast 56 dp, converted to pixels, above the bottom edge.
                    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, dpToPx(56f, this@SecondActivity).toInt())
                }.show()
                this.finish()
                return
            }
        }


        // Clears both OneSignal notifications and every other notification this app has posted.
        com.onesignal.OneSignal.clearOneSignalNotifications()
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        // Asks for the latest Maps renderer; the empty callback ignores which renderer was chosen.
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST) {}

        binding = MainActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            // branchObserver must already be assigned here; once added, its onStart starts the
            // Branch session.
            lifecycle.addObserver(branchObserver)
            it.composeView.setContent {
                AppContent()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes activity.intent return the new intent, which the observer's onStart
        // reads on later starts.
        setIntent(intent)
        branchObserver.let {
            Branch.sessionBuilder(it.activity)
                .withCallback(it.lifecycleCallback)
                .reInit()
        }
    }

    override fun onResume() {
        super.onResume()
        
        // Runs on every resume, and only when FeatureFlags.enabled is true at that moment.
        DeferredInit(lifecycleScope).takeIf { FeatureFlags.enabled }?.invoke()

        
        // Registers the refresh function again on every resume.
        Registry.register(Registry::refresh)


    }
}
