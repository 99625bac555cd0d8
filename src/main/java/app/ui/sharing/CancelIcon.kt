package app.ui.sharing

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import goon.app.R

/** The filter sheet's close icon (CancelIconHolder.kt passes the Composer by hand; this is its body). */
object CancelIconHolder {
    val cancelIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_cancel), null) }
}
