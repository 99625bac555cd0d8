/*
 * Shows a picture stored in a local file through Coil's AsyncImage, which loads it asynchronously.
 */
package images

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import java.io.File

/** The picture in [file], scaled by [contentScale]. */
@Composable
fun FileImage(
    file: File?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
) {
    // The File itself is Coil's model, so Coil reads and decodes it from disk; contentScale and
    // colorFilter only shape how the decoded picture is drawn.
    AsyncImage(model = file, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale, colorFilter = colorFilter)
}
