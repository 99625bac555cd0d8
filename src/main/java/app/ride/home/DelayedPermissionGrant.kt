/*
 * Suspends about 100 ms, then sets the given state to true.
 */
package app.ride.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun DelayedPermissionGrant(state: MutableState<Boolean>) {
    delay(timeMillis = 100)
    state.value = true
}
