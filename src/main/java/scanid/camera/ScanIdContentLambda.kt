/*
 * Navigation destination content that draws ScanIdScreen whenever the destination is shown.
 */
package scanid.camera

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

object ScanIdContentLambda : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, kotlin.Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // Every call passes null, the composer, 0 and 1, so the screen never depends on the scope,
        // back stack entry or flags.
        tormevan.app.ui.screens.scanid.ScanIdScreen(null, composer, 0, 1)
    }
}
