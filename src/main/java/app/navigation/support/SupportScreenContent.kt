/*
 * Passes the support state and back callback straight to SupportScreen, whose parameter is named
 * onNavigationBack.
 */
package app.navigation.support

import androidx.compose.runtime.Composable
import app.support.SupportScreenItem

@Composable
fun SupportScreenContent(
    state: SupportScreenItem,
    onNavigateBack: () -> Unit,
) {
    SupportScreen(state, onNavigationBack = onNavigateBack)
}
