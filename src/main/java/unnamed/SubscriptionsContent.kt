package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.subscription.ui.SubscriptionDetails
import app.subscription.ui.SubscriptionList
import app.subscription.ui.showPlaceholder
import components.LoadingIndicator
import components.ScrollShadow
import components.TopBarWithAction
import insets.bottomSpacing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import localization.ZoneInfoStrings
import tormevan.app.data.subscription.Subscription
import tormevan.app.data.subscription.SubscriptionsResponse
import theme.HintTextColor
import translation.get

/**
 * The caller owns selection, loading flags and the bottom sheet; this composable reads them and
 * forwards clicks. Its only local state is a saved flag for the automatic sheet opening.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionContent(
    strings: ZoneInfoStrings,
    response: SubscriptionsResponse?,
    selectedAreaId: Int?,
    showAllAreas: Boolean,
    selectedSubscription: Subscription?,
    loading: Boolean,
    showLoader: Boolean,
    extras: Map<String, String>,
    scope: CoroutineScope,
    sheetState: SheetState,
    onBackClick: () -> Unit,
    onSubscriptionSelected: (Subscription) -> Unit,
    onInfoClick: () -> Unit,
    onItemSelected: (Int) -> Unit,
    onRetryClick: () -> Unit,
    onCloseClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    Column {
        // The info action is shown only when response.info is true, so a null response also hides
        // it.
        TopBarWithAction(
            title = strings.get("subscription.title"),
            onBackClick = onBackClick,
            action = if (response?.info == true) {
                { InfoAction(onInfoClick) }
            } else {
                null
            },
        )
        Box {
            val scrollState = rememberScrollState()
            // This scroll state is shared with ScrollShadow below, which is drawn over the column.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Either a loading flag or a missing response falls through to the spinner in the
                // final else branch.
                if (!loading && response != null) {
                    if (response.subscription) {
                        // An active subscription shows its details instead of the list. A cancel
                        // click with a null id is dropped; a non-null id goes to onItemSelected.
                        SubscriptionDetails(
                            scope = this,
                            strings = strings,
                            response = response,
                            onValidInClick = onRetryClick,
                            onValidForClick = onCloseClick,
                            onCancelClick = { id -> id?.let(onItemSelected) },
                        )
                    } else if (response.zones.isEmpty() && response.areas.isEmpty()) {
                        // Reached only when there is no active subscription and both zones and
                        // areas are empty.
                        showPlaceholder(
                            softButtonsBlock = this,
                            stringResources = strings,
                        )
                    } else {
                        val areas = response.areas
                        // Keyed on the areas list, so the flag is recomputed only when a different
                        // list arrives.
                        val haveAreas = remember(areas) { areas.isNotEmpty() }
                        LabelContent(strings.get("subscription.subtitle"))
                        if (haveAreas) {
                            // The selector is shown with exactly one area or when showAllAreas is
                            // set; three areas with showAllAreas false hide it. Opening the sheet
                            // is launched in the caller's scope because show is a suspending call.
                            ContentHeight(
                                strings = strings,
                                response = response,
                                selectedAreaId = selectedAreaId,
                                onSelectAreaClick = { scope.launch { sheetState.show() } },
                                showAreaSelector = areas.size == 1 || showAllAreas,
                            )
                        }
                        // showLoader swaps only the list and footer for a spinner; the subtitle
                        // and area header above stay visible.
                        if (showLoader) {
                            LoadingIndicator()
                            Spacer(Modifier.bottomSpacing())
                        } else {
                            // When areas exist, the list waits for an area: with none selected, a
                            // centred hint sits between two weighted spacers.
                            if (haveAreas && selectedAreaId == null) {
                                Spacer(Modifier.weight(1f))
                                Text(
                                    text = strings.get("subscription.area.not.selected"),
                                    color = HintTextColor,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.ExtraBold,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 24.sp,
                                    style = MaterialTheme.typography.headlineMedium,
                                )
                                Spacer(Modifier.weight(1f))
                            } else {
                                SubscriptionList(
                                    strings = strings,
                                    zones = response.zones,
                                    selectedSubscription = selectedSubscription,
                                    onSubscriptionSelected = onSubscriptionSelected,
                                    extras = extras,
                                )
                            }
                            // The footer shows the chosen subscription's name and price. Without a
                            // selection, a fixed spacer and an inset spacer keep the bottom clear.
                            if (selectedSubscription != null) {
                                SelectedSubscriptionFooter(
                                    strings,
                                    selectedSubscription.name,
                                    onContinueClick,
                                    showAllAreas,
                                    selectedSubscription.price,
                                )
                            } else {
                                Spacer(Modifier.height(10.dp))
                                Spacer(Modifier.bottomSpacing())
                            }
                        }
                        // Opens the area picker once while no area has been chosen yet.
                        val areaSheetShown = rememberSaveable { mutableStateOf(false) }
                        // The effect reruns on every change of selectedAreaId, whether or not
                        // showLoader is set. The saved flag survives recreation, so the sheet
                        // opens only once. Example: the first composition with areas and a null id
                        // opens it; picking area 5 and later clearing back to null reruns the
                        // effect, but the flag is already true.
                        LaunchedEffect(selectedAreaId) {
                            if (haveAreas && selectedAreaId == null && !areaSheetShown.value) {
                                areaSheetShown.value = true
                                sheetState.show()
                            }
                        }
                    }
                } else {
                    // Shown while loading or while no response has arrived.
                    LoadingIndicator()
                    Spacer(Modifier.bottomSpacing())
                }
            }
            // Reading scrollState.value during composition makes this Box recompose on every
            // scroll change, keeping the shadow in step with the offset.
            ScrollShadow(scrollState.value)
        }
    }
}
