/*
 * Builds the registration screen in Jetpack Compose: name, email and phone fields, a country
 * picker, an optional ID document upload, terms and marketing checkboxes, a continue button and a
 * login prompt. RegistrationRoute collects every piece of state from RegistrationViewModel as
 * lifecycle-aware flows and passes plain values and method references down to RegistrationContent,
 * so the smaller composables hold no state of their own and report every edit or tap back to the
 * view model. RegistrationSurface supplies the scrolling column and header, and
 * RegistrationContent fills it as a ColumnScope extension so it can use weighted spacers. Dialogs
 * for the ID upload and registration errors are drawn on top whenever the UI state asks for them.
 */
package tormevan.app.ui.screens.registration

import android.telephony.TelephonyManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import java.io.File
import goon.app.R
import tormevan.app.data.app.RiderSettings
import common.InputField
import common.SystemBarColor
import common.localizedString
import components.AppButton
import country.CountryCode
import dialogs.UploadIdDialog
import modifiers.noRippleClickable
import theme.LocalThemeColors
import theme.AppPalette as Palette
import translation.Translations

/**
 * Tappable row with a leading add icon and a bold accent label; the 46 dp minimum height keeps the
 * tap target usable when the label is short, and the whole row, not just the text, calls onClick
 * without a ripple.
 */
@Composable
fun AddItemRow(
    text: String,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .defaultMinSize(minHeight = 46.dp)
                .noRippleClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.add_circle),
            contentDescription = null,
            tint = LocalThemeColors.current.accent,
        )
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(start = 14.dp),
            color = LocalThemeColors.current.accent,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.subtitle2,
        )
    }
}

/**
 * Checkbox followed by a caption, styled the same as the terms line in TermsText so the two rows
 * line up; only the box itself toggles, since the text has no click handler.
 */
@Composable
fun CheckboxRow(
    text: String,
    onChange: (Boolean) -> Unit,
    checked: Boolean,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onChange,
            modifier = Modifier.padding(end = 2.dp),
        )
        Text(
            text = text,
            modifier = Modifier.padding(top = 9.dp, bottom = 9.dp),
            style =
                MaterialTheme.typography.caption.copy(
                    color = Palette.textSecondary,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 19.sp,
                ),
        )
    }
}

/**
 * Full-width continue button whose colour and clickability are set separately: primary picks the
 * theme colours instead of the inactive grey, and enabled decides whether taps go through. The
 * semantics block exposes test tags as resource ids for UI automation.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ContinueButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
    primary: Boolean,
) {
    AppButton(
        onClick = onClick,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 20.dp)
                .semantics { testTagsAsResourceId = true },
        colors =
            ButtonDefaults.buttonColors(
                backgroundColor = if (primary) LocalThemeColors.current.primary else Palette.inactive,
            ),
        text = text,
        enabled = enabled,
        textColor = if (primary) LocalThemeColors.current.onPrimary else Color.White,
    )
}

/**
 * Shows the dial code, e.g. "+44", in a disabled TextField so it matches the underline of the
 * phone field but never gets focus or opens the keyboard. The disabled colours are overridden so
 * the text keeps the primary colour, and taps reach onClick through the noRippleClickable
 * modifier.
 */
@Composable
fun CountryCodePrefix(
    text: String,
    onClick: () -> Unit,
) {
    TextField(
        value = text,
        onValueChange = {},
        modifier =
            Modifier
                .width(65.dp)
                .padding(start = 16.dp)
                .noRippleClickable { onClick() },
        enabled = false,
        colors =
            TextFieldDefaults.textFieldColors(
                disabledTextColor = Palette.textPrimary,
                backgroundColor = Color.Transparent,
                disabledIndicatorColor = Palette.inactive,
            ),
    )
}

/**
 * Narrow, 45 dp wide picker that stacks a flag image and a dropdown triangle on top of an empty
 * disabled TextField, so the flag sits over the same underline the other fields draw. Tapping
 * anywhere in the box calls onClick.
 */
@Composable
fun CountryPicker(
    onClick: () -> Unit,
    flagRes: Int,
) {
    // One shape is shared by the shadow and the clip so the flag's shadow follows its rounded
    // corners.
    val borderShape = RoundedCornerShape(4.dp)
    Box(
        modifier = Modifier.width(45.dp).noRippleClickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // Read-only field that only draws the underline behind the flag
        TextField(
            value = "",
            onValueChange = {},
            enabled = false,
            colors =
                TextFieldDefaults.textFieldColors(
                    disabledTextColor = Palette.textPrimary,
                    backgroundColor = Color.Transparent,
                    disabledIndicatorColor = Palette.inactive,
                ),
        )
        // The 8 dp top padding lowers the flag and triangle onto the field's text line, above the
        // underline.
        Row(modifier = Modifier.padding(top = 8.dp)) {
            Image(
                painter = painterResource(id = flagRes),
                contentDescription = null,
                modifier =
                    Modifier
                        .shadow(1.dp, borderShape)
                        .width(28.dp)
                        .height(20.dp)
                        .clip(borderShape),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_triangle),
                contentDescription = null,
                modifier = Modifier.padding(top = 9.dp),
                alignment = Alignment.CenterEnd,
            )
        }
    }
}

/**
 * Loads the given image file asynchronously with Coil and crops it into a 50 by 34 dp rounded
 * thumbnail; the caller's modifier is applied first so it can position the thumbnail inside a
 * larger box.
 */
@Composable
fun DocumentThumbnail(
    modifier: Modifier = Modifier,
    file: File,
) {
    AsyncImage(
        model = file,
        contentDescription = null,
        modifier =
            modifier.size(50.dp, 34.dp)
                .clip(RoundedCornerShape(4.dp)),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Switches between the two upload states: with no file it offers the upload row, and once a file
 * exists it shows the thumbnail card with the remove label instead.
 */
@Composable
fun DocumentUploadField(
    count: Int,
    onUpload: () -> Unit,
    uploadLabel: String,
    removeLabel: String,
    onRemove: () -> Unit,
    file: File?,
) {
    Row(
        modifier = Modifier.padding(top = 14.dp),
    ) {
        if (file != null) {
            UploadDocumentCard(count, removeLabel, onRemove, file)
        } else {
            AddItemRow(
                text = uploadLabel,
                onClick = onUpload,
            )
        }
    }
}

/**
 * Email input that owns focusRequester so the name field can jump to it, and that moves focus to
 * nextFocusRequester when the keyboard's Next action is pressed.
 */
@Composable
fun EmailTextField(
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
    placeholder: String,
    value: String,
    isError: Boolean,
    onValueChange: (String) -> Unit,
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp).focusRequester(focusRequester),
        label = { Text(text = placeholder, fontWeight = FontWeight(500)) },
        isError = isError,
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
        keyboardActions =
            KeyboardActions(
                onNext = {
                    nextFocusRequester.requestFocus()
                },
            ),
    )
}

/**
 * One centred line reading the prompt and then the action in the accent colour, e.g. "Already have
 * an account? Log in". The whole row, at least 48 dp tall, calls onClick, not only the coloured
 * part.
 */
@Composable
fun LoginPrompt(
    text: String,
    actionText: String,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .noRippleClickable { onClick() },
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            text =
                buildAnnotatedString {
                    // The space is appended outside the styled span so it keeps the normal text
                    // colour.
                    append(text)
                    append(" ")
                    withStyle(SpanStyle(color = LocalThemeColors.current.accent)) {
                        // Keep the action text on one line
                        append(actionText.replace(" ", "\u00a0"))
                    }
                },
            color = Palette.textPrimary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2,
        )
    }
}

/**
 * First field in the focus chain, so it needs no focus requester of its own; it capitalises each
 * word and passes focus to nextFocusRequester on Next.
 */
@Composable
fun NameTextField(
    nextFocusRequester: FocusRequester,
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().padding(top = 22.dp),
        label = { Text(text = placeholder) },
        isError = isError,
        keyboardOptions =
            KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
        keyboardActions =
            KeyboardActions(
                onNext = {
                    nextFocusRequester.requestFocus()
                },
            ),
    )
}

/**
 * Last field in the focus chain: it uses the phone keypad and shows Done, which clears focus
 * instead of moving on, so the keyboard closes after the number is typed.
 */
@Composable
fun PhoneTextField(
    focusRequester: FocusRequester,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
) {
    // The focus manager is read here during composition because the onDone callback runs outside
    // composition and cannot look up composition locals itself.
    val focusManager = LocalFocusManager.current
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp).focusRequester(focusRequester),
        placeholder = { Text(text = placeholder) },
        isError = isError,
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done,
            ),
        keyboardActions =
            KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                },
            ),
    )
}

/**
 * Large semi-bold title placed 16 dp under whatever sits above it.
 */
@Composable
fun ScreenTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 16.dp),
        color = Palette.textPrimary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.h4,
    )
}

/**
 * Entry point of the screen. It collects the UI state, translations, selected country, rider
 * settings, the three input fields and both checkbox values from the view model, and draws the
 * form only once settings, a non-empty translation set and a country are all present; until then
 * only the surface and header show.
 */
@Composable
fun RegistrationRoute(
    model: RegistrationViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so flows
    // are not observed while the screen is in the background.
    val state by model.uiState().collectAsStateWithLifecycle()
    val translations by model.translationsRepository.translations().collectAsStateWithLifecycle()
    val country by model.selectedCountry.collectAsStateWithLifecycle()
    // Read with .value instead of by, so settings stays a local val and can be smart cast after
    // the null check below.
    val settings: RiderSettings? = model.riderSettings.collectAsStateWithLifecycle().value
    val nameField by model.nameField.collectAsStateWithLifecycle()
    val emailField by model.emailField.collectAsStateWithLifecycle()
    val phoneField by model.phoneField.collectAsStateWithLifecycle()
    val termsChecked by model.termsChecked.collectAsStateWithLifecycle()
    val marketingChecked by model.marketingChecked.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current

    // The surface is always drawn; only its content depends on the loaded data.
    RegistrationSurface {
        // Copied into a local val because a delegated property cannot be smart cast; the copy lets
        // the null check below unlock currentCountry.flag and dialCode.
        val currentCountry = country
        if (settings != null && translations.items.isNotEmpty() && currentCountry != null) {
            // Feature flags from the rider settings decide which optional parts appear:
            // uploadIdEnabled shows the document field, and the two checkbox flags show the terms
            // and marketing checkboxes.
            RegistrationContent(
                strings = translations,
                nameField = nameField,
                onNameChange = model::onNameChange,
                emailField = emailField,
                onEmailChange = model::onEmailChange,
                onCountryClick = model::onCountryClick,
                countryFlag = currentCountry.flag,
                dialCode = currentCountry.dialCode,
                phoneField = phoneField,
                onPhoneChange = model::onPhoneChange,
                showDocument = settings.uploadIdEnabled,
                documentCount = state.documentCount,
                onUpload = model::onUploadDocumentClick,
                onRemove = model::onRemoveDocumentClick,
                document = state.document,
                showTerms = settings.termsCheckboxEnabled,
                termsChecked = termsChecked,
                onTermsChange = model::onTermsCheckedChange,
                onTermsClick = model::onTermsClick,
                onPolicyClick = model::onPolicyClick,
                showMarketing = settings.marketingCheckboxEnabled,
                marketingChecked = marketingChecked,
                onMarketingChange = model::onMarketingCheckedChange,
                continueEnabled = state.continueEnabled,
                onContinue = model::onContinueClick,
                continuePrimary = state.continuePrimary,
                onLogin = model::onLoginClick,
            )
        }
    }

    // Drawn after the surface so the dialog appears above the form; both buttons route back to the
    // view model, which clears the flag.
    if (state.showUploadIdDialog) {
        UploadIdDialog(
            onPositive = model::onUploadIdPositiveButtonClick,
            onDismiss = model::onUploadIdDialogDismissRequest,
        )
    }

    // A non-null dialog message in the state shows the registration error screen, whose back and
    // retry actions are handled by the view model.
    state.dialog?.let { message ->
        registration.RegisterScreen(message, onBack = model::onRegisterErrorBack, onRetry = model::onRegisterErrorRetry)
    }

    // Transparent bars with dark icons let the white surface and header show behind the status and
    // navigation bars.
    SystemBarColor(color = Color.Transparent, darkIcons = true)

    // Keyed on Unit so it runs once when the screen enters composition, closing any keyboard left
    // open by the previous screen.
    LaunchedEffect(Unit) {
        keyboardController?.hide()
    }

    // Preselect the country reported by the mobile network when none is chosen yet
    LaunchedEffect(Unit) {
        // Only when the view model has no country yet, so a country the user already chose is not
        // overwritten when the screen is composed again.
        if (model.countryIso.isEmpty()) {
            // The string "phone" is the telephony system service name, so the cast to
            // TelephonyManager matches what getSystemService returns for it.
            val telephonyManager = context.getSystemService("phone") as TelephonyManager
            val isoCode = telephonyManager.networkCountryIso
            // When fromIsoCode returns null for the network's code, the United States is used, so
            // a country is always set after this effect runs.
            val defaultCountry = CountryCode.fromIsoCode(isoCode) ?: CountryCode.US
            model.setCountryIso(defaultCountry.isoCode)
        }
    }
}

/**
 * Full-screen white surface holding one vertical column that scrolls when its content is taller
 * than the screen. The header comes first, then a weighted spacer, then the caller's content,
 * which receives ColumnScope so it can add weighted spacers of its own.
 */
@Composable
fun RegistrationSurface(content: @Composable ColumnScope.() -> Unit) {
    // Modifier order matters here: the navigation bar inset is applied outside the scroll, and the
    // IME padding inside it, so the column shrinks for the keyboard while the content stays
    // scrollable.
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState())
                    .imePadding(),
        ) {
            Box {
                // HeaderWave returns at once for false, so here the box holds only the app name.
                HeaderWave(false)
                AppNameHeader()
            }
            Spacer(modifier = Modifier.weight(1f))
            content()
        }
    }
}

/**
 * Lays out the form in three blocks: the input fields with 24 dp side padding, the terms and
 * marketing block with a narrower start padding, and the button block pushed down by a weighted
 * spacer. All text comes from the translations through localizedString, keyed by names such as
 * "registration.title".
 */
@Composable
fun ColumnScope.RegistrationContent(
    strings: Translations,
    nameField: InputField,
    onNameChange: (String) -> Unit,
    emailField: InputField,
    onEmailChange: (String) -> Unit,
    onCountryClick: () -> Unit,
    countryFlag: Int,
    dialCode: String,
    phoneField: InputField,
    onPhoneChange: (String) -> Unit,
    showDocument: Boolean,
    documentCount: Int,
    onUpload: () -> Unit,
    onRemove: () -> Unit,
    document: File?,
    showTerms: Boolean,
    termsChecked: Boolean,
    onTermsChange: (Boolean) -> Unit,
    onTermsClick: () -> Unit,
    onPolicyClick: () -> Unit,
    showMarketing: Boolean,
    marketingChecked: Boolean,
    onMarketingChange: (Boolean) -> Unit,
    continueEnabled: Boolean,
    onContinue: () -> Unit,
    continuePrimary: Boolean,
    onLogin: () -> Unit,
) {
    Column {
        Column(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        ) {
            // These requesters link the fields: the name field hands focus to email and email
            // hands it to phone, forming the chain name, email, phone, done.
            val emailFocusRequester = FocusRequester()
            val phoneFocusRequester = FocusRequester()
            ScreenTitle(localizedString(strings, "registration.title"))
            NameTextField(
                nextFocusRequester = emailFocusRequester,
                placeholder = localizedString(strings, "name.placeholder"),
                value = nameField.text,
                onValueChange = onNameChange,
                isError = nameField.isError,
            )
            EmailTextField(
                focusRequester = emailFocusRequester,
                nextFocusRequester = phoneFocusRequester,
                placeholder = localizedString(strings, "email.placeholder"),
                value = emailField.text,
                isError = emailField.isError,
                onValueChange = onEmailChange,
            )
            // Flag, dial code and number share one row; both the flag and the code open the
            // country picker through the same callback.
            Row(modifier = Modifier.padding(top = 10.dp)) {
                CountryPicker(onCountryClick, countryFlag)
                // The dial code is stored without a plus sign and gets it here, so "44" appears as
                // "+44".
                CountryCodePrefix("+$dialCode", onCountryClick)
                PhoneTextField(
                    focusRequester = phoneFocusRequester,
                    value = phoneField.text,
                    placeholder = localizedString(strings, "phone.placeholder"),
                    onValueChange = onPhoneChange,
                    isError = phoneField.isError,
                )
            }
            // The document field is shown only when the rider settings enable ID upload.
            if (showDocument) {
                DocumentUploadField(
                    count = documentCount,
                    onUpload = onUpload,
                    uploadLabel = localizedString(strings, "upload.document"),
                    removeLabel = localizedString(strings, "remove.document"),
                    onRemove = onRemove,
                    file = document,
                )
            }
        }
        // The 10 dp start padding, against 24 dp for the fields, leaves room for the checkbox's
        // own inner spacing.
        Column(
            modifier = Modifier.padding(start = 10.dp, top = 8.dp, end = 24.dp),
        ) {
            // The terms sentence arrives as four translated parts: parts 2 and 4 become the
            // clickable terms and policy links, and parts 1 and 3 are plain text around them.
            TermsText(
                showCheckbox = showTerms,
                checked = termsChecked,
                onCheckedChange = onTermsChange,
                termsTitlePart1 = localizedString(strings, "terms.title.part.1"),
                termsTitlePart2 = localizedString(strings, "terms.title.part.2"),
                termsTitlePart3 = localizedString(strings, "terms.title.part.3"),
                termsTitlePart4 = localizedString(strings, "terms.title.part.4"),
                onTermsClick = onTermsClick,
                onPolicyClick = onPolicyClick,
            )

            if (showMarketing) {
                CheckboxRow(localizedString(strings, "registration.marketing.checkbox"), onMarketingChange, marketingChecked)
            }
        }
    }
    // Takes the free height left in the scrolling column, pushing the continue button and login
    // prompt to the bottom of the screen when the form is short.
    Spacer(modifier = Modifier.weight(1f))
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
    ) {
        ContinueButton(
            text = localizedString(strings, "continue.button.text"),
            onClick = onContinue,
            enabled = continueEnabled,
            primary = continuePrimary,
        )
        LoginPrompt(localizedString(strings, "have.account"), localizedString(strings, "log.in"), onLogin)
    }
}

/**
 * Thumbnail of the uploaded document next to a remove label in the error colour. With more than
 * one document the thumbnail shrinks to the lower-left of a 63 by 46 dp box and a badge with the
 * count sits at the top right; for example a count of 3 shows the badge with "3".
 */
@Composable
fun UploadDocumentCard(
    count: Int,
    label: String,
    onClick: () -> Unit,
    file: File,
) {
    Row(
        modifier = Modifier.defaultMinSize(minHeight = 46.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A single document, or a count of 0 or below, shows only the plain thumbnail with no
        // badge.
        if (count > 1) {
            Box(modifier = Modifier.size(63.dp, 46.dp)) {
                DocumentThumbnail(modifier = Modifier.align(Alignment.BottomStart), file = file)
                // The count text is centred over the badge image by stacking both in one 25 dp
                // box.
                Box(modifier = Modifier.size(25.dp, 25.dp).align(Alignment.TopEnd)) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_photo_badge),
                        contentDescription = null,
                    )
                    Text(
                        text = count.toString(),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h5,
                    )
                }
            }
        } else {
            DocumentThumbnail(file = file)
        }
        // The label is pushed down 12 dp when the badge is shown so it lines up with the thumbnail
        // rather than with the taller box; only the label, not the thumbnail, calls onClick.
        Text(
            text = label,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, top = if (count > 1) 12.dp else 0.dp)
                    .noRippleClickable { onClick() },
            color = Palette.error,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.subtitle2,
        )
    }
}

@Composable
fun TermsText(
    showCheckbox: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    termsTitlePart1: String,
    termsTitlePart2: String,
    termsTitlePart3: String,
    termsTitlePart4: String,
    onTermsClick: () -> Unit,
    onPolicyClick: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // With the checkbox hidden, the text takes a 14 dp start padding instead so it does not
        // touch the edge.
        if (showCheckbox) {
            Checkbox(checked = checked, onCheckedChange = onCheckedChange, modifier = Modifier.padding(end = 2.dp))
        }
        val termsAnnotated = buildAnnotatedString {
            append(termsTitlePart1)
            // With an empty part 2 the text is only part 1, carries no annotations, and taps on it
            // do nothing.
            if (termsTitlePart2.isNotEmpty()) {
                append(" ")
                // The annotation value is left empty because only the tag is checked when a tap
                // comes in; the tag range covers exactly the coloured part-2 text.
                pushStringAnnotation("termsTag", "")
                withStyle(SpanStyle(color = LocalThemeColors.current.accent)) { append(termsTitlePart2) }
                // pop closes the annotation so the following space and part 3 are not part of the
                // terms link.
                pop()
                if (termsTitlePart3.isNotEmpty()) {
                    append(" $termsTitlePart3")
                    if (termsTitlePart4.isNotEmpty()) {
                        append(" ")
                        // Same pattern as the terms link, tagged separately so a tap can tell the
                        // two apart.
                        pushStringAnnotation("policyTag", "")
                        withStyle(SpanStyle(color = LocalThemeColors.current.accent)) { append(termsTitlePart4) }
                        pop()
                    }
                }
            }
        }
        // ClickableText reports the character offset of a tap; the handler looks up which tagged
        // range, if any, holds that offset.
        ClickableText(
            text = termsAnnotated,
            modifier = Modifier.padding(start = if (showCheckbox) 0.dp else 14.dp, top = 9.dp, bottom = 9.dp),
            style =
                MaterialTheme.typography.caption.copy(
                    color = Palette.textSecondary,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 19.sp,
                ),
            onClick = { offset ->
                if (termsAnnotated.getStringAnnotations("termsTag", offset, offset).firstOrNull() != null) {
                    // The terms tag is checked first; since the two ranges do not overlap, at most
                    // one of the callbacks runs for a tap.
                    onTermsClick()
                } else if (termsAnnotated.getStringAnnotations("policyTag", offset, offset).firstOrNull() != null) {
                    onPolicyClick()
                }
            },
        )
    }
}

/**
 * Centred app name from string resources; statusBarsPadding is applied after the fixed padding so
 * the text also clears the status bar drawn behind the transparent system bars.
 */
@Composable
fun AppNameHeader() {
    Text(
        text = stringResource(id = R.string.appName),
        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 16.dp, end = 24.dp).statusBarsPadding(),
        color = Palette.textPrimary,
        letterSpacing = 0.06.em,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h5,
    )
}

/**
 * Draws the decorative header wave across the full width, cropped to fit, and draws nothing when
 * visible is false.
 */
@Composable
fun HeaderWave(visible: Boolean) {
    if (!visible) return
    Box {
        Image(
            painter = painterResource(id = R.drawable.ic_header_wave),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
    }
}
