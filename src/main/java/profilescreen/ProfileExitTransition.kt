package profilescreen

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.o_2
import transitions.fade

object ProfileExitTransition : (o_2) -> ExitTransition {
    override fun invoke(scope: o_2): ExitTransition {
        // Applies to every route alike; no condition is checked here.
        return scope.fade(3)
    }
}
