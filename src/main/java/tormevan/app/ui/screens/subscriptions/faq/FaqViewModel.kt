/*
 * Keeps the FAQ screen's state in two places: the open-question index lives in the UiStateStore,
 * while the question list sits in a separate content flow. The content flow starts as Loading and
 * becomes Loaded when the FAQ request, made through the dialog host in the block handed to the
 * store, succeeds.
 */
package tormevan.app.ui.screens.subscriptions.faq

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.UiStateStore
import dialog.DialogHost
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import subscription.SubscriptionApi
import tormevan.app.data.subscription.Question
import translation.TranslationRepository

/**
 * The subscription FAQ: its questions, fetched when the screen first looks, and which one is open
 * (-1 for none).
 */
class FaqViewModel(
    private val subscriptionApi: SubscriptionApi,
    val translationsRepository: TranslationRepository,
    private val dialogHost: DialogHost,
) : BaseViewModel<FaqViewModel.State>() {

    /**
     * Kept apart from content, so opening or closing a question never touches the loaded list.
     */
    data class State(val expandedIndex: Int = -1) : UiStateStore.UiState

    sealed class Content {
        object Loading : Content()
        class Loaded(val questions: List<Question>) : Content()
    }

    /**
     * Only the FAQ request's success callback writes this, so on failure it stays Loading.
     */
    private val contentState = MutableStateFlow<Content>(Content.Loading)
    /**
     * A read-only view of contentState for the screen.
     */
    val content: StateFlow<Content> = contentState

    override val stateHolder = UiStateStore(viewModelScope, State()) {
        dialogHost.execute(viewModelScope, request = { subscriptionApi.getFaq() }, onSuccess = { contentState.value = Content.Loaded(it) })
    }

    /**
     * Exposes the base class's viewState as a StateFlow of this screen's State type.
     */
    fun stateFlow(): StateFlow<State> = viewState
}
