/*
 * Supplies a new Compose state holding "", used when no saved code exists.
 */
package tormevan.app.ui.screens.codeinput

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object CodeStateInitializer : () -> MutableState<String> {
    override operator fun invoke(): MutableState<String> = mutableStateOf("")
}
