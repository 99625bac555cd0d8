/*
 * Shared composable that draws the ic_scan drawable as an Image with a null content description.
 */
package app.promocode.nav

import androidx.compose.runtime.Composable
import goon.app.R
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource

object ScanIconHolder {
    val scanIcon: @Composable () -> Unit = { Image(painterResource(R.drawable.ic_scan), null) }
}
