/*
 * Ties fused location updates to a lifecycle owner. onStart requests updates, onResume requests
 * them again or first checks availability, and onStop removes the callback and cancels the pending
 * re-check. Every fix goes through handleLocation, which publishes it to the location StateFlow
 * and the event flow. Each callback result also marks location available, clears the error and
 * flags a fix younger than 20 seconds as fresh. A 20-second countdown clears that flag and, while
 * started, checks availability again; context and scope must be assigned before onStart and before
 * the first result.
 */
package tormevan.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.widget.Toast

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.common.api.ApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import location.LocationObserver

import permissions.hasPermission

import ui.toPx

abstract class LocationObserverBase : LocationObserver, DefaultLifecycleObserver {

    companion object {
        /**
         * Timber's tag applies only to the next log call, so each call re-tags before logging.
         */
        @JvmStatic
        fun getLogger() = Timber.Forest.apply { tag("LocationObserver") }
    }

    /**
     * When false, startLocationUpdates and startLocationIfAvailable return at once.
     */
    private val enabled = true

    private val stopOnStop = true

    /**
     * null until an availability check or a location result sets it.
     */
    internal val _locationAvailable = MutableStateFlow<Boolean?>(null)
    final override val locationAvailable: StateFlow<Boolean?> =
        _locationAvailable.asStateFlow()

    private val _freshLocation = MutableStateFlow(false)
    val freshLocation: StateFlow<Boolean> =
        _freshLocation.asStateFlow()

    private val _location = MutableStateFlow<Location?>(null)
    val location: StateFlow<Location?> =
        _location.asStateFlow()

    private val _error = MutableStateFlow<Throwable?>(null)
    val error: StateFlow<Throwable?> =
        _error.asStateFlow()
    val locationSettingsResolution = MutableStateFlow<android.app.PendingIntent?>(null)

    /**
     * No replay, so new collectors get only later fixes; one buffered slot with DROP_OLDEST lets
     * tryEmit always succeed, keeping only the newest undelivered fix.
     */
    private val locationEvents = MutableSharedFlow<Location>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val locationEventFlow: SharedFlow<Location> =
        locationEvents.asSharedFlow()

    /**
     * Created on first use from context, so context must be assigned before any start or stop
     * call.
     */
    private val fusedClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * High-accuracy request with a 1000 ms interval.
     */
    private val locationRequest =
        LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            1000L,
        ).build()

    // The length of time that location data is considered fresh.
    private val freshnessSeconds =
        20L

    final override fun onCreate(owner: LifecycleOwner) {
    }

    var started = false

    /**
     * started is set first so the freshness countdown knows updates are wanted.
     */
    final override fun onStart(owner: LifecycleOwner) {
        started = true
        startLocationUpdates(owner.lifecycleScope)
    }

    /**
     * Runs after onStart, so on a normal start updates may be requested twice with the same
     * callback.
     */
    final override fun onResume(owner: LifecycleOwner) {
        startLocationIfAvailable(owner.lifecycleScope)
    }

    final override fun onPause(owner: LifecycleOwner) {
    }

    /**
     * collectJob is left running, so freshLocation still turns false after its delay, but with
     * started false no new check follows.
     */
    final override fun onStop(owner: LifecycleOwner) {
        started = false

        if (stopOnStop) {
            fusedClient.removeLocationUpdates(locationCallback)
        }

        // Cancel the pending location request.
        freshnessJob?.cancel()
    }

    final override fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * Dispatcher used to build the scopes for collectJob and freshnessJob; those launches still
     * run on Dispatchers.Main.
     */
    lateinit var scope: CoroutineDispatcher

    lateinit var context: Context

    var toast: Toast? = null

    /**
     * collectJob is the 20-second freshness countdown; freshnessJob is the availability re-check
     * it launches.
     */
    var collectJob: Job? = null
    var freshnessJob: Job? = null

    /**
     * Does nothing without fine location permission. Otherwise it reports the last known fix in a
     * coroutine and registers locationCallback on the main looper, so results arrive on the main
     * thread.
     */
    fun startLocationUpdates(
        lifecycleScope: CoroutineScope,
    ) {
        if (!enabled) return
        if (context
                .hasPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
        ) {
            try {
                // Report the last known location while fresh updates are requested.
                lifecycleScope.launch {
                    // lastLocation can be null when no fix is cached; then nothing is reported.
                    fusedClient.lastLocation.await()?.let {
                        handleLocation(it, true)
                    }
                }

                fusedClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper(),
                )
            } catch (e: ApiException) {
                Timber.Forest.e(e)
                FirebaseCrashlytics
                    .getInstance()
                    .recordException(e)

                toast?.cancel()
                toast =
                    Toast
                        .makeText(
                            context,
                            "Failed to connect to Google Play Services while resuming due to an unknown error.",
                            Toast.LENGTH_SHORT,
                        ).apply {
                            // Bottom-centred and raised by 8 × 7 = 56, which toPx converts using
                            // context.
                            setGravity(
                                Gravity.BOTTOM
                                    .or(Gravity.CENTER),
                                0,
                                8f
                                    .times(7f)
                                    .toPx(context)
                                    .toInt(),
                            )

                            show()
                        }
            }
        }
    }

    /**
     * Without fine location permission it returns and block is never called. Otherwise it asks for
     * availability, stores the answer, starts updates when available and finally passes the answer
     * to block.
     */
    final override fun requestLocation(
        block: ((Boolean) -> Unit)?,
        lifecycleScope: CoroutineScope,
    ) {
        if (!context
                .hasPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
        ) {
            return
        }

        // Check whether location is available and start updates if it is.
        lifecycleScope.launch {
            val available = fusedClient.locationAvailability.await().isLocationAvailable
            _locationAvailable.value = available
            if (available) {
                startLocationUpdates(lifecycleScope)
            }
            block?.invoke(available)
        }
    }

    /**
     * A known true skips the check; null or false runs requestLocation, which stores a fresh
     * answer.
     */
    fun startLocationIfAvailable(lifecycleScope: CoroutineScope) {
        if (!enabled) return

        if (_locationAvailable.value ==
            true
        ) {
            startLocationUpdates(lifecycleScope)
        } else {
            requestLocation(
                block = null,
                lifecycleScope = lifecycleScope,
            )
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    open fun handleLocation(location: Location, isLastLocation: Boolean) {
        getLogger().d(
            (if (isLastLocation) "Last location" else "onLocationResult") +
                    " | location = ${location.latitude}" + ", " + location.longitude +
                    "; accuracy = ${location.accuracy}" + "; timestamp = ${(location.time / 1000).toInt()}"
        )

        _location.value = location
        locationEvents.tryEmit(location)
    }

    private val locationCallback =
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Any result shows location works, so availability becomes true even if a check
                // said false or never ran.
                if (_locationAvailable.value !=
                    true
                ) {
                    getLogger().d("onLocationResult | set location as available")
                    _locationAvailable.value = true
                }
                // The newest fix in the batch is used; an empty batch returns before the error,
                // freshness or countdown change.
                val lastLocation =
                    locationResult.locations.takeIf {
                        it.isNotEmpty()
                    }?.last()
                        ?: run {
                            getLogger().d("onLocationResult | location is null")
                            return
                        }

                handleLocation(lastLocation, false)
                _error.value = null

                // Mark location as fresh.
                if (!_freshLocation.value) {
                    // Compute when the freshness period of this location ends.
                    val locationPeriodBegins =
                        (
                            lastLocation.elapsedRealtimeNanos
                                .div(1_000_000L)
                                .plus(
                                    freshnessSeconds.times(1000),
                                )
                        )

                    // Compare that period end time to the actual current time.
                    if (locationPeriodBegins > SystemClock.elapsedRealtime()) {
                        // Reached only if freshLocation was false and the fix is under 20 s old: a
                        // fix at 5_000_000_000 ns gives 5000 + 20000 = 25000 ms, so it is fresh
                        // while elapsedRealtime is below 25000.
                        getLogger().d("onLocationResult | isFreshLocation = true")
                        _freshLocation.value = true
                    }
                }

                // Cancel the fresh location job and begin background counting.
                collectJob?.cancel()
                // Every result restarts the countdown and drops any pending re-check, so
                // freshLocation turns false only 20 s after the last result.
                freshnessJob?.cancel()
                collectJob = CoroutineScope(scope).launch(Dispatchers.Main) {
                    delay(freshnessSeconds.times(1000L))
                    getLogger().d("onLocationResult | isFreshLocation = false")
                    _freshLocation.value = false

                    // After onStop nothing is requested; while started, a new availability check
                    // may restart updates.
                    if (started) {
                        freshnessJob = CoroutineScope(scope).launch(Dispatchers.Main) {
                            // Passing this coroutine as the scope makes requestLocation's launch
                            // its child, so cancelling freshnessJob in onStop or on the next
                            // result cancels that check too.
                            requestLocation(
                                block = null,
                                lifecycleScope = this,
                            )
                        }
                    }
                }
            }
        }
}
