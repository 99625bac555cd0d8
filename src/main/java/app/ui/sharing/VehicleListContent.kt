/*
 * Builds a station sheet's body inside the caller's column: a rounded tile that calls onNavigate,
 * then one clickable row per vehicle, each followed by a divider. Clicking a row runs
 * VehicleSelectAction, which passes the vehicle id to onSelect and then calls onConfirm. Every row
 * shows an image and the name; rows whose powerType is not NONE also show a battery icon and an
 * info line.
 */
package app.ui.sharing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppText
import dimensions.Spacing
import goon.app.R
import localization.StringResources
import modifiers.appClickable
import tormevan.app.data.vehicle.Vehicle
import translation.localized
import theme.AppPalette as Palette
import vehicles.VehicleType as VehicleInfoType
import vehicles.EngineType as VehicleType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Because it extends ColumnScope, it can only be called inside a column, where its pieces stack
 * vertically.
 */
@Composable
fun ColumnScope.VehicleListContent(
    onNavigate: () -> Unit,
    vehicles: List<Vehicle>,
    strings: StringResources,
    onSelect: (Int?) -> Unit,
    onConfirm: () -> Unit,
) {
    // The first padding lies outside the clip and background, so it acts as a margin; the last one
    // pads the content inside the tinted, clickable rounded area.
    Column(
        modifier = Modifier
            .padding(start = 24.dp, top = 16.dp, end = 24.dp)
            .heightIn(min = 60.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Palette.colorSwatch14)
            .appClickable { onNavigate() }
            .padding(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 10.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_navigation),
            contentDescription = null,
            tint = Palette.colorSwatch7,
        )
        AppText(
            text = strings.localized("station.info.navigate"),
            color = Palette.colorSwatch7,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 17.sp,
            maxLines = 1,
        )
    }
    // The 16 dp gap appears only when rows follow; an empty list emits no rows or dividers.
    if (vehicles.isNotEmpty()) {
        Spacer(modifier = Modifier.height(16.dp).fillMaxWidth())
    }
    for (vehicle in vehicles) {
        // The white background comes before the 8 dp padding, so it spans the full width, while
        // the clip and the click area cover only the inset rounded part.
        Row(
            modifier = Modifier
                .heightIn(min = 63.dp)
                .background(Color.White)
                .padding(start = 8.dp, end = 8.dp)
                .clip(RoundedCornerShape(16.dp))
                .appClickable(onClick = VehicleSelectAction(onSelect, vehicle, onConfirm))
                .padding(start = 16.dp, top = 13.dp, end = 16.dp, bottom = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null or empty imageUrl falls back to the bundled drawable; the fixed image size
            // keeps every row's text at the same offset.
            coil.compose.AsyncImage(
                if (!vehicle.imageUrl.isNullOrEmpty()) vehicle.imageUrl else R.drawable.skooter,
                null,
                Modifier.padding(end = 25.dp).width(40.dp).height(43.dp),
            )
            // Remembered per vehicle; rows with NONE skip to the name-only branch below.
            val hasType = remember(vehicle) { vehicle.powerType != VehicleType.NONE }
            if (hasType) {
                Column {
                    AppText(
                        text = vehicle.name ?: "",
                        color = Palette.colorSwatch6,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = 16.sp,
                        maxLines = 1,
                    )
                    Row(
                        modifier = Modifier.padding(top = 3.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Electric vehicles show their charge level; others a generic battery icon
                        val batteryIcon = if (vehicle.powerType == VehicleType.ELECTRIC) {
                            // Only ELECTRIC vehicles read batteryState: "FULL" and "LOW" get their
                            // own icons, and any other value gets the mid-level one.
                            when (vehicle.batteryState) {
                                "FULL" -> R.drawable.ic_battery_active_full
                                "LOW" -> R.drawable.ic_battery_active_low
                                else -> R.drawable.ic_battery_active_mid
                            }
                        } else {
                            R.drawable.ic_vehicle_battery_icon
                        }
                        // Electric battery icons are 14 dp wide and the generic icon is 13 dp.
                        Icon(
                            painter = painterResource(batteryIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .width(if (vehicle.powerType == VehicleType.ELECTRIC) 14.dp else 13.dp),
                            tint = Palette.colorSwatch7,
                        )
                        // EXTENDED vehicles join info and extraInfo with a bullet, each null shown
                        // as empty, so "A" and "B" become "A • B"; other types show info alone.
                        val info = remember(vehicle) {
                            if (vehicle.infoType == VehicleInfoType.EXTENDED) {
                                String.format("%s \u2022 %s", vehicle.info ?: "", vehicle.extraInfo ?: "")
                            } else {
                                vehicle.info ?: ""
                            }
                        }
                        AppText(
                            text = info,
                            color = Palette.colorSwatch7,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.ExtraBold,
                            lineHeight = 16.sp,
                            maxLines = 1,
                        )
                    }
                }
            } else {
                AppText(
                    text = vehicle.name ?: "",
                    color = Palette.colorSwatch6,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 16.sp,
                    maxLines = 1,
                )
            }
        }
        // The 89 dp start inset is the row's 8 dp outer padding plus 16 dp inner padding, the 40
        // dp image and its 25 dp end padding, so the line starts under the text.
        Divider(
            modifier = Modifier.fillMaxWidth().padding(start = 89.dp, end = 24.dp),
            color = Palette.colorSwatch21,
        )
    }
    // 24 dp closes a non-empty list; an empty one ends with Spacing.sheetBottom right under the
    // navigate tile.
    Spacer(
        modifier = Modifier
            .height(if (vehicles.isNotEmpty()) 24.dp else Spacing.sheetBottom)
            .fillMaxWidth()
    )
}
