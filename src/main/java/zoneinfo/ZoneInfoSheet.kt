/*
 * Shows a sheet describing one map zone: a title and message picked by zone type, a working-hours
 * line when the zone has a schedule, and an optional subtitle. ZoneInfoRoute takes its arguments
 * from the view model, while ZoneInfoSheet takes them as parameters and wraps the content in a
 * modal bottom sheet. Both collect the localized strings and hold a time state that starts empty.
 * Each launches one loadWorkingHours call that fills the time state, which makes ZoneInfoContent
 * recompose with the loaded value.
 */
package zoneinfo

import android.text.format.DateFormat
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import components.ZoneInfoSheetLayout
import localization.ZoneInfoStrings
import tormevan.app.ui.screens.zoneinfo.ZoneInfoArgs
import tormevan.app.ui.screens.zoneinfo.ZoneInfoViewModel
import theme.AppPalette as Palette
import util.formatTemplate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun ZoneInfoRoute(model: ZoneInfoViewModel = hiltViewModel()) {
    // Collected with lifecycle awareness, so a change of localization recomposes the content with
    // new strings.
    val strings by model.localization.strings().collectAsStateWithLifecycle()
    // Starts empty, so the working-hours line stays blank until loadWorkingHours returns.
    val time = remember { mutableStateOf("") }

    ZoneInfoContent(
        strings = strings,
        args = model.args.value,
        time = time.value,
        onClose = model::onCloseButtonClick,
        subtitle = null
    )

    // Keyed on Unit, so this runs once when the route enters composition and does not run again if
    // args later change.
    LaunchedEffect(Unit) {
        time.value = model.loadWorkingHours(model.args.value)
    }
}

@Composable
fun ZoneInfoContent(
    strings: ZoneInfoStrings,
    args: ZoneInfoArgs,
    time: String,
    onClose: () -> Unit,
    subtitle: String?
) {
    // Keyed on strings and args, so the title and message are recomputed when the localization
    // or the zone changes. An unknown zone type gives an empty title and message.
    val (title, message) = remember(strings, args) {
        when (args.type) {
            "ParkZone" -> {
                strings.translate("zone.parking.title") to strings.translate("zone.parking.description")
            }

            "NoParkZone" -> {
                strings.translate("zone.no.parking.title") to strings.translate("zone.no.parking.description")
            }

            "SpeedLimitZone" -> {
                // A null args.value is passed to the template as an empty string rather than
                // failing.
                strings.translate("zone.speed.title") to formatTemplate(
                    strings.translate("zone.speed.description"),
                    args.value.orEmpty()
                )
            }

            "NoGoZone" -> {
                strings.translate("zone.no.go.title") to strings.translate("zone.no.go.description")
            }

            "BonusZone" -> {
                strings.translate("zone.bonus.title") to formatTemplate(
                    strings.translate("zone.bonus.description"),
                    args.value.orEmpty()
                )
            }

            "PaidParkingZone" -> {
                strings.translate("zone.paid.title") to formatTemplate(
                    strings.translate("zone.paid.description"),
                    args.value.orEmpty()
                )
            }

            else -> "" to ""
        }
    }
    // A non-empty schedule marks the zone as time-restricted. That both tints the title and adds
    // the working-hours line to the sheet's content slot.
    val isTimeRestricted = remember(args) { args.schedule.isNotEmpty() }

    ZoneInfoSheetLayout(
        onDismiss = onClose,
        title = title,
        titleColor = if (isTimeRestricted) Palette.colorSwatch32 else null,
        content = {
            if (isTimeRestricted) {
                val context = LocalContext.current
                val workHoursText = remember(strings, time) {
                    // An empty time, as before loading completes, yields empty text instead of a
                    // template with a blank value.
                    if (time.isEmpty()) {
                        ""
                    } else {
                        // The time arrives as HH:mm; devices on a 12-hour clock get it reformatted.
                        val formattedTime = if (!DateFormat.is24HourFormat(context)) {
                            // Parses with a fixed HH:mm pattern and formats with the default
                            // locale. In an English locale, 18:30 becomes 06:30 PM. A time not in
                            // HH:mm form makes parse throw.
                            LocalTime.parse(
                                time,
                                DateTimeFormatter.ofPattern("HH:mm", Locale.GERMANY)
                            ).format(DateTimeFormatter.ofPattern("hh:mm a"))
                        } else {
                            time
                        }
                        formatTemplate(strings.translate("zone.work.hours.description"), formattedTime)
                    }
                }
                // Limited to one line, so a long translated working-hours text is cut off.
                Text(
                    text = workHoursText,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 19.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 5.dp, end = 24.dp, bottom = 5.dp)
                )
            }
        },
        body = {
            Column(
                modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 12.dp),
            ) {
                Text(
                    text = message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    color = Palette.colorSwatch7,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 19.sp
                )
                // Only shown when ZoneInfoSheet built a non-empty spot list; ZoneInfoRoute always
                // passes null.
                subtitle?.let { text ->
                    Text(
                        text = text,
                        modifier = Modifier.fillMaxWidth(),
                        color = Palette.colorSwatch7,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 19.sp
                    )
                }
            }
        }
    )
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun ZoneInfoSheet(
    args: ZoneInfoArgs,
    onClose: () -> Unit,
    sheetState: SheetState,
    vehicleTypes: List<Pair<String, Int?>> = emptyList(),
    model: ZoneInfoViewModel = hiltViewModel()
) {
    val strings by model.localization.strings().collectAsStateWithLifecycle()
    val time = remember { mutableStateOf("") }

    val subtitle = remember(
        strings, vehicleTypes
    ) {
        // Builds one line per vehicle type, joined by newlines. The key is lowercased to find the
        // vehicle-type translation, and a null count shows as 0. For example, [("Scooter", 3),
        // ("Bike", null)] gives two lines with counts 3 and 0. An empty list folds to "", which
        // takeIf turns into null, so no subtitle is shown.
        vehicleTypes.foldIndexed("") { index, acc, (key, count) ->
            val typeText = formatTemplate(
                strings.translate("zone.available.spots"),
                strings.translate("vehicle_type_${key.lowercase()}").lowercase(),
                count ?: 0
            )
            if (index > 0) "$acc\n$typeText" else typeText
        }.takeIf(String::isNotEmpty)
    }

    // The caller owns sheetState, and both a dismiss gesture and the layout's close action call
    // the same onClose.
    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = sheetState
    ) {
        ZoneInfoContent(
            strings = strings,
            args = args,
            time = time.value,
            onClose = onClose,
            subtitle = subtitle
        )
    }

    // Runs once per entry into composition with the args given at that time; later changes to args
    // do not reload the working hours.
    LaunchedEffect(Unit) {
        time.value = model.loadWorkingHours(args)
    }
}
