package profilescreen

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.o_2
import transitions.slide

object ProfileEnterTransition : (o_2) -> EnterTransition {
    override fun invoke(scope: o_2): EnterTransition {
        // Applies to every route alike; no condition is checked here.
        return scope.slide(2)
    }
}
