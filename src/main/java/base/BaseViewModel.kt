package base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import navigation.NavigationCommand
import navigation.Navigator
import translation.TranslationRepository

/**
 * A screen's ViewModel with its state in [stateHolder]. The graph sets [navigator] and
 * [localizationRepository] once it has made the ViewModel, before the screen uses it.
 */
abstract class BaseViewModel<S : UiStateStore.UiState> : ViewModel() {

    abstract val stateHolder: UiStateStore<S>

    lateinit var navigator: Navigator

    lateinit var localizationRepository: TranslationRepository

    val viewState: StateFlow<S> get() = stateHolder.state

    fun uiState(): StateFlow<S> = viewState

    private val eventChannel = Channel<Any>(Channel.BUFFERED)

    /** One-off events for the screen, each taken by one collector. */
    val events: Flow<Any> = eventChannel.receiveAsFlow()

    protected fun sendEvent(event: Any) {
        eventChannel.trySend(event)
    }

    /** Replaces the state with [update] of it; [tag] only names the change for the caller. */
    @Suppress("UNUSED_PARAMETER")
    fun updateState(tag: Any? = null, update: (S) -> S) = stateHolder.update(update)

    fun setState(tag: Any? = null, update: (S) -> S) = updateState(tag, update)

    fun dispatch(tag: Any? = null, update: (S) -> S) = updateState(tag, update)

    /** Leaves the screen on top of the back stack. */
    fun navigateBack() {
        val route = navigator.navController.currentBackStackEntry?.destination?.route ?: return
        navigator.navigate(NavigationCommand.NavigateToRoute(route, true))
    }

    open fun onBackButtonClick() = navigateBack()
}
