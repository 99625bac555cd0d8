package locationflows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import locationstatus.LocationStatusValue

/**
 * Maps each state of the location permission of [upstream] to whether the system will no longer
 * ask for it.
 */
class LocationStatusFlow(private val upstream: Flow<LocationStatusValue>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { collector.emit(it.neverAskAgain) }
    }
}
