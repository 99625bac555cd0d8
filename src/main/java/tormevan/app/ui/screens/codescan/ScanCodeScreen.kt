/*
 * Draws the QR scanner: CameraScreen gets a frame analysis built once per view model and the flash
 * state, and draws ScanCodeContent over the preview through a BoxScope receiver. The title and the
 * presence of the code input button both depend on whether this is a promo scan. Flash, back and
 * input taps go straight to the view model.
 */
package tormevan.app.ui.screens.codescan

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.Button
import components.TopBar
import goon.app.R
import theme.LocalThemeColors
import tormevan.camera.ui.CameraScreen

/**
 * The QR scan: the camera (ScanCodeAnalysisFactory reads its frames) under the title, a frame to aim
 * with, the torch and, for vehicles, the code input.
 */
@Composable
fun ScanCodeScreen(viewModel: ScanCodeViewModel = hiltViewModel()) {
    val strings by remember { viewModel.localizationRepository.strings() }.collectAsStateWithLifecycle()
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    // Remembered per view model, so recomposition never rebuilds the analysis. The flash is read
    // through a lambda so each call sees its current value. The third argument is true only when
    // this is not a promo scan.
    val analysis = remember(viewModel) {
        ScanCodeAnalysisFactory({ viewModel.flash.value }, viewModel::onCode, !viewModel.isPromo)
    }
    // The content uses the isFlashOn and padding that CameraScreen passes, and this is the
    // BoxScope that ScanCodeContent aligns in.
    CameraScreen(analysis, state.isFlashOn) { _, isFlashOn, padding ->
        ScanCodeContent(
            this,
            strings.getString(if (viewModel.isPromo) "scan.code.title" else "scan.qr.code.title"),
            viewModel::onBackButtonClick,
            isFlashOn,
            viewModel::onFlashClick,
            viewModel.isFromScanButton,
            !viewModel.isPromo,
            viewModel::onInputClick,
            padding,
            strings.getString("scan.code.input"),
        )
    }
}

/** What the scan shows over the camera; [showInput] offers the code input ([inputText]). */
@Composable
fun ScanCodeContent(
    scope: BoxScope,
    title: String,
    onBackClick: () -> Unit,
    isFlashOn: Boolean,
    onFlashClick: () -> Unit,
    @Suppress("UNUSED_PARAMETER") isFromScanButton: Boolean,
    showInput: Boolean,
    onInputClick: () -> Unit,
    padding: Dp,
    inputText: String,
) = with(scope) {
    // with(scope) makes BoxScope's align usable in this function. The top bar is pinned to the top
    // with a white background so it stays readable over the camera.
    TopBar(title = title, onBackClick = onBackClick, modifier = Modifier.align(Alignment.TopCenter).background(Color.White))
    // The 240 dp aiming square is centered, moved down by the padding CameraScreen reports, and
    // outlined with a 3 dp white rounded border.
    androidx.compose.foundation.layout.Box(
        Modifier.align(Alignment.Center).padding(top = padding).size(240.dp)
            .border(3.dp, Color.White, RoundedCornerShape(16.dp)),
    )
    // The controls row is pinned to the bottom above the navigation bar, with 16 dp between items.
    Row(
        Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding().padding(24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The torch icon is tinted in the theme's primary color while the flash is on, and white
        // otherwise.
        IconButton(onClick = onFlashClick, modifier = Modifier.size(56.dp)) {
            Icon(
                painterResource(R.drawable.flashlight_ic), contentDescription = null,
                tint = if (isFlashOn) LocalThemeColors.current.primary else Color.White,
            )
        }
        // Only vehicle scans get the code input button, which takes the row's remaining width.
        if (showInput) {
            Button(onClick = onInputClick, text = inputText, modifier = Modifier.weight(1f))
        }
    }
}
