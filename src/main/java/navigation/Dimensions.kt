package navigation

import androidx.compose.ui.unit.dp

/** Sizes the screens share. */
object Dimensions {
    val bottomButtonPadding = 24.dp
}
