/*
 * Shows a result card telling the user verification is under way, with title, description and
 * button text looked up by key in the view model's strings flow. The flow is collected with
 * lifecycle awareness, so texts update while the screen is started. Dismissing the card and
 * pressing its button both call the same view model handler.
 */
package app.ui.idverification

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.ResultCard
import app.ui.localization.localized
import tormevan.app.ui.screens.idverificationinprogress.IdVerificationInProgressViewModel

@Composable
fun IdVerificationInProgressScreen(model: IdVerificationInProgressViewModel = hiltViewModel()) {
	val strings by model.stringsRepository.stringsFlow().collectAsStateWithLifecycle()

	val title = strings.localized("alert.verification.title")
	val description = strings.localized("alert.verification.description")
	val confirmText = strings.localized("alert.ok")
	// remember picks the icon once and keeps it across recompositions.
	val icon = remember {
		// Below API 32 an older emoji is used instead
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2)
			"\uD83E\uDEAA"
		else
			"\uD83D\uDD16"
	}

	ResultCard(
		onDismissRequest = model::onDismissRequest,
		icon = icon,
		title = title,
		description = description,
		buttonText = confirmText,
		onButtonClick = model::onDismissRequest
	)
}
