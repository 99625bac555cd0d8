package startup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Start work that waits for the activity's resume: it refreshes the [Registry] in the activity's
 * [scope], so it ends with the activity.
 */
class DeferredInit(private val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        scope.launch { Registry.refresh() }
    }
}
