/*
 * Circular spinners in the theme's progress colour. The centred ones are 32 dp with a 3 dp stroke,
 * and the small one is 24 dp with a 2 dp stroke.
 */
package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.LocalThemeColors

/** A spinner centred in the width it is given. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, color: Color = LocalThemeColors.current.progressIndicator) {
    // fillMaxWidth and the 16 dp padding come after the caller's modifier, so the box spans the
    // width it is offered and its height is the spinner plus the padding.
    Box(modifier = modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(32.dp), color = color, strokeWidth = 3.dp)
    }
}

/** A spinner in the middle of the whole space. */
@Composable
fun Loader() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(32.dp), color = LocalThemeColors.current.progressIndicator, strokeWidth = 3.dp)
    }
}

/**
 * Loading and WalletLoading both draw exactly what Loader draws.
 */
@Composable
fun Loading() = Loader()

@Composable
fun WalletLoading() = Loader()

/** A small spinner. */
@Composable
fun ProgressIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier.size(24.dp), color = LocalThemeColors.current.progressIndicator, strokeWidth = 2.dp)
}
