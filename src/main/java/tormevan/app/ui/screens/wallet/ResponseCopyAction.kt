/*
 * Maps a UI state to a copy whose isNeedAddCard comes from the wallet response, or becomes null
 * when the response has no card.
 */
package tormevan.app.ui.screens.wallet

import tormevan.app.data.payment.WalletResponse

public class ResponseCopyAction(
  private val response: WalletResponse,
) : (WalletViewModel.UiState) -> WalletViewModel.UiState {
  public override fun invoke(state: WalletViewModel.UiState): WalletViewModel.UiState {
    return state.copy(isNeedAddCard = if (response.card != null) response.needAddCard else null)
  }
}
