package app.endride.wiring

import androidx.compose.animation.o_2
import transitions.enterSlide

/** Enter transition of the end-ride screen. */
internal val enterTransitionLambda: (o_2) -> Any? =
    {
        enterSlide(
            it,
            2,
        )
    }
