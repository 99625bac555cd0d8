package app.promocode.viewmodel

import android.app.Activity
import androidx.core.app.ActivityCompat
import permissions.MutablePermissionState

/**
 * The camera permission as the camera screen's torch step reads it: granted ([isActive]), to be
 * explained first ([isPending]) and asked for ([activate]).
 */
class TorchController(private val permission: MutablePermissionState, private val activity: Activity) {

    fun isActive(): Boolean = permission.isGranted()

    fun isPending(): Boolean = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.permission)

    fun activate() = permission.launchPermissionRequest()
}
