/*
 * Shows the rider's subscription, or the areas and the plans of the area stored in preferences. On
 * start the state holder watches two sources: a change of the stored area clears the chosen plan
 * and reloads, and a cancel result posted for this route reloads the current area. Every load goes
 * through the dialog host, and a reload shows an overlay loader instead of the full loading state.
 */
package tormevan.app.ui.screens.subscriptions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.subscription.ui.areaClickSuspendLambda
import app.subscriptions.faq.FaqRouteHolder
import base.BaseViewModel
import base.UiStateStore
import com.squareup.moshi.Moshi
import dialog.DialogHost
import dialog.dialogRoute
import java.net.URLDecoder
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import navigation.routeTo
import subscription.SubscriptionApi
import subscription.SubscriptionAreaStore
import tormevan.app.data.subscription.Subscription
import tormevan.app.data.subscription.SubscriptionsResponse
import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionArgs
import tormevan.core.ui.screens.apierror.DialogArgs

/**
 * The subscriptions screen: the rider's subscription, or the areas and the plans of the area kept
 * in preferences. Buying goes through the back end (from the wallet balance); a cancel answered
 * with "SubscriptionCanceledResult" fetches the screen again.
 */
class SubscriptionViewModel(
    savedStateHandle: SavedStateHandle,
    private val subscriptionApi: SubscriptionApi,
    val preferencesStore: SubscriptionAreaStore,
    private val dialogHost: DialogHost,
) : BaseViewModel<SubscriptionViewModel.State>() {

    /**
     * Without an argument, or when the decode gives null, it falls back to the default
     * constructor, which leaves showAllAreas false.
     */
    val args: SubscriptionArgs = savedStateHandle.get<String>("argumentPlaceholder")
        ?.let { Moshi.Builder().build().adapter(SubscriptionArgs::class.java).fromJson(URLDecoder.decode(it, "utf-8")) }
        ?: SubscriptionArgs()

    /**
     * loading is true until the first success; showLoader is for reloads over a response already
     * on screen.
     */
    data class State(
        val response: SubscriptionsResponse? = null,
        val loading: Boolean = true,
        val showLoader: Boolean = false,
        val selectedAreaId: Int? = null,
        val selectedSubscription: Subscription? = null,
    ) : UiStateStore.UiState

    override val stateHolder = UiStateStore(viewModelScope, State()) {
        viewModelScope.launch {
            // distinctUntilChanged means the same area stored twice in a row loads only once.
            preferencesStore.areaId().distinctUntilChanged().collect { areaId ->
                updateState { it.copy(selectedAreaId = areaId, selectedSubscription = null) }
                load(areaId)
            }
        }
        // The results posted back to this route; the cancel screen's answer arrives here.
        val results = navigator.resultsFor(ROUTE)
        viewModelScope.launch {
            // filterNotNull lets only a posted result through.
            results.getStateFlow<Any?>(CANCELED_RESULT, null).filterNotNull().collect {
                // Removed before the reload, so the same result is handled once; the null that
                // follows is dropped by filterNotNull.
                results.remove<Any>(CANCELED_RESULT)
                load(viewState.value.selectedAreaId)
            }
        }
    }

    /**
     * On the first load the response is null, so showLoader stays false and the full loading state
     * shows; on later loads the overlay shows.
     */
    private fun load(areaId: Int?) = dialogHost.execute(
        viewModelScope,
        onStart = { updateState { it.copy(showLoader = it.response != null) } },
        request = { subscriptionApi.getSubscriptions(areaId) },
        onSuccess = { response -> updateState { it.copy(response = response, loading = false) } },
        onFinish = { updateState { it.copy(showLoader = false) } },
    )

    fun onAreaSelected(id: Int) {
        viewModelScope.launch(block = areaClickSuspendLambda(this, id))
    }

    fun onSubscriptionSelected(subscription: Subscription) = updateState { it.copy(selectedSubscription = subscription) }

    /** Buys the chosen plan; the answer is the screen with the rider's new subscription. */
    fun onPurchaseClick() {
        // Does nothing until a plan has been chosen.
        val subscription = viewState.value.selectedSubscription ?: return
        // The answer replaces the whole response and clears the chosen plan; onFinish clears
        // loading whether the purchase succeeds or fails.
        dialogHost.execute(
            viewModelScope,
            onStart = { updateState { it.copy(loading = true) } },
            request = { subscriptionApi.purchase(mapOf("subscription_id" to subscription.id)) },
            onSuccess = { response -> updateState { it.copy(response = response, selectedSubscription = null) } },
            onFinish = { updateState { it.copy(loading = false) } },
        )
    }

    fun onInfoClick() = navigator.navigate(FaqRouteHolder.subscriptionsFaqRoute)

    /**
     * The cancel screen opens with the subscription's id as its argument.
     */
    fun onCancelClick(id: Int) = navigator.navigate(routeTo(CancelSubscriptionArgs(id)))

    /** The zones the rider's subscription is valid in. */
    fun onValidInClick() = showList("subscription.valid.in", viewState.value.response?.validList.orEmpty())

    /** The vehicles the rider's subscription is valid for. */
    fun onValidForClick() = showList("subscription.valid.for", viewState.value.response?.subscriptions?.firstOrNull()?.features.orEmpty())

    /**
     * The items are joined one per line into the dialog's message; an empty list gives an empty
     * message.
     */
    private fun showList(title: String, items: List<String>) =
        navigator.navigate(dialogRoute(DialogArgs(title = title, message = items.joinToString("\n"))))

    companion object {
        // The key that the collector in stateHolder watches on this route's results.
        const val CANCELED_RESULT = "SubscriptionCanceledResult"

        const val ROUTE = "subscriptionsRoute/{argumentPlaceholder}"
    }
}
