package app.navigation.support

import androidx.compose.runtime.Composable
import animation.ComposeEndGroup
import navigation.ComposeStateHolder

object SupportDestinations {

    /**
     * Both parameters are ignored, so SupportScreen receives nothing from the navigation holder.
     */
    val routeContent: @Composable (ComposeEndGroup, ComposeStateHolder) -> Unit = { _, _ ->
        SupportScreen()
    }
}
