package app.promocode.ui

import androidx.compose.runtime.Composable
import navigation.ComposeStateHolder
import tormevan.app.ui.screens.sahrepromocode.SharePromoCodeScreen
import scope.ComposeEndGroup

/**
 * Both parameters are ignored, so the screen renders the same for any caller.
 */
val promoCodeScreen = @Composable { _: ComposeEndGroup, _: ComposeStateHolder ->
    SharePromoCodeScreen()
}
