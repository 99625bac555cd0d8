/*
 * Provides a destination body that ignores its back stack entry and shows
 * IdVerificationInProgressScreen.
 */
package app.ui.idverification

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object IdVerificationComposables {

	val IdVerificationLambdaInstance: @Composable (NavBackStackEntry) -> Unit = {
		IdVerificationInProgressScreen()
	}
}
