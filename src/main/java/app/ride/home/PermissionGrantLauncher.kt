/*
 * A no-argument function object: each call launches DelayedPermissionGrant on the given state in
 * the given scope and returns the Job.
 */
package app.ride.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private class PermissionGrantLauncher(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
) : () -> Job {
    override fun invoke(): Job = scope.launch {
        DelayedPermissionGrant(state)
    }
}
