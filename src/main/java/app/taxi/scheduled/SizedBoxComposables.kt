/*
 * Provides the loading block that ScheduledRidesContent shows while rides is null: a full-width
 * column fixed at 200 dp with a loading indicator at its top-start. That height equals the list's
 * minimum height, so the area keeps at least that size during the swap.
 */
package app.taxi.scheduled

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.LoadingIndicator

object SizedBoxComposables {
    /**
     * Typed as an AnimatedVisibilityScope extension so it can be passed directly as
     * AnimatedVisibility content; the scope itself is unused.
     */
    val sizedBox: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LoadingIndicator()
        }
    }
}
