/*
 * Draws only FreeRideIcon; it takes no parameters and holds no state.
 */
package app.promocode.ui

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.sahrepromocode.FreeRideIcon

@Composable
fun ScreenRetryContent() { FreeRideIcon() }
