package app.promocode.nav

import androidx.compose.animation.o_2
import app.util.PathPrefixChecker
import k1.t0_2
import p6.i_2

object ScanCodeRouteMatchLambda : (o_2<i_2>) -> Any? {
    override fun invoke(scope: o_2<i_2>): Any? {
        // Only routes starting with the scan-code pattern return t0_2.a; every other route returns
        // null.
        return if (PathPrefixChecker.hasPathPrefix(scope.d().b, "scanCodeRoute/{argumentPlaceholder}")) t0_2.a else null
    }
}
