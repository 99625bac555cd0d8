/*
 * Exposes a Boolean StateFlow built by NeverAskAgainFlow from the repository's config-state stream
 * and shared in viewModelScope.
 */
package tormevan.camera.ui.permission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.permission.NeverAskAgainFlow
import domain.PermissionSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import config.StateRepository

class CameraPermissionRationaleViewModel(
    val permissionSource: PermissionSource,
    val cameraRepository: StateRepository,
) : ViewModel() {

    /**
     * lazy defers building the flow and calling stateIn until the first read. The flow reads false
     * until upstream emits, and collection stops 5000 ms after the last subscriber.
     */
    val permissionState: StateFlow<Boolean> by lazy {
        NeverAskAgainFlow(
            upstream = cameraRepository.state(),
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false,
        )
    }
}
