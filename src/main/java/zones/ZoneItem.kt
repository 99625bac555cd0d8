package zones

import tormevan.app.data.map.ZoneEntity

/** A zone as the map draws it: unavailable once its parking limit is reached. */
data class ZoneItem(val zone: ZoneEntity, val isAvailable: Boolean)
