/*
 * Draws the filter icon without an accessibility description, tinted from the current app theme.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import goon.app.R
import theme.LocalAppTheme

@Composable
internal fun FilterIconComposable(isFiltered: Boolean) {
    Icon(
        painter = painterResource(R.drawable.ic_filter),
        contentDescription = null,
        tint =
            when {
                // When filtered, the tint comes from the theme's active tint state, so it follows
                // changes to that state. Otherwise the theme's regular icon tint applies.
                isFiltered -> LocalAppTheme.current.activeIconTintState.value
                else -> LocalAppTheme.current.iconTint()
            },
    )
}
