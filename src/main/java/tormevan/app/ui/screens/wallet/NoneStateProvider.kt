package tormevan.app.ui.screens.wallet

import i2.o3_2

/**
 * Supplies a value built from Mode.None each time it is invoked.
 */
public object NoneStateProvider : () -> Any {
  public override fun invoke(): Any {
    return c1.a_2.s(WalletViewModel.Mode.None, o3_2.a)
  }
}
