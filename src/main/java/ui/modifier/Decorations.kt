package ui.modifier

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The rounded outline of a row of a form. */
fun Modifier.rowDecoration(): Modifier = clip(RoundedCornerShape(14.dp))

/**
 * A blurred shadow of the element's rounded outline (14dp corners), [color] at [alpha], moved by
 * [offsetX] and [offsetY].
 */
fun Modifier.softShadow(blurRadius: Dp, offsetX: Dp, offsetY: Dp, alpha: Float, color: Color): Modifier = drawBehind {
    drawIntoCanvas { canvas ->
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        frameworkPaint.color = color.copy(alpha = alpha).toArgb()
        if (blurRadius.toPx() > 0f) {
            frameworkPaint.maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
        val corner = 14.dp.toPx()
        canvas.drawRoundRect(
            offsetX.toPx(), offsetY.toPx(), size.width + offsetX.toPx(), size.height + offsetY.toPx(),
            corner, corner, paint,
        )
    }
}
