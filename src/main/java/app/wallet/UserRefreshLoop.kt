/*
 * Keeps the user record fresh by fetching it through the view model's request executor once a
 * minute until the coroutine scope stops. Each pass hands launchRequest a fetch action and a retry
 * callback. The callback waits five seconds, passes the view model and scope to
 * WalletViewModel.handleUserRefreshError, then returns true.
 */
package app.wallet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import requests.launchRequest

import tormevan.app.ui.screens.wallet.WalletViewModel

/**
 * Periodically refreshes the user while the scope is active.
 */
internal class UserRefreshLoop(private val viewModel: WalletViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!scope.isActive) return
        delay(USER_REFRESH_INTERVAL)
        // The loop ends only through the isActive checks or a cancelled delay. With a 60_000 ms
        // interval, the first fetch starts one minute after invoke begins.
        while (true) {
            launchRequest(
                viewModel.requestExecutor,
                scope,
                doAction = FetchUserAction(viewModel),
                onNextRetry = RetryUserRefresh(viewModel, scope),
            )
            if (!scope.isActive) return
            delay(USER_REFRESH_INTERVAL)
        }
    }

    private class RetryUserRefresh(
        private val viewModel: WalletViewModel,
        private val scope: CoroutineScope,
    ) : suspend (Throwable) -> Boolean {
        override suspend fun invoke(error: Throwable): Boolean {
            delay(USER_REFRESH_RETRY)
            WalletViewModel.handleUserRefreshError(viewModel, scope)
            return true
        }
    }

    private class FetchUserAction(private val viewModel: WalletViewModel) : suspend () -> Any? {
        override suspend fun invoke(): Any? = viewModel.userRepository.fetchUser()
    }

    private companion object {
        const val USER_REFRESH_INTERVAL = 60_000L
        const val USER_REFRESH_RETRY = 5_000L
    }
}
