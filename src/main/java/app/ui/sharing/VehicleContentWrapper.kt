/*
 * Adapts a content lambda that takes an iu.a_2 into a plain composable by supplying vehicle.t. It
 * runs content with changed 0 unless the 0xB-masked flags equal 2 while the composer is skipping.
 */
package app.ui.sharing

import androidx.compose.runtime.Composer
import tormevan.app.data.vehicle.Vehicle

class VehicleContentWrapper(
    private val content: (iu.a_2, Composer, Int) -> Unit,
    private val vehicle: Vehicle
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0x0000000B != 2 || !composer.skipping) {
            content(vehicle.t, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
