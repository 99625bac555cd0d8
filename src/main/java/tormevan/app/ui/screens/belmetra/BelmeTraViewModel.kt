package tormevan.app.ui.screens.belmetra

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import belmetra.ObserveLocationFlowLambda
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import locationstatus.LocationStatusValue
import navigation.Navigator
import repository.LocationSource
import tormevan.app.location.RiderLocationObserver
import translation.TranslationRepository

/**
 * The location screen: it asks for the permission, has the location settings checked and closes
 * itself once the first location arrives.
 */
class BelmeTraViewModel(
    savedStateHandle: SavedStateHandle,
    val stringsProvider: TranslationRepository,
    val locationSettings: RiderLocationObserver,
    private val locationSource: LocationSource,
    val navigator: Navigator,
) : ViewModel() {

    /** The route's arguments, stored as URL-encoded JSON. */
    val args: BelmeTraArgs = Moshi.Builder().build().let { moshi ->
        val json = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        moshi.adapter(BelmeTraArgs::class.java).fromJson(URLDecoder.decode(json, "utf-8"))!!
    }

    /** The location permission's state; null until the stored one is read. */
    val permissionStatus: StateFlow<LocationStatusValue?> =
        locationSource.statusUpdates().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The system no longer shows the permission dialog. */
    fun setNeverAskAgainLocationPermission() = locationSource.setNeverAskAgain(true)

    /** The permission can be asked for again (or was granted). */
    fun resetNeverAskAgainLocationPermission() = locationSource.setNeverAskAgain(false)

    init {
        viewModelScope.launch { ObserveLocationFlowLambda(this@BelmeTraViewModel).run() }
    }
}
