package tormevan.app.ui.screens.corporateaccount

import tormevan.app.data.payment.CorporateAccountResponse
import androidx.compose.runtime.snapshots.Snapshot

// Fills the field values from the first response and takes over its payment method if none is chosen yet.
internal suspend fun CorporateAccountViewModel.collectResponse(response: CorporateAccountResponse) {
    // Only an empty map is filled, so later responses never overwrite user edits.
    if (fieldValues.isEmpty()) {
        response.fields.forEach { field ->
            fieldValues[field.key] = field.value
        }
    }

    if (paymentMethod.value == CorporateAccountViewModel.emptyPaymentMethod && response.paymentMethod != null) {
        // The write goes through a mutable snapshot, so snapshotFlow sees it and validation runs
        // again.
        Snapshot.withMutableSnapshot {
            _paymentMethod = response.paymentMethod
        }
    }
}
