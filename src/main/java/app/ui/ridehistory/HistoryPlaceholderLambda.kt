/*
 * Builds a lazy list item that fills the list's visible area and shows an empty-state message with
 * a button. The three texts are looked up by key in the given strings holder when the item is
 * composed, and the button runs the caller's callback.
 */
package app.ui.ridehistory

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.localization.localized
import app.util.StringsHolder

internal fun HistoryPlaceholderLambda(
	`$onButtonClick`: () -> Unit,
	`$strings`: StringsHolder
): @Composable LazyItemScope.() -> Unit = {
	Column(modifier = Modifier.fillParentMaxSize()) {
		EmptyStateContent(
			title = `$strings`.localized("history.placeholder.title"),
			subtitle = `$strings`.localized("history.placeholder.subtitle"),
			buttonText = `$strings`.localized("history.placeholder.button"),
			onButtonClick = `$onButtonClick`
		)
	}
}
