package tormevan.app.ui.screens.login

import android.content.Context
import android.telephony.TelephonyManager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.PrimaryButton
import core.ObserveEvents
import core.SystemBarColor
import regions.CountryCode
import tormevan.app.ui.screens.registration.AppNameHeader
import tormevan.app.ui.screens.registration.CountryCodePrefix
import tormevan.app.ui.screens.registration.CountryPicker
import tormevan.app.ui.screens.registration.HeaderWave
import tormevan.app.ui.screens.registration.LoginPrompt
import tormevan.app.ui.screens.registration.RegistrationRoute
import tormevan.app.ui.screens.registration.RegistrationViewModel
import tormevan.app.ui.screens.registration.ScreenTitle

/**
 * The login screen. The country and the choice of it are the registration form's (one view model
 * for the registration graph), so a number that no rider has goes on to registration as typed.
 */
@Composable
fun LoginRoute(registrationViewModel: RegistrationViewModel, viewModel: LoginViewModel = hiltViewModel()) {
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    val strings by viewModel.localizationRepository.strings().collectAsStateWithLifecycle()
    val country by registrationViewModel.selectedCountry.collectAsStateWithLifecycle()
    val current = country

    val context = LocalContext.current
    // As on the registration form: the mobile network's country until one is chosen.
    LaunchedEffect(Unit) {
        if (registrationViewModel.countryIso.isEmpty()) {
            val networkIso = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
            registrationViewModel.setCountryIso((CountryCode.fromIsoCode(networkIso) ?: CountryCode.US).isoCode)
        }
    }

    ObserveEvents(viewModel) { event ->
        if (event is LoginViewModel.PhoneNotRegistered) {
            registrationViewModel.onPhoneChange(event.phone)
            viewModel.openRegistration()
        }
    }

    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column(
            modifier = Modifier.fillMaxSize().navigationBarsPadding().verticalScroll(rememberScrollState()).imePadding(),
        ) {
            Box {
                LoginToggle(false)
                LoginState()
            }
            Spacer(modifier = Modifier.weight(1f))
            Column(modifier = Modifier.padding(start = 24.dp, end = 24.dp)) {
                LoginText(strings["login.title"])
                if (current != null) {
                    Row(modifier = Modifier.padding(top = 10.dp)) {
                        LoginSection(onAction = registrationViewModel::onCountryClick, mode = current.flag)
                        LoginButton(label = "+${current.dialCode}", onClick = registrationViewModel::onCountryClick)
                        LoginField(
                            value = state.phoneField.text,
                            label = strings["phone.placeholder"],
                            onValueChange = viewModel::onPhoneChange,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            Column(modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp)) {
                LoginScreen(
                    value = strings["continue.button.text"],
                    onValueChange = { current?.let { viewModel.onContinueClick(it.dialCode) } },
                    focused = current != null,
                    loading = state.isLoading,
                )
                LoginHeader(title = strings["no.account"], subtitle = strings["sign.up"], onLogin = viewModel::openRegistration)
            }
        }
    }
    SystemBarColor(Color.Transparent, true)
}

/** The continue button: [value] is its text, [focused] whether it takes taps, [loading] whether a request runs. */
@Composable
fun LoginScreen(value: String, onValueChange: () -> Unit, focused: Boolean, loading: Boolean) {
    PrimaryButton(
        onClick = onValueChange,
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 20.dp),
        title = value,
        enabled = focused,
        isLoading = loading,
    )
}

/** The dial code [label] beside the phone field; tapping it picks the country. */
@Composable
fun LoginButton(label: String, onClick: () -> Unit) = CountryCodePrefix(label, onClick)

/** The phone number field. */
@Composable
fun LoginField(value: String, label: String, onValueChange: (String) -> Unit) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
        placeholder = { Text(text = label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        singleLine = true,
    )
}

/** "[title] [subtitle]", the whole line running [onLogin]. */
@Composable
fun LoginHeader(title: String, subtitle: String, onLogin: () -> Unit) = LoginPrompt(title, subtitle, onLogin)

/** The flag of the chosen country ([mode], a drawable); tapping it picks the country. */
@Composable
fun LoginSection(onAction: () -> Unit, mode: Int) = CountryPicker(onAction, mode)

/** The app's name at the top. */
@Composable
fun LoginState() = AppNameHeader()

/** The screen's title. */
@Composable
fun LoginText(text: String) = ScreenTitle(text)

/** The header wave, drawn when [value] is set. */
@Composable
fun LoginToggle(value: Boolean) = HeaderWave(value)

/** The registration form of [viewModel]. */
@Composable
fun RegistrationContent(viewModel: RegistrationViewModel) = RegistrationRoute(viewModel)
