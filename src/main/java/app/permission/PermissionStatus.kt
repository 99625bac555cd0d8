package app.permission

/**
 * The camera's state on this device: whether the system no longer asks for the camera permission
 * ([neverAskAgain], kept across starts) and whether the device has a camera at all.
 */
data class PermissionStatus(
    val neverAskAgain: Boolean,
    private val cameraAvailable: Boolean,
) {
    fun isCameraAvailable(): Boolean = cameraAvailable
}
