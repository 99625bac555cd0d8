/*
 * Turns the repository's config-state stream into a StateFlow of camera availability for the UI.
 * CameraStateFlow wraps the upstream flow with a collector that maps each ConfigState to a Boolean
 * and forwards it downstream. stateIn then shares that result in viewModelScope.
 */
package tormevan.camera.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import config.ConfigState
import config.StateRepository
import navigation.Navigator

class CameraViewModel(
    private val cameraRepository: StateRepository,
    private val navigator: Navigator,
) : ViewModel() {

    // Maps each config state to whether a camera is available.
    private class CameraStateFlow(
        private val upstream: Flow<ConfigState>,
    ) : Flow<Boolean> {

        /**
         * Each collect call starts a separate collection of upstream with its own wrapper
         * collector, so separate collectors share no state.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val collector = CameraStateCollector(collector)

            upstream.collect(collector)
        }

        private class CameraStateCollector(
            private val downstream: FlowCollector<Boolean>,
        ) : FlowCollector<ConfigState> {

            override suspend fun emit(value: ConfigState) {
                // Emits inside the upstream's coroutine, so a slow downstream suspends upstream as
                // well.
                downstream.emit(value.isCameraAvailable())
            }
        }
    }

    /**
     * null means no config state has arrived yet, which lets the UI tell "unknown" apart from
     * false. Upstream is collected from the first subscriber until 5000 ms after the last one
     * leaves, so a short gap keeps it running. The last value stays cached.
     */
    val cameraState: StateFlow<Boolean?> = CameraStateFlow(
        upstream = cameraRepository.state(),
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null,
    )
}
