package tormevan.app.ui.screens.wallet

import i2.o3_2

/**
 * Supplies a value built from false each time it is invoked.
 */
public object FalseStateProvider : () -> Any {
  public override fun invoke(): Any {
    return c1.a_2.s(false, o3_2.a)
  }
}
