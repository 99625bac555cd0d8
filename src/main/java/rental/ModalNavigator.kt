package rental

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A modal shown over the home: its [type] (e.g. "SHARING") and [message]. */
data class HomeModal(val type: String, val message: String?, val title: String?, val action: String?)

/** Shows one modal over the home at a time; [dismiss] closes it. */
class ModalNavigator {
    private val current = MutableStateFlow<HomeModal?>(null)
    val modal: StateFlow<HomeModal?> = current.asStateFlow()

    fun showModal(type: String, message: String?, title: String?, action: String?) {
        current.value = HomeModal(type, message, title, action)
    }

    fun dismiss() {
        current.value = null
    }
}

/** Asks the rental home to fetch the rider's rental again. */
class RefreshTrigger {
    private val count = MutableStateFlow(0)
    val refreshes: StateFlow<Int> = count.asStateFlow()

    fun refresh() {
        count.value++
    }
}
