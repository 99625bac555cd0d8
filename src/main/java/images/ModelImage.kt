package images

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/** An image from any model Coil loads: a URL, a file, a drawable resource id. */
@Composable
fun ModelImage(model: Any?, modifier: Modifier = Modifier, contentDescription: String? = null) {
    AsyncImage(model = model, contentDescription = contentDescription, modifier = modifier)
}
