package app.endride.wiring

import androidx.compose.runtime.Composable
import k1.k_2
import p6.i_2
import tormevan.app.ui.screens.endride.EndRideScreen

/** Content of the end-ride destination. */
internal val endRideLambda:
    @Composable (k_2, i_2) -> Unit = { _, _ ->
        EndRideScreen()
    }
