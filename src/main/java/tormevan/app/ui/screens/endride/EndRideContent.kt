/*
 * Lays out the end-ride screen inside a BoxWithConstraints: a scrolling tutorial column, with a
 * translucent column holding the end-ride and support buttons laid over its bottom. The button
 * column's listener is handed buttonsHeight, and the tutorial column pads its scrolled content by
 * that height so its last lines can scroll clear of the buttons. On every composition the function
 * also writes to visibleState whether the box height is within threshold. That flag switches the
 * tutorial column between a fixed height and filling the box. The function casts state to Success,
 * so callers may only use it once state has reached that case.
 */
package tormevan.app.ui.screens.endride

import androidx.compose.ui.Alignment
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Arrangement
import app.ui.j4_2
import app.ui.v0_2
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.background
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxWithConstraintsScope.EndRideContent(
    visibleState: MutableState<Boolean>,
    threshold: Float,
    state: EndRideState,
    stringResolver: jy.a_2,
    onEndRide: () -> Unit,
    endRideEnabled: Boolean,
    onSupportClick: () -> Unit
) {
    // Pixel height of the button column; the tutorial column is padded at the bottom by it.
    val buttonsHeight = remember { mutableIntStateOf(0) }
    // Because this runs on each composition, visibleState follows the current maxHeight in dp.
    // With threshold 200, a box of 201 dp counts as within threshold and one of 201.5 dp does not.
    visibleState.value = maxHeight.value <= 1 + threshold
    // Within threshold the column is held at threshold dp tall; otherwise it takes the whole box.
    val sizeModifier = if (visibleState.value) Modifier.height(threshold.dp) else Modifier.fillMaxSize()

    // Padding applied after verticalScroll sits inside the scrolled content, so the top gap, both
    // system-bar insets and the button gap scroll with it. The bottom gap converts buttonsHeight
    // from pixels with the current density: 300 px at density 2 gives 150 dp.
    Column(
        modifier = sizeModifier
            .padding(start = 24.dp, end = 24.dp)
            .verticalScroll(rememberScrollState())
            .padding(top = j4_2.b)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(bottom = with(LocalDensity.current) { buttonsHeight.intValue.toDp() }),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Any state other than Success makes this cast throw.
        val steps = (state as EndRideState.Success).tutorialSteps

        // With no steps, a placeholder text looked up by key through stringResolver is shown
        // instead.
        if (steps.isEmpty()) {
            TutorialPlaceholder(uy.d_2.i(stringResolver, "tutorial.placeholder.text", currentComposer))
        } else {
            TutorialSteps(steps)
        }
    }

    val buttonsModifier = Modifier
        .background(Color.White.copy(alpha = 0.95f), RectangleShape)
        .align(Alignment.BottomCenter)
        .padding(start = 24.dp, end = 24.dp)
    // remember keeps one listener across recompositions, tied to the same buttonsHeight state.
    val heightListener = remember { ButtonsHeightListener(buttonsHeight) }

    // This column is aligned to BottomCenter of the box, so it overlaps the tutorial column rather
    // than following it.
    Column(
        modifier = buttonsModifier
            .onGloballyPositioned(heightListener)
            .focusProperties(ButtonsFocusAction.INSTANCE)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Button labels are resolved by key through stringResolver during composition.
        val endRideText = uy.d_2.i(stringResolver, "end.ride.button", currentComposer)
        v0_2.a(
            onEndRide, Modifier.fillMaxWidth(1f).padding(top = 20.dp), false, null, null, null,
            ButtonDefaults.buttonColors(containerColor = ez.b_2.z), null, false, endRideText, 0f,
            false, endRideEnabled, null, null, 0L, null, null, false, 0L, 0, currentComposer, 48, 0, 0, 2092476
        )
        val supportText = uy.d_2.i(stringResolver, "support.title", currentComposer)
        v0_2.f(
            onSupportClick, Modifier.padding(top = 6.dp), false, null, null, null, null, null, false, null,
            0L, supportText, 0L, 0L, null, false, 0, 0f, currentComposer, 48, 0, 260092
        )
    }
}
