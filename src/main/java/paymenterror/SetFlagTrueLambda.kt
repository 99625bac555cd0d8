package paymenterror

import p6.m0_2

internal object SetFlagTrueLambda : (m0_2) -> Unit {
  public val instance: SetFlagTrueLambda = this

  public override fun invoke(flagHolder: m0_2) {
    // Only ever sets b to true; nothing here clears it, so repeated calls change nothing.
    flagHolder.b = true
  }
}
