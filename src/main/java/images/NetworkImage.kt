package images

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** An image loaded from [url]. */
@Composable
fun NetworkImage(url: String?, modifier: Modifier = Modifier, contentDescription: String? = null) =
    ModelImage(url, modifier, contentDescription)
