package app.endride.wiring

import androidx.compose.animation.o_2
import transitions.exitSlide

/** Exit transition of the end-ride screen. */
internal val exitSlideTransitionLambda: (o_2) -> Any? =
    {
        exitSlide(
            it,
            3,
        )
    }
