package loading

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import components.LoadingIndicator

object LoadingContent {
    /** A spinner as the content of an AnimatedVisibility. */
    val indicator: @Composable AnimatedVisibilityScope.() -> Unit = { LoadingIndicator() }
}
