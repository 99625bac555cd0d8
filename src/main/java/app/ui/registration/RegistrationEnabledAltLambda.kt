/*
 * Composable function object that draws HeaderWave with the captured enabled flag. It also passes
 * the captured changed value, with bit 1 set, through updateChangedFlags. Its own int argument is
 * unused.
 */
package app.ui.registration

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tormevan.app.ui.screens.registration.HeaderWave

class RegistrationEnabledAltLambda(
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
