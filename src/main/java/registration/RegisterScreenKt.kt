/*
 * Shows a registration result card with a warning icon, the caller's message and a retry button,
 * taking the title and button text from the view model's translations.
 */
package registration

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.ComposeCards
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import localization.StringResources
import tormevan.app.ui.screens.login.error.RegisterViewModel

@Composable
fun RegisterScreen(
    message: String,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    model: RegisterViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness, so the strings update while the screen is at least
    // started.
    val strings = model.translations.strings().collectAsStateWithLifecycle()
    val title = StringResources.translate(strings.value, "registration.title")
    // Close, dismiss and the button all call onBack; the button then also calls onRetry, in that
    // order.
    ComposeCards.ResultCard(
        onClose = onBack,
        icon = "❗",
        message = message,
        buttonText = StringResources.translate(strings.value, "prompt_retry"),
        onDismiss = onBack,
        title = title,
        onButtonClick = { onBack(); onRetry() }
    )
}
