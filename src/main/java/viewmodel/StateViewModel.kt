package viewmodel

import androidx.lifecycle.ViewModel
import base.UiStateStore
import kotlinx.coroutines.flow.StateFlow
import navigation.NavigationCommand
import navigation.Navigator
import translation.TranslationRepository

/**
 * A screen's view model with its state in [state]. The graph sets [screenNavigator] and
 * [stringsRepository] once it has made the view model, before the screen uses it.
 */
abstract class StateViewModel<S : StateHolder.State> : ViewModel() {

    abstract val state: StateHolder<S>

    lateinit var screenNavigator: Navigator

    lateinit var stringsRepository: TranslationRepository

    private val store: UiStateStore<S> by lazy { state.store }

    fun getState(): StateFlow<S> = store.state

    /** Replaces the state with [update] of it; [tag] only names the change for the caller. */
    @Suppress("UNUSED_PARAMETER")
    fun updateState(tag: Any?, update: (S) -> S) = store.update(update)

    /** Leaves the screen on top of the back stack. */
    open fun onBackButtonClick() {
        val route = screenNavigator.navController.currentBackStackEntry?.destination?.route ?: return
        screenNavigator.navigate(NavigationCommand.NavigateToRoute(route, true))
    }
}
