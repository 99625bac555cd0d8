/*
 * Composable function object that calls HeaderWave with the captured enabled flag and changed
 * value, bit 1 set, via updateChangedFlags. The incoming int is ignored.
 */
package app.ui.registration

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tormevan.app.ui.screens.registration.HeaderWave

class RegistrationEnabledLambda(
    val enabled: Boolean,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        HeaderWave(
            enabled,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
