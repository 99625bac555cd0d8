package core

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The sharing home's spacings: above a sheet, and below the large scan button. */
object Dimens {
    val SheetSpacing: Dp = 16.dp
    val BottomButtonPadding: Dp = 24.dp
}
