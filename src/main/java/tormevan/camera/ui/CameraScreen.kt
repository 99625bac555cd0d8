package tormevan.camera.ui

import androidx.camera.core.Camera
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import app.camera.preview2.PreviewViewFactory
import app.camera.preview2.PreviewViewUpdater
import java.util.concurrent.Executor

/**
 * The camera's preview with [content] over it. The camera (the back one for [backLens]) is bound with
 * a preview and the use case [useCaseFactory] makes (PreviewViewUpdater, CameraBinder); its torch
 * follows [isFlashOn] where it has a flash. [content] gets whether the device has both lenses, the
 * torch's state and the status bar's height. [onNoCamera] runs when no camera is there.
 */
@Composable
fun CameraScreen(
    useCaseFactory: (Executor) -> UseCase,
    isFlashOn: Boolean,
    backLens: Boolean = true,
    onNoCamera: () -> Unit = {},
    content: @Composable BoxScope.(Boolean, Boolean, Dp) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val providerFuture = remember { ProcessCameraProvider.getInstance(context) }
    // The lens bound: the other one until the first bind.
    val boundLens = remember { mutableStateOf(!backLens) }
    val camera = remember { mutableStateOf<Camera?>(null) }
    var hasBothLenses by remember { mutableStateOf(false) }
    var hasFlash by remember { mutableStateOf(false) }
    val updater = remember(backLens, useCaseFactory, lifecycleOwner) {
        PreviewViewUpdater(
            backLens, boundLens, context, providerFuture, { hasBothLenses = it }, onNoCamera,
            lifecycleOwner, useCaseFactory, { hasFlash = it }, camera,
        )
    }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(factory = PreviewViewFactory, modifier = Modifier.fillMaxSize(), update = updater)
        content(hasBothLenses, isFlashOn && hasFlash, WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
    }
    LaunchedEffect(camera.value, isFlashOn) {
        camera.value?.cameraControl?.enableTorch(isFlashOn)
    }
    DisposableEffect(providerFuture) {
        onDispose { if (providerFuture.isDone) providerFuture.get().unbindAll() }
    }
}
