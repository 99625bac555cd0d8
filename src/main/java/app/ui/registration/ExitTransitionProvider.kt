package app.ui.registration

import app.transitions.AnimationTransforms
import app.util.PathPrefixChecker

public object ExitTransitionProvider {

    /**
     * Uses the same prefix list as the enter provider. Keep both lists in step so paired routes
     * animate alike.
     */
    public val instance: (androidx.compose.animation.o_2<p6.i_2>) -> k1.t0_2? = { scope ->
        val route = scope.d().b

        val transform: k1.t0_2? = if (
            PathPrefixChecker.hasPathPrefix(route, "phoneConfirmationRoute/{argumentPlaceholder}") ||
            PathPrefixChecker.hasPathPrefix(route, "chooseCountryRoute") ||
            PathPrefixChecker.hasPathPrefix(route, "webViewRoute/{argumentPlaceholder}")
        ) {
            AnimationTransforms.exitTransition(scope, 5)
        } else if (PathPrefixChecker.hasPathPrefix(route, "scanIdRoute")) {
            // scanIdRoute gets the companion value k1.t0_2.a instead of null.
            val companion = k1.t0_2.a
            companion
        } else {
            null
        }
        transform
    }
}
