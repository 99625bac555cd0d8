package tormevan.app.ui.screens.subscriptioncancel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle

import bu.FeatureFlags

import dialog.DialogHost

import com.squareup.moshi.Moshi

import java.net.URLDecoder

import kotlinx.coroutines.flow.asStateFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow



import navigation.Navigator

import tt.AuthRepository

/**
 * args is parsed as soon as the view model is built. A missing argument throws, and a missing or
 * null subscriptionId fails in the adapter, so the view model never exists without an id.
 */
class CancelSubscriptionViewModel(
    savedStateHandle: SavedStateHandle,
    val subscriptionRepository: AuthRepository,
    val analytics: Navigator,
    val stringProvider: DialogHost,
    val featureFlags: FeatureFlags
) : ViewModel() {

    // The navigation argument arrives as URL-encoded JSON.
    val args: CancelSubscriptionArgs = Moshi.Builder().build()
        .adapter(CancelSubscriptionArgs::class.java)
        .fromJson(
            URLDecoder.decode(
                savedStateHandle.get<String>(
                    "argumentPlaceholder"
                ) ?: throw Throwable("argumentPlaceholder not set"),
                "utf-8"
            )
        )

    /**
     * Starts false; loadingState is the writable side and loading is what observers read.
     */
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()
}
