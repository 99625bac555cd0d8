/*
 * Shows the cancel-subscription alert. Its texts come from the repository's observed localization,
 * and its spinner comes from the view model's loading flow. Dismissing the dialog and pressing the
 * negative button both call onDismissRequest. The positive button calls onPositiveButtonClick.
 */
package subscription.cancel.coroutines

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.ComposeCards
import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel
import ui.localization.StringResources
import theme.AppPalette as Palette

@Composable
fun CancelSubscriptionScreen(
    subscriptionViewModel: CancelSubscriptionViewModel = hiltViewModel()
) {
    // Emissions trigger recomposition. Collection pauses while the lifecycle is below started.
    val localization by subscriptionViewModel.subscriptionRepository.observeLocalization().collectAsStateWithLifecycle()
    // Each key is resolved against the latest localization on every recomposition, so the texts
    // follow language changes.
    var mTitle = StringResources.localizedString(localization, "alert.cancel.subscription.title")
    var mDescription = StringResources.localizedString(localization, "prompt_cancel")
    var mNegativeButton = StringResources.localizedString(localization, "close.button")
    val isLoading by subscriptionViewModel.loading.collectAsStateWithLifecycle()

    // The icon is passed as a plain string. The accent colour comes from the app palette.
    ComposeCards.AlertCard(
        onDismissRequest = subscriptionViewModel::onDismissRequest,
        icon = "❗",
        mTitle = mTitle,
        mNegativeButton = mNegativeButton,
        onNegativeClicked = subscriptionViewModel::onDismissRequest,
        mDescription = mDescription,
        onPositiveClicked = subscriptionViewModel::onPositiveButtonClick,
        color = Palette.alertAccent,
        isLoading = isLoading,
    )
}
