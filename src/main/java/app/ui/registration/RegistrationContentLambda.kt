/*
 * Composable function object that draws AppNameHeader with the captured changed value, bit 1 set,
 * passed through updateChangedFlags. The incoming int is ignored.
 */
package app.ui.registration

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tormevan.app.ui.screens.registration.AppNameHeader

class RegistrationContentLambda(
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        AppNameHeader(composer, updateChangedFlags(changed or 1))
    }
}
