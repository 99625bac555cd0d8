/*
 * Suspends while the sheet state runs loadFirstLaunch; launched by RentalSheetClickHandler.
 */
package tormevan.app.ui.screens.home.rental

import sheet.RentalSheetState

internal suspend fun RentalSheetFirstLaunchedEffect(
    state: RentalSheetState
) {
    state.loadFirstLaunch()
}
