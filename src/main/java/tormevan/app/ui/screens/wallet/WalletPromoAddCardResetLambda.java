/*
 * Handles the payment-card-added result for the wallet screen. If the wallet was in the promo
 * add-card section, it first navigates to the add-promo-code screen. It then resets the section to
 * None inside a nested mutable snapshot and applies it. It returns Boolean.TRUE on success and
 * throws IllegalStateException when no nested mutable snapshot can be taken. The incoming result
 * value is cast in invoke but not otherwise used.
 */
package tormevan.app.ui.screens.wallet;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.SnapshotKt;
import navigation.Navigator;
import app.promocode.nav.PromoCodeRoutes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import util.singleton.SharedInstance;

@DebugMetadata(c = "tormevan.app.ui.screens.wallet.WalletViewModel$observeNavigationResult$1$3", f = "WalletViewModel.kt", l = {}, m = "invokeSuspend")
public final class WalletPromoAddCardResetLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // View model whose section is read and then reset.
    public final WalletViewModel viewModel;

    public WalletPromoAddCardResetLambda(WalletViewModel walletViewModel, Continuation<? super WalletPromoAddCardResetLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = walletViewModel;
    }

    // Builds a fresh handler for each result; the result argument obj is not stored.
    @Override // BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new WalletPromoAddCardResetLambda(this.viewModel, (Continuation) continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((WalletPromoAddCardResetLambda) (Object) create((SharedInstance) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed incoming result before the section is read.
        ResultKt.throwOnFailure(obj);
        KProperty[] kPropertyArr = WalletViewModel.propertyDelegates;
        WalletViewModel walletViewModel = this.viewModel;
        // The section is read before the reset below. Reading it afterwards would always give
        // None, so the navigation would never happen.
        WalletViewModel.Section sectionCurrentSection = walletViewModel.currentSection();
        if (sectionCurrentSection == WalletViewModel.Section.PromoAddCard) {
            Navigator navigator = walletViewModel.navigator;
            if (navigator == null) {
                navigator = null;
            }
            // With section PromoAddCard the user goes on to add a promo code and the section still
            // ends as None. With any other section only the reset happens.
            navigator.navigate(PromoCodeRoutes.ADD_PROMO_CODE_ROUTE);
        }
        // Reset the section inside a nested mutable snapshot
        Snapshot snapshotCurrentSnapshot = SnapshotKt.currentSnapshot();
        MutableSnapshot mutableSnapshot2 = snapshotCurrentSnapshot instanceof MutableSnapshot ? (MutableSnapshot) snapshotCurrentSnapshot : null;
        if (mutableSnapshot2 != null) {
            MutableSnapshot takeNestedMutableSnapshot = mutableSnapshot2.takeNestedMutableSnapshot(null, null);
            if (takeNestedMutableSnapshot != null) {
                try {
                    // makeCurrent hands back the previous snapshot, and the finally below restores
                    // it even if setSection throws.
                    Snapshot snapshot = takeNestedMutableSnapshot.makeCurrent();
                    try {
                        walletViewModel.setSection(WalletViewModel.Section.None);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        Snapshot.Companion.restoreCurrent(snapshot);
                    }
                    // check throws if apply fails, and dispose runs in either case, so a failed
                    // apply leaves the section unchanged.
                    takeNestedMutableSnapshot.apply().check();
                } finally {
                    takeNestedMutableSnapshot.dispose();
                }
                // TRUE is returned only after the reset has been committed.
                return Boolean.TRUE;
            }
        }
        // Reached when the current snapshot is not mutable or no nested snapshot is returned. The
        // navigation above may already have happened by then.
        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot".toString());
    }
}
