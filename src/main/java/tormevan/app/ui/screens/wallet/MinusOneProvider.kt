package tormevan.app.ui.screens.wallet

import a1.c0_2

/**
 * Passes -1 to c0_2.k on every invocation.
 */
public object MinusOneProvider : () -> Any {
  public override fun invoke(): Any {
    return c0_2.k(-1)
  }
}
