/*
 * Draws one rounded chip for the vehicle type given as selectedType. The chip counts as selected
 * when that type appears in types, and that state sets its background, icon tint and text color. A
 * tap calls onTypeSelected through a VehicleTypeToggleAction with the opposite state; a disabled
 * chip takes no taps and is covered by a white overlay.
 */
package app.ui.sharing

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.ZoneInfoStrings
import app.ui.components.AppText
import app.ui.modifiers.clickableItem
import app.ui.theme.AppPalette
import app.ui.theme.LocalAppColors

@Composable
fun VehicleTypeChipsContent(
    types: List<String>,
    selectedType: String,
    disabled: Boolean,
    onTypeSelected: (String, Boolean) -> Unit,
    context: Context,
    strings: ZoneInfoStrings,
) {
    Box(Modifier) {
        // The match is exact and case-sensitive, while the icon and label lookups lowercase the
        // type, so "Bike" in types does not select a chip for "bike", even though both find the
        // same icon.
        val isSelected = remember(types, selectedType) { types.any { it == selectedType } }
        val chipColor = if (isSelected) {
            LocalAppColors.current.primary.copy(alpha = 0.18f)
        } else {
            AppPalette.chipBackground
        }
        val clickModifier = if (disabled) {
            Modifier
        } else {
            // Keyed on isSelected so a new action is built after each flip; a stale one would pass
            // the old inverse state.
            val onClick = remember(onTypeSelected, selectedType, isSelected) {
                VehicleTypeToggleAction(selectedType, onTypeSelected, isSelected)
            }
            Modifier.clickableItem(onClick = onClick)
        }
        // Clip comes before background so the fill follows the 12dp corners; heightIn keeps the
        // chip at least 48dp tall.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(chipColor)
                .then(clickModifier)
                .heightIn(min = 48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Drawable named after the vehicle type; 0 when there is none
            val iconId = remember(context, selectedType) {
                // Looks up the drawable by name in the app's own package, for example "ic_scooter"
                // for selectedType "Scooter".
                context.resources.getIdentifier(
                    "ic_${selectedType.lowercase()}",
                    "drawable",
                    context.packageName,
                )
            }
            if (iconId > 0) {
                Icon(
                    painter = painterResource(iconId),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp).size(20.dp),
                    tint = if (isSelected) LocalAppColors.current.primary else AppPalette.chipIcon,
                )
            }
            val chipLabel = remember(strings, selectedType) {
                // The label key is built the same way, for example "vehicle_type_scooter".
                strings["vehicle_type_${selectedType.lowercase()}"]
            }
            AppText(
                text = chipLabel,
                modifier = Modifier.padding(start = 10.dp, top = 4.dp, end = 20.dp, bottom = 4.dp),
                color = if (isSelected) LocalAppColors.current.primary else AppPalette.chipText,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 19.sp,
                maxLines = 1,
            )
        }
        // Translucent overlay over a chip that cannot be toggled
        if (disabled) {
            // matchParentSize fits the overlay to the chip without changing the size the Box
            // measures.
            Box(Modifier.matchParentSize().background(Color.White.copy(alpha = 0.5f)))
        }
    }
}
