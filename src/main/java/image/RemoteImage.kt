package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import images.ModelImage

/** An image loaded from [url]. */
@Composable
fun RemoteImage(url: String?, modifier: Modifier = Modifier, contentDescription: String? = null) =
    ModelImage(url, modifier, contentDescription)
