/*
 * Holds two suspend-function objects for the tutorial view model. One stores a fetched tutorial
 * and clears loading; the other follows the selected tutorial and moves each non-null one into the
 * screen state with its starting tab.
 */
package tormevan.app.ui.screens.tutorial

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tormevan.app.data.tutorial.Tutorial

/** Keeps the fetched tutorial as the selected one. */
class TutorialErrorLambda(private val viewModel: TutorialViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (Tutorial) -> Unit {
    override suspend fun invoke(tutorial: Tutorial) {
        viewModel.selectedTutorial.value = tutorial
        // Clears the state's loading flag, so the screen stops showing progress.
        viewModel.updateState { it.copy(isLoading = false) }
    }
}

/** Shows the selected tutorial, on its first tab that has steps. */
class TutorialLoadLambda(private val viewModel: TutorialViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collecting a StateFlow never completes, so this runs until its scope is cancelled.
        viewModel.selectedTutorial.collect { tutorial ->
            if (tutorial != null) {
                // isFirstTabAvailable is read from the copy that already holds the new tutorial.
                // An empty start list picks tab 1 even when end is empty too, and currentStepIndex
                // is left as it is.
                viewModel.updateState { it.copy(tutorial = tutorial).run { copy(selectedTab = if (isFirstTabAvailable) 0 else 1) } }
            }
        }
    }
}
