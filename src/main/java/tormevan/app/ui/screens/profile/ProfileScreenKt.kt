/*
 * Renders a profile settings screen with Jetpack Compose. ProfileScreen collects the view model's
 * store state and translated strings as lifecycle-aware state, then passes each value and a
 * callback into the stateless ProfileScreenContent. That content lays out a top bar with a save
 * action, editable name and email fields, a disabled field showing the stored email, navigation
 * rows, an optional marketing switch, and rows drawn in the danger color. User edits go back to
 * the view model only through those callbacks, and ProfileScreen drops name or email input longer
 * than 128 characters before forwarding it. NameField, EmailField and MarketingCheckbox are the
 * field composables the content reuses; both text fields clear focus on the keyboard's Done
 * action.
 */
package tormevan.app.ui.screens.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import common.EmailState
import common.ScreenEffects
import common.SystemBarsColor
import common.translate
import components.AppSwitch
import components.AppTextButton
import components.Loader
import components.ScrollIndicator
import components.SettingsRow
import components.TextField
import components.TopBarHeight
import components.TopBarWithAction
import androidx.compose.material.SwitchDefaults
import localization.ZoneInfoStrings
import modifiers.screenPadding
import theme.LocalThemeColors
import theme.AppPalette as Palette

/**
 * Holds no state of its own apart from scroll position, so every visible value comes from a
 * parameter and every interaction leaves through a callback. This lets it be previewed or tested
 * with plain values and no view model.
 */
@Composable
fun ProfileScreenContent(
    strings: ZoneInfoStrings,
    isLoading: Boolean,
    saveEnabled: Boolean,
    isSaving: Boolean,
    onSaveClick: () -> Unit,
    name: String,
    onNameChange: (String) -> Unit,
    emailState: EmailState,
    onEmailChange: (String) -> Unit,
    email: String,
    showDocumentVerification: Boolean,
    marketingChecked: Boolean,
    onMarketingChange: (Boolean) -> Unit,
    marketingEnabled: Boolean,
    marketingReadOnly: Boolean,
    showDeleteCard: Boolean,
    onBackClick: () -> Unit,
    showMarketing: Boolean,
    onLanguageClick: () -> Unit,
    onDocVerificationClick: () -> Unit,
    onGalleNexClick: () -> Unit,
    onDeleteCardClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onDeleteAccountClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize().screenPadding(),
        color = Color.White,
    ) {
        Column {
            // The Box overlays the save button on the top bar. The inner box is aligned bottom-end
            // and given TopBarHeight, so the button is vertically centred inside the bar's area
            // rather than stacked below it.
            Box {
                TopBarWithAction(
                    title = translate(strings, "menu.profile"),
                    onBack = onBackClick,
                )
                // Save action sits at the end of the top bar
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .height(TopBarHeight),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // Clearing focus before calling onSaveClick hides the keyboard and ends
                    // editing first, so the screen does not keep an active text field while the
                    // save runs.
                    val focusManager = LocalFocusManager.current
                    AppTextButton(
                        onClick = {
                            focusManager.clearFocus()
                            onSaveClick()
                        },
                        enabled = saveEnabled,
                        loading = isSaving,
                        text = translate(strings, "profile.save"),
                        fontSize = 16.sp,
                        lineHeight = 26.sp,
                    )
                }
            }
            // While loading, only the Loader replaces the body. The top bar stays, so back remains
            // usable, and save follows saveEnabled as usual.
            if (isLoading) {
                Loader()
            } else {
                Box {
                    // The same scroll state drives the column's scrolling and feeds
                    // ScrollIndicator below, so the indicator tracks the real offset.
                    val scrollState = rememberScrollState()
                    // imePadding adds bottom padding equal to the on-screen keyboard, so the
                    // scrollable content can move above it instead of being hidden.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .imePadding()
                    ) {
                        Column(modifier = Modifier.padding(horizontal = 24.dp)) {
                            NameField(
                                placeholder = translate(strings, "name.placeholder"),
                                name = name,
                                onNameChange = onNameChange,
                            )
                            // This field shows emailState.text, the value being edited together
                            // with its error flag, not the separate email parameter used by the
                            // read-only field below.
                            EmailField(
                                label = translate(strings, "email.placeholder"),
                                email = emailState.text,
                                onValueChange = onEmailChange,
                                isError = emailState.hasError,
                            )
                            // Shows the stored email only. The no-op onValueChange and enabled =
                            // false mean typing can never change it.
                            TextField(
                                value = email,
                                onValueChange = {},
                                modifier = Modifier.fillMaxWidth(),
                                enabled = false,
                            )
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                        SettingsRow(
                            title = translate(strings, "profile.option.language"),
                            onClick = onLanguageClick,
                        )
                        SettingsRow(
                            title = translate(strings, "profile.option.legal.documents"),
                            onClick = onGalleNexClick,
                        )
                        // Document verification and the marketing switch appear only when the
                        // matching state flags are true. Otherwise nothing is emitted in their
                        // place.
                        if (showDocumentVerification) SettingsRow(
                            title = translate(strings, "profile.option.document.verification"),
                            onClick = onDocVerificationClick,
                        )
                        if (showMarketing) MarketingCheckbox(
                            label = translate(strings, "profile.marketing.checkbox"),
                            checked = marketingChecked,
                            onCheckedChange = onMarketingChange,
                            enabled = marketingEnabled,
                            readOnly = marketingReadOnly,
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        if (showDeleteCard) SettingsRow(
                            title = translate(strings, "profile.option.delete.card"),
                            textColor = Palette.danger,
                            onClick = onDeleteCardClick,
                            icon = { Icon(Icons.Default.Clear, contentDescription = null) },
                        )
                        SettingsRow(
                            title = translate(strings, "profile.option.logout"),
                            textColor = Palette.danger,
                            onClick = onLogoutClick,
                            icon = { Icon(Icons.Default.ExitToApp, contentDescription = null) },
                        )
                        // Unlike the other rows, this one passes trailingIcon = null explicitly,
                        // so it shows no trailing icon even if SettingsRow's default would add
                        // one.
                        SettingsRow(
                            title = translate(strings, "profile.option.delete"),
                            textColor = Palette.danger,
                            onClick = onDeleteAccountClick,
                            icon = { Icon(Icons.Default.Delete, contentDescription = null) },
                            trailingIcon = null,
                        )
                        Spacer(modifier = Modifier.height(13.dp))
                    }
                    // Reading scrollState.value here makes this Box recompose on each scroll step.
                    // The indicator sits in the same Box after the column, so it is drawn on top
                    // of it.
                    ScrollIndicator(scrollState.value)
                }
            }
        }
    }
}

/**
 * The view model comes from Hilt by default, so callers can pass their own instance, for example
 * in tests.
 */
@Composable
fun ProfileScreen(viewModel: ProfileViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest value, so the screen does not observe state while it is in the
    // background.
    val state by viewModel.store.state.collectAsStateWithLifecycle()
    val strings by viewModel.translations.strings().collectAsStateWithLifecycle()
    // The name and email callbacks forward a value only if it is 128 characters or fewer.
    // Otherwise the change is discarded whole, not truncated. For example, pasting 200 characters
    // into a 10-character name leaves the view model's name unchanged, so the field keeps showing
    // the old 10 characters.
    ProfileScreenContent(
        strings = strings,
        isLoading = state.isLoading,
        saveEnabled = state.saveEnabled,
        isSaving = state.isSaving,
        onSaveClick = viewModel::onSaveButtonClicked,
        name = state.name,
        onNameChange = { if (it.length <= 128) viewModel.onNameChanged(it) },
        emailState = state.emailState,
        onEmailChange = { if (it.length <= 128) viewModel.onEmailChanged(it) },
        email = state.email,
        showDocumentVerification = state.showDocumentVerification,
        marketingChecked = state.marketingChecked,
        onMarketingChange = { viewModel.onMarketingChanged(it) },
        marketingEnabled = state.marketingEnabled,
        marketingReadOnly = state.marketingReadOnly,
        showDeleteCard = state.showDeleteCard,
        onBackClick = viewModel::onBackButtonClick,
        showMarketing = state.showMarketing,
        onLanguageClick = viewModel::onLanguageRowClick,
        onDocVerificationClick = viewModel::onDocumentVerificationRowClick,
        onGalleNexClick = viewModel::onLegalDocumentsRowClick,
        onDeleteCardClick = viewModel::onDeleteCardRowClick,
        onLogoutClick = viewModel::onLogoutRowClick,
        onDeleteAccountClick = viewModel::onDeleteRowClick,
    )
    // Runs after the content on every composition, setting the system bars to transparent while
    // this screen is shown.
    SystemBarsColor(Color.Transparent, true)
    ScreenEffects()
}

/**
 * An email text field with an email keyboard and a Done action that only clears focus; the caller
 * decides isError. Its 16 dp top padding spaces it from the name field above.
 */
@Composable
fun EmailField(
    label: String,
    email: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
) {
    val focusManager = LocalFocusManager.current
    TextField(
        value = email,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        label = { Text(label) },
        isError = isError,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
    )
}

/**
 * Puts a label of up to two lines and a switch in one horizontally padded row. The label takes all
 * width the switch leaves free, so long translations wrap before pushing the switch off the row.
 */
@Composable
fun MarketingCheckbox(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
    readOnly: Boolean,
) {
    Column {
        Row(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes the Row measure the switch first and give the text the remaining
            // width. The end padding keeps the text 16 dp away from the switch.
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(top = 14.dp, end = 16.dp, bottom = 14.dp),
                color = Palette.colorSwatch15,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 21.sp,
                maxLines = 2,
                style = MaterialTheme.typography.h5,
            )
            // The ten positional colours follow Material SwitchDefaults.colors order: checked
            // thumb, checked track, checked track alpha, then the same for unchecked, then the
            // four disabled colours. The disabled colours repeat the enabled ones, so disabling
            // the switch does not change how it looks.
            AppSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.align(Alignment.CenterVertically),
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    Color.White,
                    LocalThemeColors.current.primary,
                    1f,
                    Palette.switchThumbOff,
                    Palette.switchTrackOff,
                    1f,
                    Color.White,
                    LocalThemeColors.current.primary,
                    Palette.switchThumbOff,
                    Palette.switchTrackOff,
                ),
                readOnly = readOnly,
            )
        }
    }
}

/**
 * A single-line name field whose keyboard capitalises each word, with a Done action that just
 * clears focus. Its 28 dp top padding separates it from the top bar as the first field in the
 * form.
 */
@Composable
fun NameField(
    placeholder: String,
    name: String,
    onNameChange: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    TextField(
        value = name,
        onValueChange = onNameChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 28.dp),
        label = { Text(placeholder) },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
    )
}
