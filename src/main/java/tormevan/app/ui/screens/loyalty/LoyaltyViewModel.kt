package tormevan.app.ui.screens.loyalty

import androidx.lifecycle.viewModelScope
import app.dialogs.DialogController
import app.loyalty.LevelClickContinuation
import app.loyalty.ShowConfettiContinuation
import base.BaseViewModel
import base.UiStateStore
import dialog.DialogHost
import kotlinx.coroutines.flow.MutableStateFlow
import tormevan.app.data.loyalty.ActiveLevel
import tormevan.app.data.loyalty.LoyaltyApi
import tormevan.app.data.loyalty.LoyaltyLevel

/**
 * The loyalty levels and the one the rider has joined, fetched when the screen first looks.
 * Joining a level shows the confetti and the back end's congratulation; a refused one its
 * message in [error].
 */
class LoyaltyViewModel(
    val loyaltyRepository: LoyaltyApi,
    val dialogController: DialogController,
    private val dialogHost: DialogHost,
) : BaseViewModel<LoyaltyViewModel.State>() {

    data class State(
        val loading: Boolean = true,
        val levels: List<LoyaltyLevel> = emptyList(),
        val activeLevel: ActiveLevel? = null,
        val selectedLevelId: Int? = null,
    ) : UiStateStore.UiState

    val error = MutableStateFlow<String?>(null)

    val isConfettiVisible = MutableStateFlow(false)

    override val stateHolder = UiStateStore(viewModelScope, State()) { load() }

    private fun load() = dialogHost.execute(viewModelScope, request = { loyaltyRepository.getLoyalty() }, onSuccess = { answer ->
        updateState { it.copy(loading = false, levels = answer.levels, activeLevel = answer.activeLevel) }
    })

    /** Joins level [id] unless a join is already under way. */
    fun onLevelSelected(id: Int) {
        if (viewState.value.selectedLevelId != null) return
        dialogHost.execute(
            viewModelScope,
            onStart = { updateState { it.copy(selectedLevelId = id) } },
            request = { LevelClickContinuation(this, id).invokeSuspend() },
            onSuccess = { answer ->
                load()
                ShowConfettiContinuation(this, answer.getValue("message")).invokeSuspend()
            },
            onError = { e -> error.value = e.message.orEmpty(); true },
            onFinish = { updateState { it.copy(selectedLevelId = null) } },
        )
    }
}
