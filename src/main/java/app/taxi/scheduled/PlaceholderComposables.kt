/*
 * Supplies a ColumnScope composable lambda that ignores its back-stack entry and renders
 * PlaceholderBody.
 */
package app.taxi.scheduled

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object PlaceholderComposables {
    val placeholder: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
        PlaceholderBody()
    }
}
