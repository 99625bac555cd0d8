/*
 * Builds the filter sheet's chip list as a function object that LazyRow or LazyColumn content can
 * take. It holds the options, the current selection and the change callback, and invoking it adds
 * one VehicleTypeChipsContent per option.
 */
package app.ui.sharing

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import zoneinfo.ZoneInfoStrings

/** The filter sheet's chip row: one [VehicleTypeChipsContent] per vehicle type, chosen ones marked. */
class FilterItemsLambda(
    private val options: List<String>,
    private val filterItems: List<String>,
    private val compact: Boolean,
    private val onOptionChanged: (String, Boolean) -> Unit,
    private val context: Context,
    private val resources: ZoneInfoStrings,
) : (LazyListScope) -> Unit {
    /**
     * Adds one lazy item per option, in list order. Each chip gets the full filterItems list, so
     * it can tell whether its own option is chosen.
     */
    override fun invoke(scope: LazyListScope) {
        // No key is given, so the lazy list identifies each chip by its position.
        scope.items(options) { option -> VehicleTypeChipsContent(filterItems, option, compact, onOptionChanged, context, resources) }
    }
}
