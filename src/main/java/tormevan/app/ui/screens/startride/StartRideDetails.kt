/*
 * Lays out the start-ride steps with the unlock and support buttons laid over them at the bottom.
 * The buttons' measured height is fed back as bottom padding on the scrolling steps, so the last
 * step can scroll clear of them. While composing it writes isLoading, true when the space on offer
 * is no more than sheetHeight, and the steps column then takes exactly sheetHeight.
 */
package tormevan.app.ui.screens.startride

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.startride.StartRideSectionComposable
import app.startride.TutorialStepsComposable
import components.Button
import components.TopBarHeight
import localization.StringResolver

/**
 * The steps (or the placeholder when there are none) over the unlock and support buttons.
 * [isLoading] turns true when the space left is no more than [sheetHeight]; the steps then scroll
 * in that height.
 */
@Composable
fun BoxWithConstraintsScope.StartRideDetails(
    isLoading: MutableState<Boolean>,
    sheetHeight: Dp,
    uiState: TutorialUiState.Success,
    stringResolver: StringResolver,
    onUnlockClick: () -> Unit,
    unlockEnabled: Boolean,
    onSupportClick: () -> Unit,
) {
    // Holds the buttons' height in pixels. It is 0 on the first frame, so the padding is only
    // right after the buttons have been measured and the screen recomposed.
    val buttonsHeight = remember { mutableIntStateOf(0) }
    // maxHeight comes from BoxWithConstraints: with 300dp offered and a 320dp sheet the flag turns
    // true and the column is 320dp tall.
    isLoading.value = maxHeight <= sheetHeight
    // The scroll comes before the top, bar and bottom paddings, so those paddings scroll along
    // with the steps; the bottom padding converts the measured pixels to dp.
    Column(
        modifier = (if (isLoading.value) Modifier.height(sheetHeight) else Modifier.fillMaxSize())
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState())
            .padding(top = TopBarHeight)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(bottom = with(LocalDensity.current) { buttonsHeight.intValue.toDp() }),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no steps, a placeholder section with the translated text is shown instead.
        if (uiState.tutorialSteps.isEmpty()) {
            StartRideSectionComposable(this, stringResolver.getString("tutorial.placeholder.text"))
        } else {
            TutorialStepsComposable(uiState.tutorialSteps)
        }
    }
    // Declared after the steps, so it is drawn over them at the bottom; the measured height takes
    // in the navigation bar padding that follows it.
    Column(
        Modifier.align(Alignment.BottomCenter)
            .background(Color.White.copy(alpha = 0.95f))
            .padding(horizontal = 24.dp)
            .onGloballyPositioned { buttonsHeight.intValue = it.size.height }
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Stays disabled while unlockEnabled is false.
        Button(
            onClick = onUnlockClick,
            text = stringResolver.getString("unlock.button"),
            isEnabled = unlockEnabled,
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
        )
        // Outlined, and not full width like the unlock button.
        Button(
            onClick = onSupportClick,
            text = stringResolver.getString("support.title"),
            isOutlined = true,
            modifier = Modifier.padding(top = 6.dp),
        )
    }
}
