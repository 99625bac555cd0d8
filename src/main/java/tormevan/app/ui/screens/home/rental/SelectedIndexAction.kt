/*
 * Calling it passes the stored selection's index to the callback.
 */
package tormevan.app.ui.screens.home.rental

class SelectedIndexAction(
    private val callback: (Int) -> Unit,
    private val selection: RentalSelection
) : () -> Unit {
    override fun invoke() {
        callback(selection.index)
    }
}
