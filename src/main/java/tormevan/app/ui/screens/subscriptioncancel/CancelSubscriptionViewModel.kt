/*
 * ViewModel for the cancel-subscription question. At construction it decodes its argument from
 * saved state, and it exposes a loading flag. It turns the two answers into a navigation command
 * or a cancel flow run through DialogHost.showDialog. That call gets viewModelScope plus four
 * steps built around this view model: a no-argument step, the lambda calling
 * onPositiveClickCoroutine, a step taking a value, and a step taking a Throwable.
 */
package tormevan.app.ui.screens.subscriptioncancel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle

import subscription.SubscriptionApi as FeatureFlags

import dialog.DialogHost

import com.squareup.moshi.Moshi

import java.net.URLDecoder

import kotlinx.coroutines.flow.asStateFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow



import navigation.Navigator
import navigation.NavigationCommand
import androidx.lifecycle.viewModelScope
import subscription.cancel.coroutines.ResetSubmittingFlagStep
import subscription.cancel.coroutines.SetCancelledFlagStep
import subscription.cancel.coroutines.ShowCanceledResultStep
import subscription.cancel.coroutines.onPositiveClickCoroutine

import translation.TranslationRepository as AuthRepository

/**
 * Construction throws if saved state lacks argumentPlaceholder or the decoded JSON has no
 * subscriptionId. For example, %7B%22subscriptionId%22%3A5%7D decodes to {"subscriptionId":5} and
 * gives args with id 5.
 */
class CancelSubscriptionViewModel(
    savedStateHandle: SavedStateHandle,
    val subscriptionRepository: AuthRepository,
    @JvmField val analytics: Navigator,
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
        )!!

    /**
     * This flag is public and mutable so that code holding the view model can set it, and the UI
     * observes it through the read-only loading.
     */
    @JvmField val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    /** Closes the question without cancelling. */
    fun onDismissRequest() {
        // The route is passed in its pattern form with the literal {argumentPlaceholder}, not with
        // the encoded arguments.
        analytics.navigate(NavigationCommand.NavigateToRoute("cancelSubscriptionRoute/{argumentPlaceholder}", true))
    }

    /**
     * Cancels the subscription with a spinner on the button; done, the question closes with a
     * SubscriptionCanceledResult for the screen below. A failure opens the error dialog.
     */
    @Suppress("UNCHECKED_CAST")
    fun onPositiveButtonClick() {
        // viewModelScope is handed over, so any work launched in it is cancelled when this view
        // model is cleared.
        DialogHost.showDialog(
            stringProvider,
            viewModelScope,
            SetCancelledFlagStep(this, null) as suspend () -> Unit,
            { onPositiveClickCoroutine(this) },
            ShowCanceledResultStep(this, null) as suspend (Any?) -> Unit,
            ResetSubmittingFlagStep(this, null) as suspend (Throwable) -> Boolean,
            null,
        )
    }
}
