package tormevan.app.ui.screens.wallet

import a1.c0_2

/**
 * Passes 0 to c0_2.k on every invocation.
 */
public object ZeroProvider : () -> Any {
  public override fun invoke(): Any {
    return c0_2.k(0)
  }
}
