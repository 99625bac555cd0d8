/*
 * Enables single-top launch, so navigation never stacks a duplicate top destination.
 */
package subscription.cancel.coroutines

import androidx.navigation.NavOptionsBuilder

object SetFlagTrueLambda : (NavOptionsBuilder) -> Unit {
    override fun invoke(stateHolder: NavOptionsBuilder) {
        stateHolder.launchSingleTop = true
    }
}
