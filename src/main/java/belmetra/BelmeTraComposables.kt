package belmetra

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Destination content that shows the location mandatory screen. */
val contentLambda: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    BelmeTraScreen()
}
