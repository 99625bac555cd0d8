package tormevan.app.ui.screens.endride

import androidx.compose.ui.Alignment
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import app.drawing.p0_2
import androidx.activity.k0_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.s1_2
import b2.e0_2
import i2.i1_2
import androidx.compose.foundation.layout.Arrangement
import app.ui.j4_2
import app.ui.v0_2

@Composable
internal fun tormevan.app.ui.screens.endride.EndRideContent(
    visibleState: i1_2<Boolean>,
    threshold: Float,
    state: EndRideState,
    stringResolver: jy.a_2,
    onEndRide: () -> Unit,
    endRideEnabled: Boolean,
    onSupportClick: () -> Unit
) {
    // Pixel height of the button column; the tutorial column is padded at the bottom by it.
    val buttonsHeight = remember { mutableIntStateOf(0) }
    // Recomputed on every recomposition, so the size modifier on the next line always reads the
    // value written here.
    visibleState.value = e() <= 1 + threshold
    val sizeModifier = if (visibleState.value) i_2.g(Modifier, threshold) else i_2.c

    Column(
        modifier = g_2.j(
            p0_2.q(
                p0_2.s(
                    g_2.j(
                        b4.e_2.e(
                            g_2.j(sizeModifier, 24f, 0f, 24f, 0f, 10),
                            rememberScrollState(),
                            false,
                            14
                        ),
                        0f, j4_2.b, 0f, 0f, 13
                    )
                )
            ),
            0f, 0f, 0f, (currentComposer.z(s1_2.e_4) as k4.c_2).j0(buttonsHeight.intValue), 7
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller must pass Success; Initial fails this cast with ClassCastException.
        val steps = (state as EndRideState.Success).tutorialSteps

        // An empty list shows the placeholder text instead of an empty column.
        if (steps.isEmpty()) {
            TutorialPlaceholder(uy.d_2.i(stringResolver, "tutorial.placeholder.text", currentComposer))
        } else {
            TutorialSteps(steps)
        }
    }

    val buttonsModifier = g_2.j(
        a(
            androidx.compose.foundation.c_2.b(Modifier, Color.White.copy(alpha = 0.95f), RectangleShape),
            Alignment.BottomCenter
        ),
        24f, 0f, 24f, 0f, 10
    )
    // Remembered so one listener keeps writing into buttonsHeight across recompositions. The
    // height starts at 0, so the tutorial column has no bottom padding until the buttons are first
    // measured.
    val heightListener = remember { ButtonsHeightListener(buttonsHeight) }

    Column(
        modifier = p0_2.q(
            androidx.compose.ui.focus.b_2.a(
                k0_2.r(buttonsModifier, heightListener),
                ButtonsFocusAction.INSTANCE
            )
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val endRideText = uy.d_2.i(stringResolver, "end.ride.button", currentComposer)
        // The button stays visible when endRideEnabled is false; only its enabled flag follows it.
        v0_2.a(
            onEndRide, g_2.j(Modifier.fillMaxWidth(1f), 0f, 20f, 0f, 0f, 13), false, null, null, null,
            e0_2.a(ez.b_2.z, 0L, 0L, 0L, currentComposer, 0, 14), null, false, endRideText, 0f,
            false, endRideEnabled, null, null, 0L, null, null, false, 0L, 0, currentComposer, 48, 0, 0, 2092476
        )
        val supportText = uy.d_2.i(stringResolver, "support.title", currentComposer)
        v0_2.f(
            onSupportClick, g_2.j(Modifier, 0f, 6f, 0f, 0f, 13), false, null, null, null, null, null, false, null,
            0L, supportText, 0L, 0L, null, false, 0, 0f, currentComposer, 48, 0, 260092
        )
    }
}
