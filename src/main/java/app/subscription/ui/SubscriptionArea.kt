/*
 * Builds the subscriptions screen from the view model's translations and UI state.
 * SubscriptionContent fills a white box and gets the state's fields plus the view model's
 * handlers. An area picker opens as a modal bottom sheet over it. The sheet state and a coroutine
 * scope are created here and also passed to SubscriptionContent. Choosing an area in the sheet
 * tells the view model first and then hides the sheet.
 */
package app.subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import tormevan.app.ui.screens.subscriptions.SubscriptionViewModel
import unnamed.SubscriptionContent

/**
 * The subscriptions screen (subscriptionsRoute): SubscriptionContent with the area picker as a
 * sheet over it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionArea(viewModel: SubscriptionViewModel = hiltViewModel()) {
    val strings by viewModel.localizationRepository.strings().collectAsState()
    val state by viewModel.uiState().collectAsState()
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded, the sheet moves only between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    Box(Modifier.fillMaxSize().background(Color.White)) {
        SubscriptionContent(
            strings = strings,
            response = state.response,
            selectedAreaId = state.selectedAreaId,
            showAllAreas = viewModel.args.showAllAreas,
            selectedSubscription = state.selectedSubscription,
            loading = state.loading,
            showLoader = state.showLoader,
            extras = emptyMap(),
            scope = scope,
            sheetState = sheetState,
            onBackClick = viewModel::onBackButtonClick,
            onSubscriptionSelected = viewModel::onSubscriptionSelected,
            onInfoClick = viewModel::onInfoClick,
            onItemSelected = viewModel::onCancelClick,
            onRetryClick = viewModel::onValidInClick,
            onCloseClick = viewModel::onValidForClick,
            onContinueClick = viewModel::onPurchaseClick,
        )
    }
    // The sheet stays composed while it is visible or heading to a shown value, so a hide can
    // animate it out before it leaves the composition.
    if (sheetState.isVisible || sheetState.targetValue != SheetValue.Hidden) {
        // sheetState.hide suspends, so it is launched in the remembered scope; the sheet's dismiss
        // request, its selection and its close all share this lambda.
        val hide: () -> Unit = { scope.launch { sheetState.hide() } }
        ModalBottomSheet(onDismissRequest = hide, sheetState = sheetState) {
            // A null response gives the picker an empty area list.
            SubscriptionAreas(
                areas = state.response?.areas.orEmpty(),
                onSelected = { id -> viewModel.onAreaSelected(id); hide() },
                onClick = hide,
                title = strings["subscription.title"],
            )
        }
    }
}
