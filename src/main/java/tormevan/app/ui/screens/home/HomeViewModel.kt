package tormevan.app.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ride.home.ControlFlowType
import app.ride.home.CurrentFlowCollector
import app.ride.home.CurrentFlowErrorHandler
import app.ride.home.UserLoadCoroutine
import app.ride.home.UserLoadErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import navigation.Navigator
import requests.RequestRunner
import rider.AccountApi
import support.DeviceInfoProvider
import tormevan.app.data.app.CurrentFlowResponse
import tormevan.app.data.user.User

/**
 * The home shell (homeRoute): loads the rider, then asks the back end which flow the rider is in
 * (sharing, taxi or rental) for the home to show; sharing until it answers.
 */
class HomeViewModel(
    @JvmField val navigator: Navigator,
    private val requestRunner: RequestRunner,
    private val accountApi: AccountApi,
    private val userRepository: DeviceInfoProvider,
) : ViewModel() {

    private val flow = MutableStateFlow(ControlFlowType.SharingControlFlow)
    val controlFlow: StateFlow<ControlFlowType> = flow.asStateFlow()

    init {
        getUser(viewModelScope)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getUser(scope: CoroutineScope) {
        requestRunner.execute(
            scope,
            request = { userRepository.getUser() },
            onSuccess = UserLoadCoroutine(this, scope, null) as suspend (User) -> Unit,
            onError = UserLoadErrorHandler(this, scope, null) as suspend (Throwable) -> Boolean,
        )
    }

    /** Asks for the rider's flow; [onFlow] gets its code, or null when the request fails. */
    @Suppress("UNCHECKED_CAST")
    fun getCurrentFlow(scope: CoroutineScope, onFlow: (String?) -> Unit) {
        requestRunner.execute(
            scope,
            request = { accountApi.getCurrentFlow() },
            onSuccess = CurrentFlowCollector(onFlow, null) as suspend (CurrentFlowResponse) -> Unit,
            onError = CurrentFlowErrorHandler(onFlow, null) as suspend (Throwable) -> Boolean,
        )
    }

    companion object {
        /** The rider is loaded: the home follows the flow the back end names (sharing without one). */
        @JvmStatic
        fun ensureUserReady(viewModel: HomeViewModel, scope: CoroutineScope) {
            viewModel.getCurrentFlow(scope) { code ->
                viewModel.flow.value = ControlFlowType.entries.firstOrNull { it.code == code } ?: ControlFlowType.SharingControlFlow
            }
        }
    }
}
