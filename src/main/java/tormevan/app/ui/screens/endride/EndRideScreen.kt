/*
 * Draws the end-of-ride screen from four of the view model's flows: strings, the screen state,
 * whether ending is enabled, and whether the confirmation is shown. The Initial state shows a
 * loading indicator, and the Success state shows the parking steps with the end and support
 * buttons. The confirmation sheet is drawn after the surface so it covers the screen. Its cancel
 * button and both dismiss paths share one hide lambda, and its confirm button calls endRide.
 */
package tormevan.app.ui.screens.endride

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.endride.wiring.HideConfirmDialogLambda
import components.AppDialog
import components.Button
import components.LoadingIndicator
import components.SheetContainer
import components.TopBar
import tormevan.app.ui.screens.startride.TutorialPlaceholder
import tormevan.app.ui.screens.startride.TutorialStepList

/** The end of a ride: how to park, the end and support buttons, and the confirmation. */
@Composable
fun EndRideScreen(model: EndRideViewModel = hiltViewModel()) {
    // remember keeps one stringResolver() flow for the life of the composition.
    val strings by remember { model.localizationRepository.stringResolver() }.collectAsStateWithLifecycle()
    val state by model.uiState.collectAsStateWithLifecycle()
    val endRideEnabled by model.endRideEnabled.collectAsStateWithLifecycle()
    val confirm by model.isConfirmDialogVisible.collectAsStateWithLifecycle()
    Surface(Modifier.fillMaxSize(), color = Color.White) {
        Column(Modifier.navigationBarsPadding()) {
            TopBar(title = strings.getString("end.ride"), onBackClick = model::onBackButtonClick)
            // current captures the state once, so the Success branch smart-casts to it and reads
            // tutorialSteps.
            when (val current = state) {
                EndRideState.Initial -> LoadingIndicator()
                is EndRideState.Success -> {
                    // weight(1f) gives the scrolling steps all height left over, so the buttons
                    // below stay on screen however long the list is.
                    Column(
                        Modifier.weight(1f).padding(horizontal = 24.dp).verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // An empty step list shows a placeholder text instead of a blank area.
                        if (current.tutorialSteps.isEmpty()) {
                            TutorialPlaceholder(strings.getString("tutorial.placeholder.text"))
                        } else {
                            TutorialStepList(current.tutorialSteps)
                        }
                    }
                    // endRideEnabled turns false while an end request runs, so a second tap cannot
                    // send another.
                    Button(
                        onClick = model::onEndRideButtonClick,
                        text = strings.getString("end.ride.button"),
                        isEnabled = endRideEnabled,
                        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 20.dp, end = 24.dp),
                    )
                    Button(
                        onClick = model::onSupportClick,
                        text = strings.getString("support.title"),
                        isOutlined = true,
                        modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 6.dp, bottom = 12.dp),
                    )
                }
            }
        }
    }
    // Drawn after the surface so it sits on top of the whole screen.
    if (confirm) {
        // remember(model) keeps the same lambda instance across recompositions, so the three
        // dismiss paths share one object.
        val hide = remember(model) { HideConfirmDialogLambda(model) }
        // A sheet over the dimmed end screen; a tap beside it cancels.
        SheetContainer(onDismiss = hide) {
            AppDialog(onDismiss = hide, title = strings.getString("end.ride")) {
                Row(Modifier.fillMaxWidth().padding(start = 24.dp, top = 16.dp, end = 24.dp).navigationBarsPadding()) {
                    Button(onClick = hide, text = strings.getString("cancel.button"), isOutlined = true, modifier = Modifier.weight(1f))
                    Spacer(Modifier.width(12.dp))
                    // endRide hides this sheet itself before it opens the photo route or sends the
                    // request.
                    Button(onClick = model::endRide, text = strings.getString("confirmation.button"), modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
