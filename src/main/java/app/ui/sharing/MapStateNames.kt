package app.ui.sharing

import kotlinx.coroutines.flow.StateFlow

/** A flow's current holder, as the map's files read it (`flow.state.value`). */
val <T> StateFlow<T>.state: StateFlow<T> get() = this
