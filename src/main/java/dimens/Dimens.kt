package dimens

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Space below the last button of a screen or sheet. */
val BottomPadding: Dp = 24.dp

/** [BottomPadding] above the navigation bar. */
val screenBottomPadding: Dp
    @Composable
    get() = BottomPadding + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

object Dimens {
    val buttonBottomPadding: Dp = 24.dp
    val buttonBottomPaddingWithMessage: Dp = 8.dp
    val messageBottomPadding: Dp = 24.dp
}

object Dimensions {
    val bottomPadding: Dp = 24.dp
}
