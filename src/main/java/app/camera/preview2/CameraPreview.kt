package app.camera.preview2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.camera.core.Camera
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.camera.permission.CameraPermissionRationale
import app.promocode.viewmodel.TorchController
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import navigation.NavigationCommand
import permissionrequest.rememberPermissionState
import tormevan.camera.ui.CameraViewModel
import tormevan.camera.ui.nocamera.NoCameraFoundViewModel
import tormevan.camera.ui.permission.CameraPermissionRationaleViewModel

/**
 * The camera's picture with [content] over it. The camera is bound (the lens [useFrontCamera]
 * asks for) with the use case [useCase] makes, and its torch follows [torchOn] where it has a
 * flash. Without the camera permission: when [askPermission], the system is asked (or, after a
 * denial, the rationale explains it: OK asks again, Settings opens the app's settings page once
 * the system no longer asks; closing it runs [onCameraPermissionDenied]). A device without a camera
 * (or without the lens asked for) opens the no-camera screen.
 */
@Composable
fun CameraPreview(
    content: @Composable BoxScope.() -> Unit,
    useCase: (Executor) -> UseCase,
    useFrontCamera: Boolean,
    torchOn: Boolean,
    onCameraPermissionDenied: () -> Unit,
    askPermission: Boolean,
    cameraModel: CameraViewModel = hiltViewModel(),
    rationaleModel: CameraPermissionRationaleViewModel = hiltViewModel(),
    noCameraModel: NoCameraFoundViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraAvailable by cameraModel.cameraState.collectAsStateWithLifecycle()
    val neverAskAgain by rationaleModel.permissionState.collectAsStateWithLifecycle()
    val showRationale = remember { mutableStateOf(false) }
    val permission = rememberPermissionState(
        Manifest.permission.CAMERA,
        onNeverAskAgain = { rationaleModel.cameraRepository.setNeverAskAgain(true) },
        onAskAgain = { rationaleModel.cameraRepository.setNeverAskAgain(false) },
        onResult = { granted -> showRationale.value = !granted },
    )
    val torchController = remember(permission) { TorchController(permission, context.findActivity()) }
    val openNoCamera = remember { { noCameraModel.navigator.navigate(NavigationCommand.Navigate(NO_CAMERA_ROUTE)) } }

    if (cameraAvailable == false) {
        LaunchedEffect(Unit) { openNoCamera() }
        return
    }
    if (askPermission) {
        LaunchedEffect(neverAskAgain) {
            @Suppress("UNCHECKED_CAST")
            (SyncTorchStateStep(neverAskAgain, torchController, showRationale, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }

    val camera = remember { mutableStateOf<Camera?>(null) }
    val hasFlash = remember { mutableStateOf(false) }
    // Holds the lens bound last; differing from the one asked for, the camera is bound (again).
    val boundFront = remember { mutableStateOf(!useFrontCamera) }
    Box(Modifier.fillMaxSize()) {
        if (permission.isGranted()) {
            val providerFuture = remember { ProcessCameraProvider.getInstance(context) }
            AndroidView(
                factory = PreviewViewFactory,
                modifier = Modifier.fillMaxSize(),
                update = PreviewViewUpdater(
                    useFrontCamera, boundFront, context, providerFuture, {}, openNoCamera,
                    lifecycleOwner, useCase, { hasFlash.value = it }, camera,
                ),
            )
            LaunchedEffect(camera.value, torchOn, hasFlash.value) {
                if (hasFlash.value) camera.value?.cameraControl?.enableTorch(torchOn)
            }
        }
        content()
    }

    if (showRationale.value && !permission.isGranted()) {
        CameraPermissionRationale(
            onDismiss = onCameraPermissionDenied,
            onResult = { settings ->
                showRationale.value = false
                if (settings) {
                    noCameraModel.navigator.navigate(NavigationCommand.OpenIntent {
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", it.packageName, null))
                    })
                } else {
                    torchController.activate()
                }
            },
            model = rationaleModel,
        )
    }
}

private const val NO_CAMERA_ROUTE = "noCameraFoundRoute"

private tailrec fun Context.findActivity(): Activity =
    this as? Activity ?: (this as ContextWrapper).baseContext.findActivity()
