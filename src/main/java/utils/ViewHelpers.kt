/*
 * Context and drawing helpers: dp-to-pixel conversion through app.util, finding the Activity
 * behind a context, the app's system settings intent, and a pill-shaped shadow. ShadowDrawer is
 * itself a function of DrawScope, so it can be passed wherever a draw lambda is taken.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas

fun dpToPx(dp: Float, context: Context): Float = app.util.dpToPx(dp, context)

/**
 * Unwraps ContextWrapper base contexts one level per call until an Activity turns up; a context
 * that is neither gives null.
 */
tailrec fun findActivity(context: Context): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}

/** The system's settings page of this app. */
fun appSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

/** A soft shadow of [radiusDp] under a rounded shape ([offsetXDp], [offsetYDp] off), in [color] at [alpha]. */
class ShadowDrawer(
    private val radiusDp: Int,
    private val offsetXDp: Int,
    private val offsetYDp: Int,
    private val shadowAlpha: Float,
    private val shadowColor: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = scope.drawIntoCanvas { canvas ->
        val paint = android.graphics.Paint().apply {
            // The shape is filled with a transparent colour, so what is seen comes from the shadow
            // layer.
            this.color = android.graphics.Color.TRANSPARENT
            // Dp values become pixels through the scope's density: a radius of 8 at density 2.75
            // gives 22 px; the colour's own alpha is replaced by shadowAlpha.
            setShadowLayer(radiusDp * scope.density, offsetXDp * scope.density, offsetYDp * scope.density, shadowColor.copy(alpha = shadowAlpha).toArgb())
        }
        // A corner radius of half the height gives fully round ends: a 48 px tall area gets 24 px
        // corners.
        val r = scope.size.height / 2
        canvas.nativeCanvas.drawRoundRect(0f, 0f, scope.size.width, scope.size.height, r, r, paint)
    }
}
