/*
 * A suspending function object that calls show on the given sheet state when invoked, ignoring the
 * coroutine scope it receives.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package tormevan.app.ui.screens.home.rental

import components.SheetState
import kotlinx.coroutines.CoroutineScope

class SheetStateLaunchedTask(private val sheetState: SheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.show()
    }
}
