/*
 * Renders the rental sheet body as a composable lambda: a RentalCard on top, then a white details
 * panel with pickup and return locations and dates when status is "BOOK" or "BOOKED", then a white
 * pricing panel. The pricing panel may show a payment method row, always shows the PricingInfo
 * header, and lists each option as a PricingInfoItem that reports its id through onItemSelected.
 * The column scrolls with the shared ScrollState only while RentalSheetState is collapsed. A 24dp
 * white strip is drawn over the top of the content.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.checkout.PaymentMethodItem
import app.ui.checkout.PricingInfo
import checkout.PricingInfoItem
import localization.ZoneInfoStrings
import sheet.RentalSheetState
import theme.AppPalette as Palette
import translation.getString

/**
 * Parameters are forwarded to child composables under other names; for example, padding becomes
 * RentalCard's progress and description becomes its badge.
 */
internal class RentalVehicleSheetContent(
    private val state: RentalSheetState,
    private val scrollState: ScrollState,
    private val strings: ZoneInfoStrings,
    private val status: String,
    private val title: String,
    private val subtitle: String,
    private val imageUrl: String,
    private val description: String?,
    private val returnLocation: String,
    private val returnDate: String,
    private val padding: Float,
    private val bottomSpacing: Dp,
    private val pickupLocation: String,
    private val pickupDate: String,
    private val note: String?,
    private val primaryActionLabel: String,
    private val secondaryActionLabel: String,
    private val onPrimaryClick: () -> Unit,
    private val sectionLabel: String,
    private val onSectionClick: () -> Unit,
    private val items: List<RentalOptions.Option>,
    private val onItemSelected: (Int) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(modifier = Modifier) {
            // verticalScroll is attached only while isCollapsed() is true; in any other state the
            // column takes its natural height and does not scroll.
            Column(modifier = if (state.isCollapsed()) Modifier.verticalScroll(scrollState) else Modifier) {
                RentalCard(
                    strings = strings,
                    status = status,
                    title = title,
                    subtitle = subtitle,
                    imageUrl = imageUrl,
                    badge = description,
                    returnLocation = returnLocation,
                    returnDate = returnDate,
                    progress = padding
                )

                // The details panel appears for exactly these two status values. Any other status
                // skips straight to the pricing panel.
                if (status == "BOOK" || status == "BOOKED") {
                    Spacer(modifier = Modifier.height(16.dp))
                    // Because clip comes before background, the white fill takes the rounded shape
                    // (18 percent of the smaller side) even though background uses RectangleShape.
                    // Because padding comes after background, the 24dp inset stays inside the
                    // white area.
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(18))
                            .background(Color.White, RectangleShape)
                            .padding(24.dp)
                    ) {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            // Pickup and return sit side by side; only the return column passes
                            // isFirst = false, so no divider trails the last column.
                            RentalLabeledRow(
                                label = strings.getString("rent.card.pickup.location"),
                                value = pickupLocation
                            )
                            RentalLabeledRow(
                                label = strings.getString("rent.card.return.location"),
                                value = returnLocation,
                                isFirst = false
                            )
                        }

                        // Separates the location row from the date row.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                            color = Palette.colorSwatch14
                        )

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp)
                        ) {
                            RentalLabeledRow(
                                label = strings.getString("rent.card.pickup.date"),
                                value = pickupDate
                            )
                            RentalLabeledRow(
                                label = strings.getString("rent.card.return.date"),
                                value = returnDate,
                                isFirst = false
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(18))
                        .background(Color.White, RectangleShape)
                        .padding(top = 16.dp, bottom = 16.dp)
                ) {
                    // The payment row needs both status "BOOK" and a non-null note. For "BOOKED"
                    // or a null note, the row and its divider are omitted. Here note is smart-cast
                    // to String for cardNumber.
                    if (status == "BOOK" && note != null) {
                        // The values are remapped: note becomes cardNumber, primaryActionLabel
                        // becomes name and secondaryActionLabel becomes cardType.
                        PaymentMethodItem(
                            strings = strings,
                            cardNumber = note,
                            name = primaryActionLabel,
                            cardType = secondaryActionLabel,
                            onClick = onPrimaryClick
                        )
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 24.dp, end = 24.dp),
                            color = Palette.colorSwatch14
                        )
                    }

                    PricingInfo(
                        strings = strings,
                        pricingInfo = sectionLabel,
                        onClick = onSectionClick
                    )

                    // A divider comes before every item, so one divider separates PricingInfo from
                    // the first option and one separates each pair of options, with none after the
                    // last. An empty list leaves PricingInfo on its own.
                    items.forEachIndexed { _, item ->
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 24.dp, end = 24.dp),
                            color = Palette.colorSwatch14
                        )
                        // Keyed on onItemSelected and item, remember hands PricingInfoItem the
                        // same lambda across recompositions until either key changes.
                        val onClick = remember(onItemSelected, item) {
                            val function: () -> Unit = { onItemSelected(item.id) }
                            function
                        }
                        PricingInfoItem(
                            strings = strings,
                            title = item.label,
                            value = item.value,
                            isSelected = item.isSelected,
                            onClick = onClick
                        )
                    }
                    // The trailing space is bottomSpacing plus 16dp; for example, 56dp becomes
                    // 72dp.
                    Spacer(modifier = Modifier.height(bottomSpacing + 16.dp))
                }
            }
            // This 24dp full-width white strip is declared after the Column inside a Box, so it is
            // drawn on top of the Column's first 24dp at the top-start corner.
            Box(
                modifier = Modifier
                    .background(Color.White, RectangleShape)
                    .fillMaxWidth()
                    .height(24.dp)
            )
        }
    }
}
