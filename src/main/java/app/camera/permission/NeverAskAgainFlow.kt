package app.camera.permission

import app.permission.PermissionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each permission status of [upstream] to its never-ask-again flag.
 */
class NeverAskAgainFlow(val upstream: Flow<PermissionStatus>) : Flow<Boolean> {
    /**
     * Each collect starts a new upstream collection with its own wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val basic = NeverAskAgainCollector(collector)
        upstream.collect(basic)
    }
}
