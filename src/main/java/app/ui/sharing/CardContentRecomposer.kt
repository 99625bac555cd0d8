/*
 * Restart callback that re-invokes VehicleSummary with every stored argument. Some names are
 * mapped on the way: ride goes to zoneRemainingInfo, vehicleInfo to operatorStatus, status to
 * statusPills and tag to sheetTag. Only flags gets bit 0 set through updateChangedFlags;
 * extraFlags is passed unchanged as changed1. The changed argument it receives is ignored.
 */
package app.ui.sharing

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.IntSize

class CardContentRecomposer(
    private val ride: ZoneInfoStrings?,
    private val vehicleInfo: iu.a_2?,
    private val title: String,
    private val status: iu.d_2?,
    private val subtitle: String,
    private val price: String,
    private val actionLabel: String,
    private val onAction: (IntSize) -> Unit,
    private val content: (Composer, Int) -> Unit,
    private val tag: String,
    private val flags: Int,
    private val extraFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        VehicleSummary(
            zoneRemainingInfo = ride,
            operatorStatus = vehicleInfo,
            title = title,
            statusPills = status,
            subtitle = subtitle,
            price = price,
            actionLabel = actionLabel,
            onAction = onAction,
            content = content,
            sheetTag = tag,
            composer = composer,
            changed = updateChangedFlags(flags or 1),
            changed1 = extraFlags
        )
    }
}
