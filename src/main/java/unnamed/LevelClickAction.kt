/*
 * A function object that, when invoked, passes the held level's id to the selection callback.
 */
package unnamed

import tormevan.app.data.loyalty.LoyaltyLevel

private class LevelClickAction(
    private val onLevelSelected: (Int?) -> Unit,
    private val level: LoyaltyLevel,
) : () -> Unit {

    override fun invoke() {
        onLevelSelected(level.id)
    }
}
