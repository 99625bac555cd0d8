package tormevan.app.ui.screens.wallet

import i2.o3_2

/**
 * Builds its value from false, exactly as FalseStateProvider does.
 */
public object FalseFlowProvider : () -> Any {
  public override fun invoke(): Any {
    return c1.a_2.s(false, o3_2.a)
  }
}
