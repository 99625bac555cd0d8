/*
 * Shows the promo code entry screen, driven by the view model's strings and state, which are
 * collected as Compose state so each change recomposes it. A scanned code comes in through a
 * coroutine tied to the view model. The field, the scan row, any error and the submit button are
 * laid out top to bottom. The redeemed dialog is drawn after the column, so it appears over the
 * whole screen. AddPromoCodeContent builds a top bar plus a text field whose keyboard done action
 * goes through DismissStateLambda.
 */
package tormevan.app.ui.screens.addpromocode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.promocode.PromoCodeRedeemedDialogContent
import app.promocode.nav.AddPromoCodeContentComposable
import app.promocode.nav.BackButtonComposable
import app.promocode.nav.DismissStateLambda
import app.promocode.nav.MessageTextComposable
import components.Button
import components.TextField
import components.TopBar
import theme.LocalThemeColors

/**
 * Add a promo code: the field, the scan button, the error under the field and the submit button;
 * the redeemed dialog over it once the back end took the code.
 */
@Composable
fun AddPromoCodeScreen(viewModel: AddPromoCodeViewModel = hiltViewModel()) {
    // strings is looked up by translation key with the index operator, and collecting it means a
    // change of language redraws every label.
    val strings by viewModel.localizationRepository.strings().collectAsState()
    val state by viewModel.uiState().collectAsState()
    // Keyed on the view model, so the scanned-code collection starts once, is not restarted by
    // recomposition, and is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) { viewModel.collectScannedCode() }
    Column(Modifier.fillMaxSize().background(Color.White).navigationBarsPadding()) {
        AddPromoCodeContentComposable(
            promoCode = state.promoCode,
            label = strings["wallet.open.promo"],
            onCodeChange = viewModel::onCodeChange,
            onBack = viewModel::onBackButtonClick,
        )
        // The title takes all width left over (weight 1f), pushing the button that calls
        // onScanClick to the row's end.
        Row(Modifier.padding(horizontal = 24.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(strings["scan.code.title"], Modifier.weight(1f), color = LocalThemeColors.current.primaryText())
            BackButtonComposable(viewModel::onScanClick)
        }
        // Shown only while error is non-null; typing a character clears it again, because
        // onCodeChange sets error to null.
        state.error?.let { error ->
            Column(Modifier.padding(horizontal = 24.dp)) { MessageTextComposable(error) }
        }
        // Takes the remaining height so the submit button sits at the bottom above the navigation
        // bar.
        Spacer(Modifier.weight(1f))
        // Disabled for a blank code; onSubmitClick also trims the code and ignores the tap while
        // loading, so a code of spaces or a double tap sends nothing.
        Button(
            onClick = viewModel::onSubmitClick,
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            text = strings["continue.button.text"],
            enabled = state.promoCode.isNotBlank(),
            isLoading = state.loading,
        )
    }
    // Stays up until onRedeemedDialogDismiss resets redeemed and navigates back.
    if (state.redeemed.isVisible) {
        PromoCodeRedeemedDialogContent(state.redeemed.message, viewModel::onRedeemedDialogDismiss, strings)
    }
}

/** The top bar and the promo code field (its hint [label]); the keyboard's done key closes it. */
@Composable
fun AddPromoCodeContent(promoCode: String, label: String, onCodeChange: (String) -> Unit, onBack: () -> Unit) {
    // Read during composition and handed to DismissStateLambda for the keyboard's done action.
    val focusManager = LocalFocusManager.current
    TopBar(title = label, onBack = onBack)
    TextField(
        value = promoCode,
        onValueChange = onCodeChange,
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = DismissStateLambda(focusManager)),
    )
}
