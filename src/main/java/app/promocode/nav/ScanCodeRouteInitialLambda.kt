package app.promocode.nav

import androidx.compose.animation.o_2
import androidx.compose.animation.w_2
import app.util.PathPrefixChecker
import p6.i_2

object ScanCodeRouteInitialLambda : (o_2<i_2>) -> Any? {
    override fun invoke(scope: o_2<i_2>): Any? {
        // Checks scope.f().b, while the match lambda checks scope.d().b; any other route yields
        // null.
        return if (PathPrefixChecker.hasPathPrefix(scope.f().b, "scanCodeRoute/{argumentPlaceholder}")) {
            // static read whose value is unused
            w_2.a
            scope.c()
        } else null
    }
}
