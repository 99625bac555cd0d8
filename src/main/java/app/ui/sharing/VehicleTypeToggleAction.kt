/*
 * Callable that reports its type to onToggle together with the inverse of the selected state it
 * captured.
 */
package app.ui.sharing

class VehicleTypeToggleAction(
    private val type: String,
    private val onToggle: (String, Boolean) -> Unit,
    private val selected: Boolean,
) : () -> Unit {
    override fun invoke() {
        onToggle(type, !selected)
    }
}
