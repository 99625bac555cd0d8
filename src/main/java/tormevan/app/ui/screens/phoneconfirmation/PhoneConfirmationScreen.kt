/*
 * Shows a confirmation screen where a code is typed into one box per character, with a hint, a
 * resend link with a countdown and a continue button. PhoneConfirmationRoute collects the view
 * model's flows and passes plain values and callbacks to PhoneConfirmationScreenContent, which
 * lays out HintText, CodeInputRow, ResendCodeRow and ConfirmButton. Each edit goes back to the
 * view model as onSmsCodeChange(index, text), and the cells show only what smsCode holds. One
 * FocusRequester per cell is shared by keyboard actions, backspace handling and SmsCodeValueSet
 * events. While the route is shown, it registers a receiver for SMS Retriever broadcasts and
 * starts the retriever.
 */
package tormevan.app.ui.screens.phoneconfirmation

import android.content.IntentFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.auth.api.phone.SmsRetriever
import components.LinkButton
import components.PrimaryButton
import components.TopBar
import core.ObserveEvents
import core.SystemBarColor
import core.localizedString
import localization.Localization
import logging.Logger
import smscode.SmsCodeValueSet
import theme.AppPalette as Palette

@Composable
fun PhoneConfirmationRoute(viewModel: PhoneConfirmationViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // The flows are collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val strings by viewModel.localizationRepository.localization().collectAsStateWithLifecycle()
    val countdown by viewModel.resendCountdown.collectAsStateWithLifecycle()
    val smsCode by viewModel.smsCodeState.collectAsStateWithLifecycle()

    // Remembered once, so the list size is fixed by smsCode's size at first composition. The same
    // requesters are used both by CodeInputRow and by the event handler below.
    val focusRequesters = remember { List(smsCode.size) { FocusRequester() } }

    PhoneConfirmationScreenContent(
        strings = strings,
        onBackPress = viewModel::onBackButtonClick,
        formattedPhoneNumber = viewModel.args.title,
        formattedEmail = viewModel.args.subtitle,
        smsCode = smsCode,
        onSmsCodeChange = viewModel::onSmsCodeValueChange,
        focusRequesters = focusRequesters,
        resendTimeout = countdown,
        isResendEnabled = viewState.isResendLoading,
        onResend = viewModel::onResendClick,
        isContinueEnabled = viewState.isContinueButtonEnabled,
        onContinue = viewModel::onContinueButtonClick,
        isContinueLoading = viewState.isContinueButtonLoading
    )

    // Focus moves to the requester indexed by each SmsCodeValueSet event, so the view model can
    // move the cursor after it changes a value.
    ObserveEvents(viewModel) { event ->
        if (event is SmsCodeValueSet) {
            focusRequesters[event.i].requestFocus()
        }
    }

    SystemBarColor(Color.Transparent, true)

    // Keyed on context, so a new context unregisters the old receiver before registering again,
    // and leaving the screen always unregisters it. RECEIVER_EXPORTED is needed because the
    // broadcast comes from another app, and the permission argument drops broadcasts from senders
    // that lack that permission.
    DisposableEffect(context) {
        val receiver = viewModel.smsReceiver
        val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        ContextCompat.registerReceiver(
            context,
            receiver,
            filter,
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        Logger.log("Registered")
        onDispose {
            context.unregisterReceiver(receiver)
        }
    }

    LaunchedEffect(context) {
        // Starting the retriever is what makes Play services send the SMS_RETRIEVED broadcast that
        // the receiver above listens for.
        val task = SmsRetriever.getClient(context).startSmsRetriever()
        task.addOnSuccessListener { Logger.log("Success") }
        // A failed start only means the code has to be typed in by hand
        task.addOnFailureListener { }
    }
}

@Composable
fun PhoneConfirmationScreenContent(
    strings: Localization,
    onBackPress: () -> Unit,
    formattedPhoneNumber: String,
    formattedEmail: String,
    smsCode: List<Char?>,
    onSmsCodeChange: (Int, String) -> Unit,
    focusRequesters: List<FocusRequester>,
    resendTimeout: Int,
    isResendEnabled: Boolean,
    onResend: () -> Unit,
    isContinueEnabled: Boolean,
    onContinue: () -> Unit,
    isContinueLoading: Boolean
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            TopBar(
                title = localizedString(strings, "confirmation.title"),
                onBack = onBackPress
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .padding(start = 24.dp, end = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.weight(1f))
                val infoTitle = localizedString(strings, "confirmation.info.title")
                // The "+" is stripped from the phone number before formatting, so "+123" appears
                // as "123". The number fills the first placeholder of the localized template and
                // the email fills the second.
                val hintText = remember(infoTitle, formattedPhoneNumber, formattedEmail) {
                    infoTitle.format(formattedPhoneNumber.removePrefix("+"), formattedEmail)
                }
                HintText(
                    text = hintText
                )
                CodeInputRow(
                    smsCode = smsCode,
                    onSmsCodeChange = onSmsCodeChange,
                    focusRequesters = focusRequesters
                )
                // A negative timeout hides the resend row entirely, while zero and positive values
                // show it.
                if (resendTimeout >= 0) {
                    ResendCodeRow(
                        strings = strings,
                        resendTimeout = resendTimeout,
                        isResendEnabled = isResendEnabled,
                        onResend = onResend
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                ConfirmButton(
                    isEnabled = isContinueEnabled,
                    onConfirm = onContinue,
                    isLoading = isContinueLoading,
                    title = localizedString(strings, "confirmation.button")
                )
            }
        }
    }
}

@Composable
fun ConfirmButton(
    isEnabled: Boolean,
    onConfirm: () -> Unit,
    isLoading: Boolean,
    title: String
) {
    PrimaryButton(
        onClick = onConfirm,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 30.dp),
        isLoading = isLoading,
        title = title,
        enabled = isEnabled
    )
}

@Composable
fun ResendCodeRow(
    strings: Localization,
    resendTimeout: Int,
    isResendEnabled: Boolean,
    onResend: () -> Unit
) {
    val tapHereTitle = localizedString(strings, "confirmation.resend.left.title")
    // The countdown text is reformatted only when the seconds value or the template changes. With
    // resendTimeout = 5, the link shows the template filled with 5.
    val formattedTapHereTitle = remember(resendTimeout, tapHereTitle) {
        tapHereTitle.format(resendTimeout)
    }
    val resendTitle = localizedString(strings, "confirmation.resend.title")

    // The link can be clicked only when the countdown is exactly 0. Any positive value keeps it
    // disabled and shows the countdown text instead of the resend title.
    LinkButton(
        onClick = onResend,
        modifier = Modifier
            .padding(top = 12.dp),
        enabled = resendTimeout == 0,
        isLoading = isResendEnabled,
        title = if (resendTimeout > 0) formattedTapHereTitle else resendTitle,
        fontSize = 14.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.W700
    )
}

@Composable
fun CodeInputRow(
    smsCode: List<Char?>,
    onSmsCodeChange: (Int, String) -> Unit,
    focusRequesters: List<FocusRequester>
) {
    Row(
        modifier = Modifier
            .padding(top = 40.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textStyle = MaterialTheme.typography.h5.copy(
            color = Palette.colorSwatch2,
            fontSize = 32.sp,
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
            lineHeight = 43.sp
        )
        val focusManager = LocalFocusManager.current
        // Each cell gets weight 1f, so all cells split the row width equally whatever the code
        // length.
        smsCode.forEachIndexed { index, char ->
            Box(
                modifier = Modifier
                    .padding(start = 5.dp, end = 5.dp)
                    .background(Palette.inputBackground, RoundedCornerShape(8.dp))
                    .weight(1f)
                    .heightIn(min = 70.dp),
                contentAlignment = Alignment.Center
            ) {
                // Remembered per cell position, so it drives the placeholder for this cell only.
                var isFocused by remember { mutableStateOf(false) }
                // The placeholder and the text field share this 1dp downward shift, so the faded
                // "0" and a typed digit sit at the same place.
                val offsetModifier = Modifier.graphicsLayer(
                    translationY = with(LocalDensity.current) { 1.dp.toPx() }
                )
                // Faded placeholder digit for an empty cell without focus
                if (char == null && !isFocused) {
                    Text(
                        text = "0",
                        modifier = Modifier.alpha(0.3f).then(offsetModifier),
                        style = textStyle
                    )
                }
                // The field is fully controlled: it shows only the character stored at this index.
                // The raw new text, which may be empty or longer than one character, goes to the
                // view model, which decides what the cell holds.
                BasicTextField(
                    value = char?.toString() ?: "",
                    onValueChange = { newValue ->
                        onSmsCodeChange(index, newValue)
                    },
                    modifier = Modifier
                        .focusRequester(focusRequesters[index])
                        .onKeyEvent { event ->
                            // Backspace in an empty cell clears the previous one
                            if (event.type == KeyEventType.KeyDown && event.key == Key.Backspace &&
                                char == null && index > 0
                            ) {
                                onSmsCodeChange(index - 1, "")
                                true
                            } else {
                                false
                            }
                        }
                        .onFocusChanged { isFocused = it.isFocused }
                        .then(offsetModifier),
                    textStyle = textStyle,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = if (index < smsCode.size - 1) ImeAction.Next else ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() },
                        onNext = { focusRequesters[index + 1].requestFocus() }
                    ),
                    singleLine = true,
                    maxLines = 1
                )
            }
        }
        // Recomputed only when smsCode changes. Keying the effect on this flag restarts it only
        // when the code turns from empty to non-empty or back.
        val isCodeEmpty = remember(smsCode) { smsCode.filterNotNull().isEmpty() }
        LaunchedEffect(isCodeEmpty) {
            // The effect also runs when the code becomes non-empty, so the check is repeated and
            // focus moves to the first cell only on entry or after every cell is cleared.
            // firstOrNull leaves a zero-length code untouched.
            if (smsCode.filterNotNull().isEmpty()) {
                focusRequesters.firstOrNull()?.requestFocus()
            }
        }
    }
}

@Composable
fun HintText(
    text: String
) {
    // Colour, size, weight and line height given here override those from the h5 style, so only
    // the remaining h5 attributes apply.
    Text(
        text = text,
        color = Palette.colorSwatch2,
        fontSize = 16.sp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        fontWeight = FontWeight.W700,
        textAlign = TextAlign.Center,
        lineHeight = 26.sp,
        style = MaterialTheme.typography.h5
    )
}
