/*
 * Navigation destination content that ignores its back stack entry and shows the cancel screen.
 */
package subscription.cancel.coroutines

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

val cancelScreenComposable: @Composable (NavBackStackEntry) -> Unit =
        { _ ->
            CancelSubscriptionScreen()
        }
