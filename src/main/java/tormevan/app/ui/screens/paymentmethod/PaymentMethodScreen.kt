/*
 * Renders the payment method screen from the view model's UI state and its set of deleted ids. A
 * card added on the card form comes back through the results SavedStateHandle and is handed to
 * onCardAdded once. Taps, swipes and add buttons call the view model, which owns loading,
 * selection and deletion. Google Pay, Bancontact and iDEAL buttons appear only when the state's
 * flags allow them.
 */
package tormevan.app.ui.screens.paymentmethod

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.AppText
import app.ui.LoadingIndicator
import components.ActionButton
import components.TopBarWithAction
import localization.localizedString
import navigation.NavigationCommand
import translation.TranslationRepository

/**
 * The payment methods: the balance, the rider's cards (tap selects, swipe deletes), Google Pay,
 * Bancontact and iDEAL where the back end offers them, and adding a card. A card the card form
 * added arrives in [results] and completes the add step.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentMethodRoute(
    results: SavedStateHandle,
    translationRepository: TranslationRepository,
    model: PaymentMethodViewModel = hiltViewModel(),
) {
    val strings by translationRepository.translations().collectAsStateWithLifecycle()
    val state by model.paymentMethodUiState.collectAsStateWithLifecycle()
    val deleted by model.deletedIds.collectAsStateWithLifecycle()
    // Defaults to null, so nothing happens until the card form has put an id under
    // CARD_ADDED_RESULT.
    val addedCard by results.getStateFlow<String?>(PaymentMethodViewModel.CARD_ADDED_RESULT, null).collectAsStateWithLifecycle()
    // The result is removed before it is handed on. The flow then emits null, the effect reruns
    // and does nothing, so one added card completes the add step once.
    LaunchedEffect(addedCard) {
        addedCard?.let {
            results.remove<String>(PaymentMethodViewModel.CARD_ADDED_RESULT)
            model.onCardAdded(it)
        }
    }
    Column(Modifier.fillMaxSize()) {
        TopBarWithAction(localizedString(strings, "payment.methods.title"), onBack = model::back)
        // While the state isn't Content, only the top bar and a centered spinner show;
        // return@Column ends the column's content early.
        val loaded = state as? PaymentMethodUiState.Content ?: return@Column LoadingIndicator(Modifier.align(Alignment.CenterHorizontally))
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            loaded.balance?.let { AppText(localizedString(strings, "payment.methods.balance") + ": " + it) }
            // Ids in deletedIds are hidden at once, before the list reloads. key(method.id) ties
            // each dismiss state to its card, so removing one row doesn't pass its swiped state to
            // the next.
            loaded.paymentMethods.filter { it.id !in deleted }.forEach { method -> key(method.id) {
                // Only an end-to-start dismissal is reported for deletion and accepted; any other
                // value returns false, leaving the row in place.
                val dismiss = rememberDismissState(confirmStateChange = {
                    if (it == DismissValue.DismissedToStart) model.onSwipeToDelete(method.id)
                    it == DismissValue.DismissedToStart
                })
                SwipeToDismiss(dismiss, directions = setOf(DismissDirection.EndToStart), background = {}) {
                    Row(
                        Modifier.fillMaxWidth().background(Color.White).clickable { model.onPaymentMethodClick(method.id) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val selected = loaded.selected
                        // The loading mark shows only on the selected row, and only while the back
                        // end is taking that choice.
                        PaymentMethodItemContent(method, selected?.id == method.id && selected.isLoading, false, false, selected)
                    }
                }
            } }
            if (loaded.showGooglePay) ActionButton(localizedString(strings, "payment.methods.google.pay"), onClick = {})
            // Bancontact and iDEAL share one handler, told apart by the view model's constants.
            if (loaded.showBancontact) ActionButton(localizedString(strings, "payment.methods.bancontact"), onClick = { model.onAddBankPayment(PaymentMethodViewModel.ADD_BANCONTACT) })
            if (loaded.showIdeal) ActionButton(localizedString(strings, "payment.methods.ideal"), onClick = { model.onAddBankPayment(PaymentMethodViewModel.ADD_IDEAL) })
            ActionButton(localizedString(strings, "payment.methods.add.card"), onClick = model::onAddCard)
            if (model.showCorporateAccounts) ActionButton(localizedString(strings, "corporate.accounts"), onClick = model::onCorporateAccounts)
            // The footer text is shown as the state holds it, without a translation lookup.
            loaded.footerText?.let { AppText(it) }
        }
    }
}
