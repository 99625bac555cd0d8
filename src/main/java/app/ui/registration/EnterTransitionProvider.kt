package app.ui.registration

import app.transitions.AnimationTransforms
import app.util.PathPrefixChecker

public object EnterTransitionProvider {

    /**
     * Picks the enter transition from the route in scope.f(). A route matching none of the
     * prefixes gets null.
     */
    public val instance: (androidx.compose.animation.o_2<p6.i_2>) -> androidx.compose.animation.w_2? = { scope ->
        val route = scope.f().b

        val transform: androidx.compose.animation.w_2? = if (
            PathPrefixChecker.hasPathPrefix(route, "phoneConfirmationRoute/{argumentPlaceholder}") ||
            PathPrefixChecker.hasPathPrefix(route, "chooseCountryRoute") ||
            PathPrefixChecker.hasPathPrefix(route, "webViewRoute/{argumentPlaceholder}")
        ) {
            // Phone confirmation, country chooser and web view routes all use enterTransition with
            // argument 4.
            AnimationTransforms.enterTransition(scope, 4)
        } else if (PathPrefixChecker.hasPathPrefix(route, "scanIdRoute")) {
            val companion = androidx.compose.animation.w_2.a
            scope.c()
        } else {
            null
        }
        transform
    }
}
