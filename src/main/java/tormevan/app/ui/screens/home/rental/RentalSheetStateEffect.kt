/*
 * Suspends on state.refresh(); the click handler launches it for non-collapsed sheets.
 */
package tormevan.app.ui.screens.home.rental

import sheet.RentalSheetState

internal suspend fun RentalSheetStateEffect(
    state: RentalSheetState
) {
    state.refresh()
}
