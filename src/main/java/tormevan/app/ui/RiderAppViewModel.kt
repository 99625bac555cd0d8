/*
 * Drives the rider app's startup and exposes theme and dialog colors derived from settings. The
 * splash is hidden once settings, accounts and the navigation handler are all ready. Readiness
 * combines the location repository's settings flow, the accounts flow and navigationReady;
 * startNavigationHandler sets navigationReady when the handler succeeds and retries when it fails.
 * The init block launches three coroutines in viewModelScope: one starts the handler, one waits
 * once and then hides the splash, and one marks initialNavigationCompleted.
 */
package tormevan.app.ui

import analytics.AnalyticsTracker
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import colorutil.parseColorOr
import deviceinfo.DeviceInfoProvider
import dialogs.DialogHost
import dialogtheme.DialogColors
import app.drawing.Color2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navigation.DispatcherProvider
import navigation.Navigator
import repository.AuthRepository
import repository.RegistrationConfig
import tormevan.app.data.app.RiderSettings
import ui.theme.ThemeColors

class RiderAppViewModel(
        private val settingsRepository: RegistrationConfig,
        private val sessionStore: Navigator,
        private val dispatcherProvider: DispatcherProvider,
        private val locationRepository: RegistrationConfig,
        authRepo: AuthRepository,
        private val mapRepository: DeviceInfoProvider,
        private val authRepository: AnalyticsTracker,
        private val navigationHandler: DialogHost,
        savedStateHandle: SavedStateHandle,
) : ViewModel() {

    @OptIn(SavedStateHandleSaveableApi::class)
    private var initialNavigationCompleted: Boolean by savedStateHandle.saveable {
        mutableStateOf(false)
    }

    /**
     * Stays false until navigationHandler calls onSuccess.
     */
    private val navigationReady = MutableStateFlow(false)
    private val splashVisible = MutableStateFlow(true)
    val splashVisibleFlow = splashVisible.asStateFlow()
    /**
     * True only when settings exist and are not blocked, at least one account is present and the
     * handler is ready. For example, loaded settings and one account still give false until
     * onSuccess runs. The initial value is false.
     */
    val appLoadedState = combine(locationRepository.settingsFlow(), authRepo.accountsFlow(), navigationReady) {
                    settings,
                    session,
                    ready ->
                    settings != null && session.accounts.isNotEmpty() && !settings.blocked && ready
                }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Built on first access. Until settings arrive it holds createColors(null), where every color
     * is requested with a null input and Color2.default as the first argument.
     */
    val uiState by lazy {
            settingsRepository
                    .settingsFlow()
                    .map { settings -> createColors(settings) }
                    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), createColors(null))
    }

    /**
     * This block runs after the property initializers declared above it, so appLoadedState already
     * exists here. If the block were moved above that declaration, these coroutines would read a
     * null field.
     */
    init {
        val scope = viewModelScope
        scope.launch {
            startNavigationHandler(scope)
        }
        scope.launch {
            // Suspends until the first true value, so the splash is hidden only once. Nothing here
            // sets splashVisible back to true.
            appLoadedState.first { it }
            splashVisible.value = false
        }
        scope.launch {
            appLoadedState.collect {
                isLoaded ->
                if (isLoaded) {
                    initialNavigationCompleted = true
                }
            }
        }
    }

    /**
     * Builds both palettes from optional settings strings, passing each one to parseColorOr with
     * Color2.default as the fallback. With null settings, every input is null. ThemeColors and
     * DialogColors take their arguments by position, so the argument order must match each
     * constructor's parameter order.
     */
    private fun createColors(settings: RiderSettings?): Pair<ThemeColors, DialogColors> {
        val fallback = Color2.default
        val primary = parseColorOr(fallback, settings?.primaryColor)
        val primaryVariant = parseColorOr(fallback, settings?.primaryVariantColor)
        val secondary = parseColorOr(fallback, settings?.secondaryColor)
        val secondaryVariant = parseColorOr(fallback, settings?.secondaryVariantColor)
        val background = parseColorOr(fallback, settings?.backgroundColor)
        val surface = parseColorOr(fallback, settings?.surfaceColor)
        val error = parseColorOr(fallback, settings?.errorColor)
        val onPrimary = parseColorOr(fallback, settings?.onPrimaryColor)
        val onSecondary = parseColorOr(fallback, settings?.onSecondaryColor)
        val themeColors = ThemeColors(primary, primaryVariant, secondary, secondaryVariant, background, surface, error, onPrimary, onSecondary)
        val dialogBackground = parseColorOr(fallback, settings?.dialogBackgroundColor)
        val dialogTitle = parseColorOr(fallback, settings?.dialogTitleColor)
        val dialogText = parseColorOr(fallback, settings?.dialogTextColor)
        val dialogIcon = parseColorOr(fallback, settings?.dialogIconColor)
        val dialogDivider = parseColorOr(fallback, settings?.dialogDividerColor)
        val dialogPositiveButton = parseColorOr(fallback, settings?.dialogPositiveButtonColor)
        val dialogPositiveButtonText = parseColorOr(fallback, settings?.dialogPositiveButtonTextColor)
        val dialogNegativeButton = parseColorOr(fallback, settings?.dialogNegativeButtonColor)
        val dialogNegativeButtonText = parseColorOr(fallback, settings?.dialogNegativeButtonTextColor)
        val dialogNeutralButton = parseColorOr(fallback, settings?.dialogNeutralButtonColor)
        val dialogNeutralButtonText = parseColorOr(fallback, settings?.dialogNeutralButtonTextColor)
        val dialogInputBackground = parseColorOr(fallback, settings?.dialogInputBackgroundColor)
        val dialogInputText = parseColorOr(fallback, settings?.dialogInputTextColor)
        val dialogInputHint = parseColorOr(fallback, settings?.dialogInputHintColor)
        val dialogInputBorder = parseColorOr(fallback, settings?.dialogInputBorderColor)
        val dialogLink = parseColorOr(fallback, settings?.dialogLinkColor)
        val dialogError = parseColorOr(fallback, settings?.dialogErrorColor)
        val dialogSuccess = parseColorOr(fallback, settings?.dialogSuccessColor)
        val dialogColors = DialogColors(dialogBackground, dialogTitle, dialogText, dialogIcon, dialogDivider, dialogPositiveButton, dialogPositiveButtonText, dialogNegativeButton, dialogNegativeButtonText, dialogNeutralButton, dialogNeutralButtonText, dialogInputBackground, dialogInputText, dialogInputHint, dialogInputBorder, dialogLink, dialogError, dialogSuccess)
        return Pair(themeColors, dialogColors)
    }

    private fun startNavigationHandler(scope: CoroutineScope) {
        navigationHandler.start(
                scope,
                onSuccess = { navigationReady.value = true },
                onFailure = { startNavigationHandler(scope) },
        )
    }
}
