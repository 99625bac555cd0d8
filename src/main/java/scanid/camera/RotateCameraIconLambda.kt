/*
 * Draws a fixed rotate-camera button: a 45 dp Box clipped to a circle, filled with black at 20 %
 * alpha, holding a centred white icon. It holds no state, so the single object serves every use
 * and always draws the same thing.
 */
package scanid.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import goon.app.R

object RotateCameraIconLambda : Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed: let the composer skip this group.
        if (changed.and(0x0000000b) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The clip comes before background, so the fill only shows inside the circle even though
        // the background shape is a rectangle.
        Box(
            modifier = Modifier.size(45.dp).clip(CircleShape).background(
                Color.Black.copy(alpha = 0.2f),
                shape = RectangleShape
            ),
            contentAlignment = Alignment.Center
        ) {
            // The icon has no contentDescription, so it carries no accessibility label; its tint
            // is white in every case.
            Icon(
                painter = painterResource(R.drawable.ic_rotate_camera_icon),
                contentDescription = null, tint = Color.White
            )
        }
    }
}
