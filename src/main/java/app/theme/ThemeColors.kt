package app.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.LocalThemeColors

/** Screen colours taken from the running theme. */
object ThemeColors {
    val background: Color
        @Composable
        @ReadOnlyComposable
        get() = LocalThemeColors.current.background

    /** The colour behind the status and navigation bars. */
    val systemBar: Color
        @Composable
        @ReadOnlyComposable
        get() = LocalThemeColors.current.background
}

/** Keeps the content clear of the system bars and the keyboard. */
fun Modifier.screenInsetsPadding(): Modifier = safeDrawingPadding()

/** The space between a screen's edges and its content. */
fun Modifier.screenContentPadding(): Modifier = padding(horizontal = 24.dp, vertical = 16.dp)
