package dimensions

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Spacing {
    /** Space below a sheet's content when it has nothing else at its bottom. */
    val sheetBottom: Dp = 40.dp
}
