package tormevan.app.ui.screens.codescan

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import codescan.codeInputRoute
import navigation.NavigationCommand
import tormevan.app.ui.screens.codeinput.CodeInputArgs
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

    /** Whether a promo code is scanned (no vehicle links, no code input). */
    val isPromo: Boolean get() = args.isPromo

    val isFromScanButton: Boolean get() = args.isFromScanButton

    fun onFlashClick() {
        updateState(null, ScanCodeToggleFlash)
        flashState.value = !flashState.value
    }

    /**
     * A code was read: a vehicle's number (from its link, else the code itself) goes back to home as
     * ScanCodeNavigationResult; a promo code goes back to the screen below under the same key.
     */
    fun onCode(vehicleNumber: String?, text: String) {
        if (args.isPromo) {
            val route = navigator.navController.currentBackStackEntry?.destination?.route ?: return
            navigator.navigate(NavigationCommand.NavigateToRoute(route, true, NavigationCommand.NavigationArgs(text, RESULT_KEY)))
        } else {
            navigator.navigateBackWithResult(vehicleNumber ?: text, RESULT_KEY, "homeRoute")
        }
    }

    /** Opens the code input in place of the scan. */
    fun onInputClick() {
        navigateBack()
        navigator.navigate(codeInputRoute(CodeInputArgs(args.isFromScanButton)))
    }

    companion object {
        const val RESULT_KEY = "ScanCodeNavigationResult"
    }

    /**
     * Defaults are an empty title, flash off and no dialog.
     */
    data class ScanCodeViewState(
        val title: String = "",
        val isFlashOn: Boolean = false,
        val dialog: Any? = null,
    ) : ViewStateStore.ViewState
}
