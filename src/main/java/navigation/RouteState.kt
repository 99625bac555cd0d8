package navigation

import androidx.lifecycle.SavedStateHandle

/** The saved state of one back stack entry, found by its route. */
class RouteState(val savedStateHandle: SavedStateHandle) {

    /** Puts [value] under [key]. */
    fun put(value: Any?, key: String) {
        savedStateHandle[key] = value
    }
}
