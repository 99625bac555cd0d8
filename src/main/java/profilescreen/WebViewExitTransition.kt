package profilescreen

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.o_2
import p6.i_2
import app.util.PathPrefixChecker
import transitions.slide

object WebViewExitTransition : (o_2) -> EnterTransition? {
    override fun invoke(scope: o_2): EnterTransition? {
        // The cast throws unless d() yields an i_2.
        val holder = scope.d() as i_2
        // A matching route prefix slides; anything else returns null and sets no slide here.
        if (PathPrefixChecker.hasPathPrefix(holder.b, "webViewRoute/{argumentPlaceholder}")) {
            return scope.slide(5)
        }
        return null
    }
}
