package subscription.cancel.coroutines

import androidx.compose.runtime.Composable
import p6.i_2

/**
 * Ignores its i_2 argument. The screen gets its view model from Hilt.
 */
val cancelScreenComposable: @Composable (i_2) -> Unit =
        { _ ->
            CancelSubscriptionScreen()
        }
