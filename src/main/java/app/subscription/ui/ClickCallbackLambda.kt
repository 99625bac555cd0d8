/*
 * A function object that forwards each call to the wrapped no-argument callback.
 */
package app.subscription.ui

internal class ClickCallbackLambda(
  private val onClick: () -> Unit,
) : () -> Unit {
  public override fun invoke() {
    onClick()
  }
}
