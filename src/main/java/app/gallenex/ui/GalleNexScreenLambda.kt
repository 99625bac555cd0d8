package app.gallenex.ui

import androidx.compose.runtime.Composable
import p6.i_2

/**
 * The i_2 argument is ignored; the screen gets its view model from Hilt.
 */
val GalleNexScreenLambda: @Composable (i_2) -> Unit = {
    GalleNexScreen()
}
