/*
 * Charges a Stripe token for an amount chosen from the view model's current mode. The mode is
 * first switched to its processing form, then the function waits for a wallet response. The amount
 * is then picked by the original mode's ordinal from one of several sources: the user's debt, the
 * response's fixed or minimum amount, a top-up option, the custom amount or the route argument. A
 * missing or non-positive amount resets the mode to None; otherwise the charge request is launched
 * with success and error handlers.
 */
package tormevan.app.ui.screens.wallet

import androidx.compose.runtime.snapshots.Snapshot
import requests.launchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import tormevan.app.data.payment.WalletResponse
import tormevan.app.data.user.User
import tormevan.app.ui.screens.wallet.WalletViewModel.Action as Mode
import kotlinx.coroutines.flow.filterNotNull
import app.wallet.StripeChargeAction
import app.wallet.StripeChargeErrorHandler
import app.wallet.StripeChargeSuccessHandler

internal suspend fun stripeCharge(
  viewModel: WalletViewModel,
  scope: CoroutineScope,
  chargeToken: String,
) {
  // Captured before the update below, so the amount branch uses the mode as it was rather than its
  // processing form.
  val activeState: Mode = viewModel.currentMode()
  Snapshot.withMutableSnapshot {
    viewModel.updateMode(activeState.toProcessing())
  }
  // Suspends until the wallet flow emits a non-null response; the debt branch likewise waits for a
  // non-null user.
  val response: WalletResponse = viewModel.wallet.filterNotNull().first()
  // Branches are selected by the declaration position of the mode.
  val amount: Long? = when (activeState.ordinal) {
    1 -> {
      val user: User = viewModel.user.filterNotNull().first()
      user.debt
    }
    3, 5 -> {
      // useFixedAmount chooses between the response's fixed and minimum amounts; either may be
      // null and is then rejected below.
      val selectedBalance: Long? = if (viewModel.useFixedAmount) response.fixedAmount else response.minAmount
      selectedBalance
    }
    9 -> {
      val index: Int = viewModel.selectedOptionIndex
      // An index outside topUpOptions throws here instead of reaching the reset to None below.
      val optionAmount: Long = response.topUpOptions[index].amount
      optionAmount
    }
    10 -> viewModel.customAmount.toLong()
    11 -> viewModel.args.requiredAmount
    else -> -1L
  }

  // Null or non-positive amounts, including the -1 from any unlisted mode, return the mode to None
  // and send no request.
  if (amount == null || amount <= 0) {
    Snapshot.withMutableSnapshot {
      viewModel.updateMode(Mode.None)
    }
    return
  }

  // The request closure carries the token and the resolved amount; what happens after the call is
  // left to the success and error handlers.
  launchRequest(
    viewModel.requestExecutor,
    scope,
    request = StripeChargeAction(viewModel, chargeToken, amount)::invoke,
    onSuccess = StripeChargeSuccessHandler(viewModel, null),
    onError = StripeChargeErrorHandler(viewModel, null),
  )
}
