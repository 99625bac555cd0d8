/*
 * A single reusable navigation options block that sets launchSingleTop, so navigating to a
 * destination already on top does not stack a second copy.
 */
package paymenterror

import androidx.navigation.NavOptionsBuilder

internal object SetFlagTrueLambda : (NavOptionsBuilder) -> Unit {
  public val instance: SetFlagTrueLambda = this

  public override fun invoke(flagHolder: NavOptionsBuilder) {
    flagHolder.launchSingleTop = true
  }
}
