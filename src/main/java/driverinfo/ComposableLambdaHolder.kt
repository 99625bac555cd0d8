/*
 * Holds a composable navigation destination body that shows the taxi driver info screen and
 * ignores the back stack entry.
 */
package driverinfo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableLambdaHolder {
    val previewContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        TaxiDriverInfoScreens.TaxiDriverInfoScreen()
    }

}
