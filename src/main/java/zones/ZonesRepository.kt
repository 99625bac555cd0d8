/*
 * Holds the current region's zones in memory. refreshZones asks ZoneApi using the region id and
 * the stored zones hash, publishes the zones it gets back, then saves the answer's version and
 * hash. Until the first refresh, zones() gives an empty list.
 */
package zones

import appstate.AppStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import region.RegionRepository
import tormevan.app.data.map.ZoneEntity

/** The zones of the rider's region, loaded again by [refreshZones] (their version is stored). */
class ZonesRepository(
    private val zoneApi: ZoneApi,
    private val appStateStore: AppStateStore,
    private val regionRepository: RegionRepository,
) {
    private val stored = MutableStateFlow<List<ZoneEntity>>(emptyList())

    /**
     * Read-only view, so only refreshZones changes the list.
     */
    fun zones(): Flow<List<ZoneEntity>> = stored.asStateFlow()

    suspend fun refreshZones() {
        // first() takes the stored state once instead of following it.
        val response = zoneApi.getZones(regionRepository.getRegionId(), appStateStore.observe().first().zonesHash)
        stored.value = response.zones
        appStateStore.saveZonesVersion(response.version, response.hash)
    }
}
