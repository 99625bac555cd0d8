/*
 * Handles a web-payment-success result for the wallet screen. It clears the stored web-payment
 * state, then resets the section to None in a nested mutable snapshot, applies it and returns
 * Boolean.TRUE. When the current snapshot is read-only it throws IllegalStateException, and the
 * clear has already run by that point.
 */
package tormevan.app.ui.screens.wallet;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.SnapshotKt;
import app.ui.navigation.NavigationEvent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.wallet.WalletViewModel$observeNavigationResult$1$6", f = "WalletViewModel.kt", l = {}, m = "invokeSuspend")
public final class WalletResetLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // View model whose web payment state and section are reset.
    public final WalletViewModel viewModel;

    public WalletResetLambda(WalletViewModel walletViewModel, Continuation<? super WalletResetLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = walletViewModel;
    }

    // A new handler per result; the event argument is not kept.
    @Override // BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new WalletResetLambda(this.viewModel, (Continuation) continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // The NavigationEvent cast checks the argument's type, but the event's value is never
        // read.
        return ((WalletResetLambda) (Object) create((NavigationEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        WalletViewModel walletViewModel = this.viewModel;
        // Cleared outside the snapshot, so this takes effect even if the section reset below
        // throws.
        walletViewModel.webPaymentState.clear();
        // Reset the section inside a nested mutable snapshot
        Snapshot snapshotCurrentSnapshot = SnapshotKt.currentSnapshot();
        MutableSnapshot mutableSnapshot3 = snapshotCurrentSnapshot instanceof MutableSnapshot ? (MutableSnapshot) snapshotCurrentSnapshot : null;
        if (mutableSnapshot3 != null) {
            MutableSnapshot takeNestedMutableSnapshot = mutableSnapshot3.takeNestedMutableSnapshot(null, null);
            if (takeNestedMutableSnapshot != null) {
                try {
                    // The previous snapshot is saved here and restored in the inner finally,
                    // whatever setSection does.
                    Snapshot snapshot = takeNestedMutableSnapshot.makeCurrent();
                    try {
                        walletViewModel.setSection(WalletViewModel.Section.None);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        Snapshot.Companion.restoreCurrent(snapshot);
                    }
                    // check throws on a failed apply. The outer finally still disposes the nested
                    // snapshot, leaving the section unchanged.
                    takeNestedMutableSnapshot.apply().check();
                } finally {
                    takeNestedMutableSnapshot.dispose();
                }
                // Returned only after the None section has been committed.
                return Boolean.TRUE;
            }
        }
        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot".toString());
    }
}
