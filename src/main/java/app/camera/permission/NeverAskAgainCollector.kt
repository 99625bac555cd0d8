package app.camera.permission

import app.permission.PermissionStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the never-ask-again flag of each received status to [collector].
 */
class NeverAskAgainCollector(
    val collector: FlowCollector<Boolean>
) : FlowCollector<PermissionStatus> {
    override suspend fun emit(value: PermissionStatus) {
        // Every status is forwarded, so repeated equal flags are not filtered out.
        val neverAskAgain = value.neverAskAgain
        collector.emit(neverAskAgain)
    }
}
