/*
 * Draws a rented vehicle's bottom sheet: a card at the top that shrinks as the sheet collapses,
 * plus a fixed bar of action buttons below it. RentalVehicleSheet owns the sheet state and turns
 * its drag position into expandFraction (0 to 1). It maps that to cardProgress, which reaches
 * RentalCard through RentalVehicleSheetContent, and it also drives the scrim, the handle chevron
 * and back handling. The status string ("BOOK", "BOOKED", "RIDE") picks the initial sheet value,
 * the buttons and the card layout. The bar's measured height is added to the peek height, which is
 * reported through onPeekHeightChanged.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package tormevan.app.ui.screens.home.rental

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppBottomSheetScaffold
import components.AppButton
import components.AppContentButton
import components.AppText
import components.rememberAppBottomSheetState
import images.NetworkImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sheet.RentalSheetState
import localization.Translations
import localizedtext.rememberTranslation
import modifiers.appClickable
import theme.AppColors

/**
 * Two-line label/value cell that must be placed inside a Row, with the value wrapping to at most
 * two lines. isFirst sets which side gets the 4dp inner padding, so a first and a second cell side
 * by side leave an 8dp gap between them.
 */
@Composable
fun RowScope.RentalLabeledRow(
    label: String,
    value: String,
    isFirst: Boolean = true
) {
    // weight 1f with fill takes an equal share of the Row, so two cells each get half its width.
    Column(
        modifier = Modifier
            .weight(1f, fill = true)
            .then(if (isFirst) Modifier.padding(end = 4.dp) else Modifier.padding(start = 4.dp))
    ) {
        AppText(
            label,
            color = AppColors.textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 16.sp,
            maxLines = 1
        )
        AppText(
            value,
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W600,
            lineHeight = 19.sp,
            maxLines = 2
        )
    }
}

/**
 * progress runs from 0 (shrunk) to 1 (full size). Outside "RIDE" the image and the text block move
 * up and scale down as progress falls; in "RIDE" there is no image and no shift, and a return
 * location/date row is added instead.
 */
@Composable
fun RentalCard(
    strings: Translations,
    status: String,
    imageUrl: String,
    title: String,
    subtitle: String,
    badge: String?,
    returnLocation: String,
    returnDate: String,
    progress: Float
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(bottomEnd = 18.dp, bottomStart = 18.dp))
            .background(Color.White, RectangleShape)
            .padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 24.dp)
    ) {
        // Shifts the content up by 42dp at progress 0 and by none at progress 1; for example,
        // progress 0.5 gives -21dp.
        val translationY =
            if (status != "RIDE")
                (-((1 - progress) * 42)).dp
            else 0.dp

        if (status != "RIDE") {
            // Linear from 0.5882353 at progress 0 to about 1.0 at progress 1, so the image keeps
            // its 102dp slot but is drawn smaller.
            val imageScale = remember(progress) { 0.41176468f * progress + 0.5882353f }
            NetworkImage(
                imageUrl,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 11.dp)
                    .height(102.dp)
                    .scale(imageScale)
                    .offset(y = translationY),
                null
            )
        }

        // Title scale runs linearly from 0.8 at progress 0 to about 1.0 at progress 1.
        val titleScale = remember(progress) { 0.19999999f * progress + 0.8f }
        // Starts at 1px until onSizeChanged reports the title's real height; writing it
        // recomposes, so the offset below is correct from the next frame on.
        val titleHeightPx = remember { mutableIntStateOf(1) }
        val titleHeight = with(LocalDensity.current) { titleHeightPx.intValue.toDp() }
        // Scaling keeps the layout height, so the block is shifted up by half of the space the title lost
        val titleScaleOffset = remember(titleScale, titleHeight) {
            (titleHeight - titleHeight * titleScale) / 2f
        }

        // Example: a 27dp title at scale 0.8 gives (27 - 21.6) / 2 = 2.7dp, so the block moves up
        // 2.7dp, plus translationY when not riding.
        Column(modifier = Modifier.offset(y = -titleScaleOffset + translationY)) {
            // onSizeChanged sits after the scale modifier, which only changes drawing, so the
            // stored height is the unscaled layout height the offset formula needs.
            AppText(
                title,
                Modifier
                    .fillMaxWidth()
                    .padding(top = if (status == "RIDE") 6.dp else 2.dp)
                    .scale(titleScale)
                    .onSizeChanged { titleHeightPx.intValue = it.height },
                color = AppColors.heading,
                fontSize = 20.sp,
                fontWeight = FontWeight.W900,
                textAlign = TextAlign.Center,
                lineHeight = 27.sp,
                maxLines = 1
            )

            // The minimum height keeps the row at least 21dp tall whether or not the badge is
            // shown.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp)
                    .heightIn(min = 21.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Without a badge only the subtitle is shown, with no bullet separator before it.
                if (badge != null) {
                    AppText(
                        badge,
                        Modifier
                            .background(AppColors.badgeBackground, RoundedCornerShape(6.dp))
                            .padding(start = 5.dp, top = 3.dp, end = 5.dp, bottom = 3.dp),
                        color = AppColors.textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W600,
                        lineHeight = 16.sp,
                        maxLines = 1
                    )
                    AppText(
                        " \u2022 ",
                        color = AppColors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        letterSpacing = (-0.07).sp,
                        lineHeight = 19.sp,
                        maxLines = 1
                    )
                }
                AppText(
                    subtitle,
                    color = AppColors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    letterSpacing = (-0.07).sp,
                    lineHeight = 19.sp,
                    maxLines = 1
                )
            }

            // Return location/date Row - only for RIDE
            if (status == "RIDE") {
                // The divider's top padding puts 18dp between the subtitle row and the return
                // details.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp),
                    color = AppColors.neutral
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                ) {
                    RentalLabeledRow(rememberTranslation(strings, "rent.card.return.location"), returnLocation)
                    // false moves the 4dp padding to the start side, so the date cell sits to the
                    // right of the location cell.
                    RentalLabeledRow(rememberTranslation(strings, "rent.card.return.date"), returnDate, false)
                }
            }
        }
    }
}

/**
 * loadingAction selects which button shows a spinner, bottomInset in pixels overrides the system
 * navigation-bar padding when non-zero, and an empty noteText is passed on as null.
 */
@Composable
fun RentalVehicleSheet(
    strings: Translations,
    bottomInset: Int,
    onPeekHeightChanged: (Int) -> Unit,
    status: String,
    imageUrl: String,
    title: String,
    subtitle: String,
    detailLabel: String,
    returnLocation: String,
    detailValue: String,
    returnDate: String,
    bookSubtitle: String,
    onBook: () -> Unit,
    extraLabel: String,
    onExtraClick: () -> Unit,
    options: List<RentalOptions.Option>,
    onOptionSelected: (Int) -> Unit,
    loadingAction: Int,
    badge: String?,
    onRingVehicle: () -> Unit,
    onCancelBooking: () -> Unit,
    onStartRide: () -> Unit,
    showLockButton: Boolean,
    locked: Boolean,
    onEndRide: () -> Unit,
    onToggleLock: () -> Unit,
    noteTitle: String,
    noteText: String,
    noteActionLabel: String,
    onNoteAction: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // "BOOK" opens expanded so the booking details are visible; every other status starts
    // collapsed.
    val sheetState = rememberAppBottomSheetState(
        if (status == "BOOK") BottomSheetValue.Expanded else BottomSheetValue.Collapsed
    )

    // Placeholder of 1px until the bottom bar reports its measured height through onSizeChanged.
    val bottomBarHeightPx = remember { mutableFloatStateOf(1f) }
    val bottomBarHeight = with(LocalDensity.current) { bottomBarHeightPx.floatValue.toDp() }
    // The collapsed sheet shows 164dp above the bar; for example, a 100dp bar gives a 264dp peek
    // height.
    val peekHeight = remember(bottomBarHeight) { 164.dp + bottomBarHeight }
    val peekHeightPx = with(LocalDensity.current) { peekHeight.toPx() }

    // How far the sheet is expanded, from 0 (collapsed) to 1 (expanded)
    val expandFraction = remember(sheetState.progress, sheetState.anchoredState.currentValue) {
        // progress is read as how far the sheet has moved from currentValue toward targetValue.
        // Starting collapsed with progress 0.4 gives 0.4; starting expanded with progress 0.4
        // gives 0.6. Once settled (progress 1), the target value alone decides between 1 and 0.
        val progress = sheetState.progress
        if (sheetState.anchoredState.currentValue == BottomSheetValue.Expanded) {
            if (progress != 1f) {
                1 - sheetState.progress
            } else if (sheetState.anchoredState.targetValue == BottomSheetValue.Expanded) {
                1f
            } else {
                0f
            }
        } else if (progress != 1f) {
            sheetState.progress
        } else if (sheetState.anchoredState.targetValue != BottomSheetValue.Collapsed) {
            1f
        } else {
            0f
        }
    }
    // The card reaches full size within the first 30% of expansion: fraction 0.15 gives 0.5, and
    // anything at or above 0.3 gives 1.
    val cardProgress = remember(expandFraction) {
        if (expandFraction >= 0.3f) 1f else 3.33333f * expandFraction
    }

    // Full-screen scrim whose alpha is 0.3 times expandFraction, so a fully open sheet darkens the
    // screen by 30%. Past half expansion, a tap on it collapses the sheet.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (expandFraction > 0.5f)
                    Modifier.appClickable(interactionSource = null, indication = null) {
                        // collapse suspends, so it runs in the composition's coroutine scope
                        // rather than in the click callback itself.
                        scope.launch { sheetState.collapse() }
                    }
                else Modifier
            )
            .background(Color.Black.copy(alpha = 0.3f * expandFraction), RectangleShape)
    ) {
        // Keeps the sheet from extending under the status bar.
        Spacer(Modifier.statusBarsPadding())

        // Bottom alignment pins the button bar to the bottom; it is declared after the scaffold,
        // so it draws over the sheet's lower part, which the peek height already accounts for.
        Box(contentAlignment = Alignment.BottomCenter) {
            // The body lambda is empty because everything visible lives in sheetContent.
            AppBottomSheetScaffold(
                sheetContent = {
                    Box(contentAlignment = Alignment.TopCenter) {
                        val scrollState = rememberScrollState()
                        // Built from sheetState and rebuilt only when that instance changes. The
                        // content and the handle's click handler share this one wrapper.
                        val rentalSheetState = remember(sheetState) { RentalSheetState(sheetState) }
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 5.dp),
                            shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
                            color = AppColors.sheetBackground,
                            elevation = 14.dp
                        ) {
                            // RentalVehicleSheetContent returns a composable lambda, which the
                            // trailing () invokes immediately in this scope.
                            RentalVehicleSheetContent(rentalSheetState, scrollState, strings, status, title, subtitle, imageUrl, badge, returnLocation, returnDate, cardProgress,
                                bottomBarHeight, detailLabel, detailValue, noteText.ifEmpty { null }, noteTitle, noteActionLabel, onNoteAction, extraLabel, onExtraClick, options, onOptionSelected)()
                        }

                        // Drag handle; tapping it toggles the sheet
                        Box(
                            modifier = Modifier
                                .appClickable(indication = null, onClick = RentalSheetClickHandler(rentalSheetState, scope, scrollState))
                                .padding(top = 12.dp, bottom = 12.dp)
                                .width(48.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Stroke width in pixels, computed outside drawBehind, which has no
                            // composition locals.
                            val handleStrokePx = with(LocalDensity.current) { 5.dp.toPx() }
                            Spacer(
                                Modifier
                                    .size(36.dp, 8.dp)
                                    .drawBehind {
                                        // Half the stroke is used as the inset so the round caps
                                        // stay inside the 36x8dp box. The dip grows from 0 (a flat
                                        // bar) to 8dp - 5dp = 3dp at full expansion, bending the
                                        // bar into a downward chevron.
                                        val edge = handleStrokePx / 2
                                        val dip = (size.height - handleStrokePx) * expandFraction
                                        drawLine(
                                            AppColors.neutral,
                                            Offset(edge, edge),
                                            Offset(center.x, edge + dip),
                                            handleStrokePx,
                                            StrokeCap.Round
                                        )
                                        // Mirrors the first stroke from the chevron's middle point
                                        // back up to the right edge.
                                        drawLine(
                                            AppColors.neutral,
                                            Offset(center.x, edge + dip),
                                            Offset(size.width - edge, edge),
                                            handleStrokePx,
                                            StrokeCap.Round
                                        )
                                    }
                            )
                        }
                    }
                },
                sheetState = sheetState,
                sheetPeekHeight = peekHeight
            ) { }

            // The bar's measured height feeds bottomBarHeightPx, and through it peekHeight, so the
            // collapsed sheet stays visible above the bar.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp)
                    .onSizeChanged { bottomBarHeightPx.floatValue = it.height.toFloat() },
                shape = RectangleShape,
                color = Color.White,
                elevation = 8.dp
            ) {
                // A bottomInset of 0 falls back to the system navigation-bar padding; any other
                // value is converted from pixels and used instead.
                Row(
                    modifier = Modifier
                        .padding(24.dp)
                        .then(
                            if (bottomInset == 0) Modifier.navigationBarsPadding()
                            else Modifier.padding(bottom = with(LocalDensity.current) { bottomInset.toDp() })
                        )
                ) {
                    // loadingAction: 1 marks the main action as loading, 2 the lock toggle
                    when (status) {
                        "BOOK" -> {
                            val bookLabel = rememberTranslation(strings, "rent.card.book")
                            // A single full-width button shows the translated label with
                            // bookSubtitle underneath.
                            AppContentButton(
                                onClick = { onBook() },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 50.dp),
                                loading = loadingAction == 1
                            ) {
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    AppText(bookLabel, color = Color.White)
                                    AppText(bookSubtitle, color = Color.White)
                                }
                            }
                        }

                        "BOOKED" -> Row {
                            // Only the cancel button passes clickDelayMillis (800).
                            AppContentButton(
                                onClick = { onCancelBooking() },
                                modifier = Modifier.size(50.dp),
                                colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.neutral),
                                contentPadding = PaddingValues(12.dp, 12.dp, 12.dp, 12.dp),
                                iconOnly = true,
                                clickDelayMillis = 800
                            ) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                            AppContentButton(
                                onClick = { onRingVehicle() },
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .size(50.dp),
                                colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.neutral),
                                contentPadding = PaddingValues(13.dp, 13.dp, 10.dp, 10.dp),
                                iconOnly = true
                            ) {
                                Icon(Icons.Default.Notifications, contentDescription = null)
                            }
                            val startLabel = rememberTranslation(strings, "rent.card.start")
                            // The weight lets the start button take whatever width the two 50dp
                            // icon buttons leave over.
                            AppButton(
                                onClick = { onStartRide() },
                                modifier = Modifier
                                    .weight(1f, fill = true)
                                    .height(50.dp)
                                    .padding(start = 8.dp),
                                text = startLabel,
                                loading = loadingAction == 1,
                                fontSize = 14.sp
                            )
                        }

                        "RIDE" -> Row {
                            if (showLockButton) {
                                // The label names the opposite action: when locked the button
                                // offers "unlock", otherwise "lock". It is recomputed only when
                                // strings or locked change.
                                val lockLabel = remember(strings, locked) {
                                    strings.get(if (locked) "rent.card.unlock" else "rent.card.lock")
                                }
                                AppButton(
                                    onClick = { onToggleLock() },
                                    modifier = Modifier
                                        .height(50.dp)
                                        .weight(1f, fill = true),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = if (locked) AppColors.lockActive
                                        else AppColors.lockInactive.copy(alpha = 0.5f)
                                    ),
                                    text = lockLabel,
                                    loading = loadingAction == 2,
                                    textColor = if (locked) Color.White else AppColors.textPrimary,
                                    fontSize = 14.sp
                                )
                                // The spacer is added only with the lock button; without it the
                                // end button alone fills the row.
                                Spacer(Modifier.width(8.dp))
                            }
                            val endLabel = rememberTranslation(strings, "rent.card.end")
                            AppButton(
                                onClick = { onEndRide() },
                                modifier = Modifier
                                    .weight(1f, fill = true)
                                    .height(50.dp),
                                colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.endRide),
                                text = endLabel,
                                loading = loadingAction == 1,
                                textColor = Color.White,
                                fontSize = 14.sp
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    // Enabled only while the sheet is more than half open, so back collapses the sheet instead of
    // leaving the screen.
    BackHandler(expandFraction > 0.5f) {
        scope.launch { sheetState.collapse() }
    }

    // Runs again whenever the pixel peek height changes, so the first report, based on the 1px
    // placeholder bar height, is corrected once the bar is measured.
    LaunchedEffect(peekHeightPx) {
        onPeekHeightChanged(peekHeightPx.toInt())
    }

    // Saved across configuration changes, so a restored screen with an unchanged status does not
    // collapse the sheet again.
    val lastStatus = rememberSaveable { mutableStateOf<String?>(null) }

    LaunchedEffect(status) {
        // On first composition lastStatus is null, so any status except "BOOK" collapses. A later
        // change to a different status collapses too, except a change to "BOOK".
        if (status != lastStatus.value && status != "BOOK") {
            sheetState.collapse()
        }
        lastStatus.value = status
    }

    // Keyed on Unit, so this runs once per entry into composition. For statuses other than "BOOK"
    // it waits 100ms, then animates the anchored state to whichever value isExpanded reports.
    LaunchedEffect(Unit) {
        if (status == "BOOK") {
            return@LaunchedEffect
        }
        delay(100)
        sheetState.anchoredState.animateTo(
            if (sheetState.isExpanded) BottomSheetValue.Expanded else BottomSheetValue.Collapsed
        )
    }
}
