package tormevan.app.ui.screens.tutorial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.UiStateStore
import com.squareup.moshi.Moshi
import dialog.DialogHost
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.Query
import tormevan.app.data.tutorial.Tutorial
import tormevan.app.data.tutorial.TutorialStep
import translation.TranslationRepository

/** The back end's tutorials. */
interface TutorialApi {
    @GET("tutorials")
    suspend fun tutorial(@Query("flow") flow: String?): Tutorial
}

/** The translations as the tutorial screen reads them. */
val TranslationRepository.translations get() = translations()

/**
 * The how-to of the route's flow: a "start" and an "end" tab of steps in a pager; the bottom button
 * goes to the next step, then to the end tab, then closes. The intro page shows while there are no steps.
 */
class TutorialViewModel(
    savedStateHandle: SavedStateHandle,
    val api: TutorialApi,
    @JvmField val dialogs: DialogHost,
) : BaseViewModel<TutorialViewModel.State>() {

    val args: TutorialArgs = Moshi.Builder().build().adapter(TutorialArgs::class.java)
        .fromJson(URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder")!!, "utf-8"))!!

    data class State(
        val isLoading: Boolean = true,
        val tutorial: Tutorial? = null,
        val selectedTab: Int = 0,
        val currentStepIndex: Int = 0,
    ) : UiStateStore.UiState {
        val isFirstTabAvailable get() = !tutorial?.start.isNullOrEmpty()
        val isSecondTabAvailable get() = !tutorial?.end.isNullOrEmpty()
        val steps: List<TutorialStep> get() = (if (selectedTab == 0) tutorial?.start else tutorial?.end).orEmpty()
        val showNextButton get() = currentStepIndex < steps.lastIndex || (selectedTab == 0 && isSecondTabAvailable)
        val showIntro get() = !isFirstTabAvailable && !isSecondTabAvailable
    }

    override val stateHolder = UiStateStore(viewModelScope, State())

    @JvmField
    val selectedTutorial = MutableStateFlow<Tutorial?>(null)

    init {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = TutorialInitLambda(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun onTabSelected(tab: Int) = updateState { it.copy(selectedTab = tab, currentStepIndex = 0) }

    fun onCurrentTutorialStepIndex(index: Int) = updateState { it.copy(currentStepIndex = index) }

    fun onBottomButtonClick() {
        val state = viewState.value
        when {
            state.currentStepIndex < state.steps.lastIndex -> onCurrentTutorialStepIndex(state.currentStepIndex + 1)
            state.showNextButton -> onTabSelected(1)
            else -> onBackButtonClick()
        }
    }
}
