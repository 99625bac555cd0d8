/*
 * Shows map filters in a modal bottom sheet: a header with an active-filter badge and either a
 * clear action or a close button, a horizontal chip row when there are several options, and
 * optional parking and charging switches. All state arrives as parameters, and every change goes
 * back through onOptionChanged, onClear, onParkingById or onChargingById, so the caller owns both
 * the selection and the switch values. A null switch value hides that row completely. A launched
 * effect watches the switch values and the option count, and it hides and dismisses the sheet once
 * no section is left to show.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.sharing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.SheetState as ModalBottomSheetState
import zoneinfo.ZoneInfoStrings
import ui.theme.LocalThemeColors
import theme.AppPalette as Palette
import kotlinx.coroutines.launch
import app.util.clickableArea
import app.ui.localization.StringResources
import app.ui.AppModalSheet
import app.ui.AppSwitch
import app.ui.AppText
import app.ui.SheetContent
import androidx.compose.ui.text.font.FontWeight

/**
 * filterItems only supplies the badge count and decides whether the clear action is offered;
 * compact suppresses the clear action. isParkingEnabled and isChargingEnabled are tri-state: null
 * removes the row, while true or false sets the switch.
 */
@Composable
public fun MapFilterSheet(
    onDismiss: () -> Unit,
    sheetState: ModalBottomSheetState,
    resources: ZoneInfoStrings,
    options: List<String>,
    compact: Boolean,
    filterItems: List<String>,
    onOptionChanged: (String, Boolean) -> Unit,
    onClear: () -> Unit,
    isParkingEnabled: Boolean?,
    onParkingById: (Boolean) -> Unit,
    isChargingEnabled: Boolean?,
    onChargingById: (Boolean) -> Unit,
) {
    // Tied to this composition and used by the close button, because sheetState.hide() suspends
    // and cannot run directly inside an onClick lambda.
    val coroutineScope = rememberCoroutineScope()
    // Read here in composable scope because LazyRow content runs in a non-composable
    // LazyListScope, where FilterItemsLambda cannot read composition locals itself.
    val context = LocalContext.current
    // onDismiss is both the sheet's dismiss request and SheetContent's onClose, so swiping the
    // sheet away and closing it report to the caller the same way.
    AppModalSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        // The title is drawn in the custom header row below, next to the badge, so SheetContent
        // receives null as its own title.
        val title = StringResources.localize(
            resources = resources,
            refKey = "map.filter.title",
        )
        SheetContent(
            onClose = onDismiss,
            title = null,
        ) {
            Row(
                modifier = Modifier.padding(start = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives this inner row all the width left over after the trailing clear
                // action or close button, which pushes that control to the end.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 18.dp, bottom = 18.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppText(
                        text = title,
                        color = Palette.colorSwatch6,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Black,
                        lineHeight = 26.sp,
                        maxLines = 1,
                    )
                    // clip comes before background so the accent fill is circular. The circle is
                    // fixed at 24dp, so a count of 3 shows as "3" and longer counts must fit in
                    // the same circle.
                    if (filterItems.isNotEmpty()) {
                        // Badge with the number of active filters
                        Box(
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .clip(CircleShape)
                                .background(LocalThemeColors.current.accent)
                                .size(24.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            AppText(
                                text = filterItems.size.toString(),
                                color = Color.White,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.ExtraBold,
                                lineHeight = 17.sp,
                                maxLines = 1,
                            )
                        }
                    }
                    // Fills the rest of the inner row so the title and badge stay at its start.
                    Spacer(
                        modifier = Modifier.weight(1f),
                    )
                }
                // Chooses the trailing control. For example, two active filters with compact false
                // show the clear action, while the same filters with compact true, or no filters
                // at all, show the close button.
                if (filterItems.isNotEmpty() && !compact) {
                    // Keyed on onClear, so the same click lambda is reused across recompositions
                    // until the caller passes a new onClear.
                    val onClearClick = remember(onClear) { { onClear() } }
                    // heightIn and clickableArea come before the 8dp horizontal padding, so the
                    // padding lies inside the clickable area, which is at least 48dp tall. widthIn
                    // then caps the label at 150dp.
                    Box(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .heightIn(min = 48.dp)
                            .clickableArea(onClick = onClearClick)
                            .padding(
                                start = 8.dp,
                                end = 8.dp,
                            )
                            .widthIn(max = 150.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        val labelStr = StringResources.localize(
                            resources = resources,
                            refKey = "map.filter.clear.text",
                        )
                        AppText(
                            text = labelStr, color = Palette.colorSwatch27,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold, lineHeight = 19.sp,
                            maxLines = 1,
                        )
                    }
                } else {
                    IconButton(
                        onClick = {
                            coroutineScope.launch {
                                // Awaiting hide() first means onDismiss only runs once the sheet
                                // has finished hiding.
                                sheetState.hide()
                                onDismiss.invoke()
                            }
                        },
                        modifier = Modifier.padding(end = 12.dp),
                        content = CancelIconHolder.cancelIcon,
                    )
                }
            }
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = Palette.colorSwatch14,
            )
            Spacer(
                modifier = Modifier.height(16.dp),
            )
            // With zero or one option, neither the chip row nor its trailing divider is drawn.
            if (options.size > 1) {
                // Built again on every recomposition and handed to LazyRow as its content; it gets
                // the options, the active items, compact, the change callback, the context and the
                // strings.
                val copyFn = FilterItemsLambda(
                    options = options,
                    filterItems = filterItems,
                    compact = compact,
                    onOptionChanged = onOptionChanged,
                    context = context,
                    resources = resources,
                )
                LazyRow(
                    contentPadding = PaddingValues(start = 24.dp, end = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = copyFn,
                )
                // The separator appears only when at least one switch row follows the chips.
                if (isParkingEnabled != null || isChargingEnabled != null) {
                    Divider(
                        modifier = Modifier.padding(
                            start = 24.dp,
                            top = 16.dp,
                            end = 24.dp,
                            bottom = 4.dp,
                        ),
                        color = Palette.colorSwatch14,
                    )
                }
            }
            // The non-null value is the switch state, and onParkingById is passed along with it to
            // AppSwitch.
            if (isParkingEnabled != null) {
                Row(
                    modifier = Modifier.padding(
                        start = 24.dp,
                        top = 12.dp,
                        end = 24.dp,
                        bottom = 12.dp,
                    ),
                ) {
                    val preferredParkingFilter = StringResources.localize(
                        resources = resources,
                        refKey = "map.filter.parking.title",
                    )
                    // weight(1f) lets the label fill the row, which pushes the switch to the end;
                    // maxLines = 1 keeps the row height fixed.
                    AppText(
                        text = preferredParkingFilter,
                        modifier = Modifier.weight(1f),
                        color = Palette.colorSwatch5,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Start,
                        lineHeight = 21.sp,
                        maxLines = 1,
                    )
                    AppSwitch(
                        isParkingEnabled,
                        onParkingById,
                    )
                }
            }
            // Same tri-state rule as parking: null removes the row, and otherwise the value and
            // onChargingById go to AppSwitch.
            if (isChargingEnabled != null) {
                Row(
                    modifier = Modifier.padding(
                        start = 24.dp,
                        top = 12.dp,
                        end = 24.dp,
                        bottom = 12.dp,
                    ),
                ) {
                    val chargingLocationsLabel = StringResources.localize(
                        resources = resources,
                        refKey = "map.filter.station.title",
                    )
                    AppText(
                        text = chargingLocationsLabel,
                        modifier = Modifier.weight(1f),
                        color = Palette.colorSwatch5,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Start,
                        lineHeight = 21.sp,
                        maxLines = 1,
                    )
                    AppSwitch(
                        isChargingEnabled,
                        onChargingById,
                    )
                }
            }
            // Bottom space under whatever section was drawn last.
            Spacer(
                modifier = Modifier
                    .height(24.dp)
                    .fillMaxWidth(),
            )
        }
    }
    // The effect restarts whenever either switch value or the option count changes, and it also
    // runs on first composition. Its condition holds exactly when none of the chips, parking or
    // charging sections would render. For example, options ["a"] with both values null hides and
    // dismisses the sheet right away, while options ["a", "b"] keep it open.
    LaunchedEffect(isParkingEnabled, isChargingEnabled, options.size) {
        // Nothing left to filter: close the sheet
        if (isParkingEnabled == null && isChargingEnabled == null && options.size < 2) {
            sheetState.hide()
            onDismiss()
        }
    }
}
