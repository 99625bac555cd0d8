package region

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import zones.ZoneApi

/** The rider's region, fetched from the back end the first time it is asked for. */
class RegionRepository(private val zoneApi: ZoneApi) {
    private val current = MutableStateFlow<Region?>(null)
    val region: StateFlow<Region?> = current.asStateFlow()

    suspend fun getRegionId(): Int? =
        (current.value ?: runCatching { zoneApi.getRegion() }.getOrNull()?.also { current.value = it })?.id
}
