package insets

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The space at the end of a list: 24dp above the navigation bar. */
fun Modifier.bottomSpacing(): Modifier = navigationBarsPadding().height(24.dp)
