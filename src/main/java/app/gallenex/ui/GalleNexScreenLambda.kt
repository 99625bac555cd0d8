/*
 * Destination content that ignores the back stack entry, showing GalleNexScreen.
 */
package app.gallenex.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

val GalleNexScreenLambda: @Composable (NavBackStackEntry) -> Unit = {
    GalleNexScreen()
}
