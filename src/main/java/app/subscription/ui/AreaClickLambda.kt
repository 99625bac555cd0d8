/*
 * Wraps a selection callback with an area so that invoking it reports that area's id.
 */
package app.subscription.ui

import tormevan.app.data.subscription.Area

internal class AreaClickLambda(
  private val onSelected: (Int) -> Unit,
  private val area: Area,
) : () -> Unit {
  public override fun invoke() {
    val it = area.id
    onSelected(it)
  }
}
