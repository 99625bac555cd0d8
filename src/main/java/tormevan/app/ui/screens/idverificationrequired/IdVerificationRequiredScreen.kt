/*
 * Shows the identity-verification notice as a result card: the back end's reason, or the
 * verification title if there is none, and a button that starts verification from the hosting
 * activity.
 */
package tormevan.app.ui.screens.idverificationrequired

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.ResultCard

@Composable
fun IdVerificationRequiredScreen(model: IdVerificationRequiredViewModel = hiltViewModel()) {
    val strings by model.stringsRepository.stringsFlow().collectAsStateWithLifecycle()
    // Looked up during composition so the click handler can pass the activity to the view model,
    // whose verification runs in that activity's lifecycle scope.
    val activity = LocalContext.current.findActivity()
    ResultCard(
        icon = "\uD83E\uDEAA",
        title = strings["profile.verification.title"],
        description = model.args.reason ?: strings["start.document.verification.title"],
        buttonText = strings["start.document.verification.title"],
        onButtonClick = { model.onVerifyClick(activity) },
        onDismissRequest = model::onDismissRequest,
    )
}

/**
 * Unwraps ContextWrapper base contexts until it reaches a ComponentActivity; a context that is
 * neither throws ClassCastException.
 */
private tailrec fun Context.findActivity(): ComponentActivity =
    this as? ComponentActivity ?: (this as ContextWrapper).baseContext.findActivity()
