/*
 * Builds a camera screen that takes a numbered series of photos. While no photo is shown it offers
 * a live preview with flash, capture and switch-camera controls; once a photo exists it shows that
 * photo with retake and next buttons. ScanIdScreen reads the view model's state and passes plain
 * values and callbacks down to ScanIdLayout. ScanIdLayout looks up the per-step texts and hands
 * the controls to ScanIdCamera as overlay content. A capture runs in two halves: the capture
 * handler picks a target file and emits it into the shared captureRequests flow, and ScanIdCamera
 * collects that flow, has ImageCapture write the picture and reports the path or error back to the
 * view model.
 */
package tormevan.app.ui.screens.scanid

import android.util.Size
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.camera.preview2.CameraPreview
import ui.theme.AppRippleTheme
import ui.theme.LocalThemeColors
import theme.AppPalette as Palette
import goon.app.R
import java.io.File
import zoneinfo.ZoneInfoStrings as Strings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.util.safeClickable
import components.ProgressIndicator
import uikit.SystemBarsColor
import app.ui.AppText
import app.ui.RoundIconButton
import app.ui.TopBarHeight
import images.FileImage

/**
 * Full-width pill button, 50dp high, with a single bold white label on the given background
 * colour.
 */
@Suppress("DEPRECATION_ERROR") // LocalRippleTheme: the ripple takes its colour from it
@Composable
fun ScanIdTextButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    onClick: () -> Unit
) {
    val textColor = Color.White
    // The same white used for the label is handed to AppRippleTheme, so the press feedback is
    // tinted to match the text.
    CompositionLocalProvider(LocalRippleTheme provides AppRippleTheme(textColor, 0.25f)) {
        Box(
            modifier = modifier
                .height(50.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(14))
                .background(color)
                .safeClickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // With maxLines = 1, a long label is cut off and the button keeps its fixed 50dp
            // height.
            Text(
                text = text,
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 21.sp,
                maxLines = 1,
                style = MaterialTheme.typography.h5
            )
        }
    }
}

/**
 * Each column gets weight 1f. The three columns in the preview control row therefore split the
 * width into equal thirds, and the capture button stays centred even when the switch-camera slot
 * is left empty.
 */
@Composable
fun RowScope.ScanIdControlColumn(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.weight(1f, fill = true),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

@Composable
fun ScanIdHeader(
    title: String,
    subtitle: String,
    onBackButtonClick: () -> Unit
) {
    // The top bar sits below the status bar through statusBarsPadding, and its height is fixed to
    // TopBarHeight whatever the text sizes are.
    Row(
        modifier = Modifier
            .statusBarsPadding()
            .padding(start = 24.dp, end = 24.dp)
            .height(TopBarHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the two text lines all the width the close button leaves, which pushes
        // that button to the end of the row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            AppText(
                text = title,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 26.sp,
                maxLines = 1,
                style = MaterialTheme.typography.h5
            )

            AppText(
                text = subtitle,
                color = Palette.secondaryText,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                maxLines = 1,
                style = MaterialTheme.typography.h5
            )
        }

        // The close icon is wired to the same back callback the screen receives, so closing and
        // going back behave alike.
        RoundIconButton(
            onClick = onBackButtonClick,
            icon = R.drawable.ic_close,
            backgroundColor = Palette.iconBackground,
            tint = Color.White.copy(alpha = 0.9f)
        )
    }
}

/**
 * Connects the view model to the stateless layout. The state is read here, and every user action
 * is routed back to a view model method, apart from the capture handler built inline below.
 */
@Composable
fun ScanIdScreen(model: ScanIdViewModel = hiltViewModel()) {
    // Collection follows the lifecycle, so state updates stop arriving while the screen is below
    // the started state.
    val uiState by model.uiState().collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The localized strings come from a separate flow, so a change of language recomposes the
    // texts without any change to uiState.
    ScanIdLayout(
        strings = model.localization.strings.collectAsStateWithLifecycle().value,
        onBackButtonClick = model::onBackButtonClick,
        current = uiState.current,
        photoFile = uiState.photoFile,
        total = uiState.total,
        onRetakeButtonClick = model::onRetakeButtonClick,
        isLastStep = uiState.isLastStep,
        onNextClick = model::onNextClick,
        onSwitchCameraClick = model::onSwitchCameraClick,
        onCapture = {
            // Starting over from the first image discards earlier captures
            if (model.uiStore.state.value.current == 1) File(
                context.filesDir,
                "images_tmp"
            ).also {
                // The directory is emptied and then created again, so it exists before the new
                // file is written into it. On any later step the directory is left as it is and
                // must already exist from the first step.
                it.deleteRecursively()
                it.mkdir()
            }

            val file = File(
                context.filesDir,
                "images_tmp/${System.currentTimeMillis()}.jpg"
            )
            model.viewModelScope.launch {
                // Emitting may suspend, so it runs in a coroutine on the view model's scope. The
                // file, e.g. images_tmp/123456.jpg, is then taken up by the collector in
                // ScanIdCamera.
                model.captureRequests.emit(file)
            }
        },
        onFlashButtonClick = model::onFlashButtonClick,
        flashOn = uiState.flashOn,
        useFrontCamera = uiState.useFrontCamera,
        captureRequests = model.captureRequests,
        onImageSaved = model::onImageSaved,
        onTakePictureError = model::onTakePictureError,
        onCameraPermissionDenied = model::onCameraPermissionDenied,
    )

    SystemBarsColor(Color.Transparent, false)
    ProgressIndicator()
}

/**
 * Holds no state of its own. Everything it shows comes from its parameters, and every action goes
 * out through the callbacks.
 */
@Composable
fun ScanIdLayout(
    strings: Strings,
    onBackButtonClick: () -> Unit,
    current: Int,
    photoFile: File?,
    total: Int,
    onRetakeButtonClick: () -> Unit,
    isLastStep: Boolean,
    onNextClick: () -> Unit,
    onSwitchCameraClick: () -> Unit,
    onCapture: () -> Unit,
    onFlashButtonClick: () -> Unit,
    flashOn: Boolean,
    useFrontCamera: Boolean,
    captureRequests: Flow<File>,

    /* Camera events */
    onImageSaved: (String) -> Unit,
    onTakePictureError: (Exception) -> Unit,
    onCameraPermissionDenied: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Palette.background
    ) {
        Column(modifier = Modifier) {
            // Keyed on strings and current, so the lookup reruns only when the language or the
            // step changes. For example, current = 2 reads the key signup.image.title.2.
            val title = remember(strings, current) { strings["signup.image.title.$current"] }
            val subtitle = remember(strings, current) { strings["signup.image.subtitle.$current"] }

            ScanIdHeader(
                title = title,
                subtitle = subtitle,
                onBackButtonClick = onBackButtonClick
            )

            // The 18dp top padding leaves a gap between the header and the camera area with the
            // rounded corners.
            Box(modifier = Modifier.padding(top = 18.dp)) {
                // The torch is only lit while the live preview is shown
                val torchOn = flashOn && photoFile == null
                // If flashOn is true but a photo is on display, torchOn is false. The torch goes
                // out during review and lights again after a retake clears photoFile, provided the
                // view model leaves flashOn set.
                ScanIdCamera(
                    content = {
                        val retakeText = strings["signup.scanid.image.capture"]
                        val doneText = strings["signup.scanid.next"]
                        val nextText = strings["signup.scanid.image.next"]

                        ScanIdImageSection(
                            image = photoFile,
                            current = current,
                            count = total,
                            flashOn = flashOn,
                            canSwitchCamera = true,
                            retakeText = retakeText,
                            onRetakeButtonClick = onRetakeButtonClick,
                            isLastStep = isLastStep,
                            doneText = doneText,
                            nextText = nextText,
                            onNextClick = onNextClick,
                            onFlashButtonClick = onFlashButtonClick,
                            onCapture = onCapture,
                            onSwitchCameraClick = onSwitchCameraClick,
                            switchCameraEnabled = true
                        )
                    },
                    useFrontCamera = useFrontCamera,
                    torchOn = torchOn,
                    captureRequests = captureRequests,
                    onImageSaved = onImageSaved,
                    onTakePictureError = onTakePictureError,
                    onCameraPermissionDenied = onCameraPermissionDenied
                )
            }
        }
    }
}

/**
 * Draws one segment per step. Steps up to and including current use the theme's primary colour,
 * and later steps are near-white. For example, total = 3 and current = 2 colours segments 1 and 2
 * and leaves segment 3 white.
 */
@Composable
fun ScanIdProgressIndicator(
    current: Int,
    total: Int
) {
    Row(
        modifier = Modifier.padding(start = 21.dp, top = 24.dp, end = 21.dp)
    ) {
        // With a total of 0 or 1 no segments are drawn, but the padded row is still placed.
        if (total > 1) {
            for (step in 1..total) {
                Box(
                    modifier = Modifier
                        .padding(3.dp)
                        .fillMaxWidth()
                        .weight(1f)
                        .height(3.dp)
                        .clip(CircleShape)
                        .background(
                            if (step > current) Color.White.copy(alpha = 0.9f)
                            else LocalThemeColors.current.primary
                        )
                )
            }
        }
    }
}

/**
 * Runs inside a BoxScope because the button groups are aligned to the bottom centre of the camera
 * box. Children are drawn in order, so the photo lies beneath the progress bar and the buttons.
 */
@Composable
fun BoxScope.ScanIdImageSection(
    image: File?,
    current: Int,
    count: Int,
    flashOn: Boolean,
    canSwitchCamera: Boolean,
    retakeText: String,
    onRetakeButtonClick: () -> Unit,
    isLastStep: Boolean,
    doneText: String,
    nextText: String,
    onNextClick: () -> Unit,
    onFlashButtonClick: () -> Unit,
    onCapture: () -> Unit,
    onSwitchCameraClick: () -> Unit,
    switchCameraEnabled: Boolean,
) {
    if (image != null) {
        Box(modifier = Modifier.fillMaxSize()) {
            // ContentScale.Crop fills the whole area and trims the edges of the photo rather than
            // leaving bars.
            FileImage(image, Modifier.fillMaxSize(), null, ContentScale.Crop, null)

            // A 20% black layer is laid over the photo, under the progress bar and buttons drawn
            // after it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = .2f))
            )
        }
    }

    ScanIdProgressIndicator(current = current, total = count)

    if (image != null) {
        Column(
            modifier = Modifier
                .padding(start = 34.dp, end = 34.dp)
                .navigationBarsPadding()
                .align(Alignment.BottomCenter)
        ) {
            ScanIdTextButton(
                text = retakeText,
                color = Color.White.copy(alpha = .3f),
                onClick = onRetakeButtonClick
            )

            // On the last step the same click callback gets the done label instead of the next
            // label; only the text changes.
            ScanIdTextButton(
                modifier = Modifier.padding(top = 12.dp, bottom = 14.dp),
                text = if (isLastStep) doneText else nextText,
                color = LocalThemeColors.current.primary,
                onClick = onNextClick
            )
        }
    } else {
        // These are the live-preview controls, shown only while no photo exists. The row sits
        // above the navigation bar, 37dp from the bottom.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 24.dp, end = 24.dp, bottom = 37.dp)
                .navigationBarsPadding()
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ScanIdControlColumn {
                ScanIdFlashButton(onClick = onFlashButtonClick, flashOn = flashOn)
            }
            ScanIdControlColumn {
                ScanIdCaptureButton(onClick = onCapture)
            }
            ScanIdControlColumn {
                // The button appears only when both flags are true. Otherwise the empty third
                // column still keeps its space, so the capture button does not shift.
                if (canSwitchCamera && switchCameraEnabled) {
                    ScanIdSwitchCameraButton(onClick = onSwitchCameraClick)
                }
            }
        }
    }
}

/**
 * Runs the camera preview with the given overlay content and serves capture requests. Each file
 * that arrives on captureRequests becomes one photo written to that file.
 */
@Composable
fun ScanIdCamera(
    content: @Composable BoxScope.() -> Unit,
    useFrontCamera: Boolean,
    torchOn: Boolean,
    captureRequests: Flow<File>,
    onImageSaved: (String) -> Unit,
    onTakePictureError: (Exception) -> Unit,
    onCameraPermissionDenied: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
    ) {
        // Remembered without keys, so the same ImageCapture instance survives recompositions. The
        // provider lambda given to CameraPreview and the capture collector below therefore act on
        // one use case. The size asks for 1050x1400 and falls back to the closest smaller
        // supported size, or else the closest larger one.
        val imageCaptureUseCase = remember {
            ImageCapture.Builder()
                .setResolutionSelector(
                    ResolutionSelector.Builder()
                        .setResolutionStrategy(
                            ResolutionStrategy(
                                Size(1050, 1400),
                                ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER
                            )
                        )
                        .build()
                )
                .build()
        }

        CameraPreview(
            content,
            { imageCaptureUseCase },
            useFrontCamera,
            torchOn,
            onCameraPermissionDenied,
            true
        )

        val context = LocalContext.current
        // Started once, when the camera first enters composition, and collects until it leaves.
        // takePicture returns at once, so the next request can be served before the previous file
        // has been written.
        LaunchedEffect(Unit) {
            // Each requested file is filled with a fresh capture
            captureRequests.collect { file ->
                imageCaptureUseCase.takePicture(
                    ImageCapture.OutputFileOptions.Builder(file).build(),
                    ContextCompat.getMainExecutor(context),
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            // Reports the path of the file that was requested, not anything read
                            // from outputFileResults.
                            onImageSaved(file.absolutePath)
                        }

                        override fun onError(exception: ImageCaptureException) {
                            // Capture failures are passed on unchanged, and nothing is retried
                            // here.
                            onTakePictureError(exception)
                        }
                    }
                )
            }
        }
    }
}

/**
 * The icon follows the flashOn flag it is given. The click only reports back and does not switch
 * the torch itself, so the icon changes only once the caller updates flashOn.
 */
@Composable
fun ScanIdFlashButton(
    onClick: () -> Unit,
    flashOn: Boolean
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.padding(8.dp)
    ) {
        Icon(
            imageVector = if (flashOn) Icons.Filled.FlashOn else Icons.Filled.FlashOff,
            contentDescription = null,
            tint = Color.White
        )
    }
}

/**
 * A plain icon button that only reports the click; the choice of camera is kept by the caller.
 */
@Composable
fun ScanIdSwitchCameraButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.padding(8.dp)
    ) {
        Icon(
            imageVector = Icons.Outlined.Refresh,
            contentDescription = null,
            tint = Color.White
        )
    }
}

/**
 * A shutter button drawn as a 74dp translucent white ring around a solid 50dp white core. Its
 * click area is clipped to the circle.
 */
@Composable
fun ScanIdCaptureButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(8.dp)
            .size(74.dp)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = .4f))
            .safeClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(50.dp)
                .background(Color.White, shape = CircleShape)
        )
    }
}
