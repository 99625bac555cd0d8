package app.promocode.nav

import androidx.compose.runtime.Composable
import goon.app.R
import m1.q0_2
import t3.d_2

object ScanIconHolder {
    /**
     * Every use of this shared icon passes null as the second argument.
     */
    val scanIcon: @Composable () -> Unit = { q0_2.a(d_2.a(R.drawable.ic_scan), null) }
}
