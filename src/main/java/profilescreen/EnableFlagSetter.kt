/*
 * Navigation options block that sets launchSingleTop on the navigate call.
 */
package profilescreen

import androidx.navigation.NavOptionsBuilder

object EnableFlagSetter : (NavOptionsBuilder) -> Unit {
    override fun invoke(holder: NavOptionsBuilder) {
        holder.launchSingleTop = true
    }
}
