/*
 * Backs a screen where a code is typed by hand. init reads the navigation arguments from the
 * "argumentPlaceholder" entry of SavedStateHandle, URL-decodes them as UTF-8 and parses them with
 * Moshi into CodeInputArgs. A missing entry or a JSON null stops construction with an exception.
 * The typed text is kept in a saveable Compose state, and snapshotFlow exposes it as the code
 * StateFlow. onCodeChange stores trimmed text, onSubmitClick returns a non-empty code to
 * "homeRoute" under ScanCodeViewModel.RESULT_KEY, and onBackClick navigates to the route built
 * from args.
 */
package tormevan.app.ui.screens.codeinput

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import auth.AuthRepository
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import navigation.NavigationCommand
import navigation.Navigator
import navigation.routePattern
import tormevan.app.ui.screens.codescan.ScanCodeViewModel

/**
 * Гланое вью модель экрана
 *
 * @property savedStateHandle хранилище состояния
 * @property repository репозиторий авторизации
 * @property scope интерфейс редиректа
 */
@OptIn(SavedStateHandleSaveableApi::class)
class CodeInputViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: AuthRepository,
    private val scope: Navigator,
) : ViewModel() {
    /**
     * Assigned once in init; only onBackClick reads it.
     */
    private val args: CodeInputArgs

    /**
     * Kept in SavedStateHandle so the text survives recreation; CodeStateInitializer supplies ""
     * when nothing has been saved.
     */
    private var _code by savedStateHandle.saveable(init = CodeStateInitializer)

    /**
     * Состояние введенного кода
     */
    val code: StateFlow<String>

    init {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(CodeInputArgs::class.java)
        val encodedArguments = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")
        val encoding = "utf-8"
        // Reverses percent-encoding, so "%7B" becomes "{" and "+" becomes a space, before the JSON
        // is parsed.
        val argumentsJson = URLDecoder.decode(encodedArguments, encoding)
        // A JSON literal null makes fromJson return null, and the !! then throws.
        args = adapter.fromJson(argumentsJson)!!
        // snapshotFlow emits whenever _code changes; the upstream stops 5 seconds after the last
        // collector leaves, and "" is shown until the first emission.
        code = snapshotFlow { _code }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = ""
        )
    }

    fun onCodeChange(value: String) {
        // "  AB12 " is stored as "AB12"; input made only of spaces becomes "", which onSubmitClick
        // then ignores.
        _code = value.trim()
    }

    /** The typed vehicle code goes back to home as the scan's result, as a scanned one does. */
    fun onSubmitClick() {
        // Nothing is sent while the field is empty.
        if (_code.isEmpty()) return
        scope.navigateBackWithResult(_code, ScanCodeViewModel.RESULT_KEY, "homeRoute")
    }

    fun onBackClick() {
        scope.navigate(NavigationCommand.NavigateToRoute(routePattern(args), true))
    }
}
