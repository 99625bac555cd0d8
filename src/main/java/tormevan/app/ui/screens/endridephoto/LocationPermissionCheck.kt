package tormevan.app.ui.screens.endridephoto

import android.content.Context
import android.content.pm.PackageManager

/**
 * LocationPermissionCheck - Function0<Boolean> for permission checks
 * 
 * Returns true if ACCESS_FINE_LOCATION permission is granted.
 */
internal class LocationPermissionCheck(
    private val context: Context,
) : Function0<Boolean> {

    /**
     * Checked on each call, so a later grant or revoke is picked up. A coarse location grant alone
     * returns false.
     */
    override fun invoke(): Boolean {
        return androidx.core.content.ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
}
