package tormevan.app.ui.screens.codescan

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import viewmodel.BaseViewModel
import viewmodel.ViewStateStore

/**
 * Главное вью модель экрана
 *
 * @property repository репозиторий аутентификации
 */
class ScanCodeViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: AuthRepository,
) : BaseViewModel<ScanCodeViewModel.ScanCodeViewState>() {
    private val args: ScanCodeArgs

    /**
     * Mutable source kept internal. Other code reads it through the read-only flash.
     */
    internal val flashState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Состояние ффонтарика
     */
    val flash = flashState.asStateFlow()

    init {
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(ScanCodeArgs::class.java)
        // Arguments arrive as URL-encoded JSON under this key. A missing key or a JSON null makes
        // construction fail.
        val encodedArguments = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")
        val encoding = "utf-8"
        val argumentsJson = URLDecoder.decode(encodedArguments, encoding)
        args = adapter.fromJson(argumentsJson)!!
    }

    /**
     * Properties and init run in declaration order, so this store is created after args is parsed.
     */
    private val viewStateStore = ViewStateStore(viewModelScope, ScanCodeViewState())

    override fun initViewState(): ViewStateStore<ScanCodeViewState> = viewStateStore

    /**
     * Defaults are an empty title, flash off and no dialog.
     */
    data class ScanCodeViewState(
        val title: String = "",
        val isFlashOn: Boolean = false,
        val dialog: Any? = null,
    ) : ViewStateStore.ViewState
}
