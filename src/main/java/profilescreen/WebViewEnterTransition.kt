package profilescreen

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.o_2
import p6.i_2
import app.util.PathPrefixChecker
import transitions.fade

object WebViewEnterTransition : (o_2) -> ExitTransition? {
    override fun invoke(scope: o_2): ExitTransition? {
        // The cast throws unless f() yields an i_2.
        val holder = scope.f() as i_2
        // A matching route prefix fades; anything else returns null and sets no fade here.
        if (PathPrefixChecker.hasPathPrefix(holder.b, "webViewRoute/{argumentPlaceholder}")) {
            return scope.fade(4)
        }
        return null
    }
}
