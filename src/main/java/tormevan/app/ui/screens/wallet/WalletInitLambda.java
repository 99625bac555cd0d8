/*
 * Starts the wallet screen when its container runs. On a first run, detected by an empty payment
 * state, it records a wallet outcome with OneSignal. If the arguments ask for it and it has not
 * been done yet, it also switches to the add/edit-card section and navigates to the add-card
 * screen. On every run it then starts user refreshing, launches the refresh loop, and attaches
 * seven collectors to navigation results on the wallet route's back-stack entry, each handing its
 * result to its own handler coroutine. All launched work is a child of the scope stored by create.
 */
package tormevan.app.ui.screens.wallet;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.SnapshotKt;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.SavedStateHandle;

import navigation.Navigator;
import app.navigation.results.NavigationResult;
import app.routes.RouteBuilder;
import app.util.CoroutineLauncher;
import app.wallet.UserRefreshLoop;
import app.wallet.WalletAddPaymentCardLambda;
import app.wallet.WalletPaymentMethodUpdatedLambda;
import app.wallet.WalletPaymentSuccessLambda;
import app.wallet.WalletSaveCardCostLambda;
import app.wallet.WalletWebCardAddedLambda;

import com.onesignal.OneSignal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardArgs;

@DebugMetadata(c = "tormevan.app.ui.screens.wallet.WalletViewModel$container$1$1", f = "WalletViewModel.kt", l = {}, m = "invokeSuspend")
public final class WalletInitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope from create, and the parent of the refresh loop and every result collector.
    public Object L$0;
    public final WalletViewModel viewModel;

    public WalletInitLambda(WalletViewModel viewModel, Continuation<? super WalletInitLambda> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    // A fresh instance per start, holding that start's scope in L$0 and sharing the view model.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        final WalletInitLambda lambda = new WalletInitLambda(viewModel, (Continuation) completion);
        lambda.L$0 = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WalletInitLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        final WalletViewModel viewModel = this.viewModel;
        // A null payment state marks a first run. Later runs that already have a state skip
        // straight to the refresh and result collectors.
        if (viewModel.paymentState.flow.getValue() == null) {
            OneSignal.sendOutcome("wallet");
            WalletArgs walletArgs = viewModel.args;
            // Both checks must pass: showAddCard asks for the card screen, and the addCardShown
            // flag, read through delegate slot 3, keeps it from opening twice.
            if (walletArgs.showAddCard) {
                KProperty[] kPropertyArr = WalletViewModel.propertyDelegates;
                KProperty kProperty = kPropertyArr[3];
                if (!((Boolean) viewModel.addCardShown.getValue(viewModel)).booleanValue()) {
                    // Open the add/edit card section inside a nested mutable snapshot
                    Snapshot snapshotCurrentSnapshot = SnapshotKt.currentSnapshot();
                    MutableSnapshot mutableSnapshot;
                    if (snapshotCurrentSnapshot instanceof MutableSnapshot) {
                        mutableSnapshot = (MutableSnapshot) snapshotCurrentSnapshot;
                    } else {
                        mutableSnapshot = null;
                    }
                    MutableSnapshot takeNestedMutableSnapshot;
                    // Fails with IllegalStateException when the current snapshot is read-only,
                    // since a nested mutable snapshot can only come from a mutable one. Nothing
                    // after this in the method runs then.
                    if (mutableSnapshot == null || (takeNestedMutableSnapshot = mutableSnapshot.takeNestedMutableSnapshot(null, null)) == null) {
                        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot".toString());
                    }
                    try {
                        // makeCurrent returns the previous snapshot, which the inner finally
                        // restores even if a setter throws.
                        Snapshot snapshotMakeCurrent = takeNestedMutableSnapshot.makeCurrent();
                        try {
                            viewModel.setSection(WalletViewModel.Section.AddEditCard);
                            // Set together with the section so both writes become visible in one
                            // apply. A later run then sees true and does not navigate again.
                            viewModel.addCardShown.setValue(kPropertyArr[3], Boolean.TRUE);
                            Unit unit = Unit.INSTANCE;
                        } finally {
                            Snapshot.Companion.restoreCurrent(snapshotMakeCurrent);
                        }
                        // check throws if apply reports a failure, such as a conflicting write, so
                        // the navigation below happens only after both values are committed.
                        takeNestedMutableSnapshot.apply().check();
                    } finally {
                        // Releases the nested snapshot whether or not apply succeeded.
                        takeNestedMutableSnapshot.dispose();
                    }
                    Navigator navigator = viewModel.navigator;
                    if (navigator == null) {
                        navigator = null;
                    }
                    // Opens the add-card screen, passing the wallet route string and the card id
                    // taken from the arguments.
                    navigator.navigate(RouteBuilder.build(new AddPaymentCardArgs("walletRoute/{argumentPlaceholder}", null, walletArgs.paymentCardId, 2, null)));
                }
            }
        }
        // Runs on every start, after the first-run branch.
        WalletViewModel.startUserRefresh(viewModel, coroutineScope);
        // Mask 3 keeps default context and start, so the loop is a child of this scope and stops
        // when the scope is cancelled.
        BuildersKt.launch$default(coroutineScope, null, null, new UserRefreshLoop(viewModel, null), 3, null);
        Navigator navigator2 = viewModel.navigator;
        if (navigator2 == null) {
            navigator2 = null;
        }
        // All seven collectors below read from this one entry, so results must be set on the
        // wallet route's entry to reach them.
        SavedStateHandle backStackEntryEntry = navigator2.entry("walletRoute/{argumentPlaceholder}");
        // Each call pairs one result key with its handler, launched in this scope.
        CoroutineLauncher.launchCollecting(backStackEntryEntry, NavigationResult.WebPaymentCardAddedNavigationResult, coroutineScope, new WalletWebCardAddedLambda(viewModel, null));
        CoroutineLauncher.launchCollecting(backStackEntryEntry, NavigationResult.SaveCardCostNavigationResult, coroutineScope, new WalletSaveCardCostLambda(viewModel, null));
        // Results of this kind go to the handler that may forward to the promo-code screen and
        // then resets the section.
        CoroutineLauncher.launchCollecting(backStackEntryEntry, NavigationResult.PaymentCardAddedNavigationResult, coroutineScope, new WalletPromoAddCardResetLambda(viewModel, null));
        CoroutineLauncher.launchCollecting(backStackEntryEntry, NavigationResult.AddPaymentCardNavigationResult, coroutineScope, new WalletAddPaymentCardLambda(viewModel, null));
        CoroutineLauncher.launchCollecting(backStackEntryEntry, NavigationResult.PaymentSuccessNavigationResult, coroutineScope, new WalletPaymentSuccessLambda(viewModel, null));
        // A web payment success clears the web payment state and resets the section through
        // WalletResetLambda.
        CoroutineLauncher.launchCollecting(backStackEntryEntry, NavigationResult.WebPaymentSuccessNavigationResult, coroutineScope, new WalletResetLambda(viewModel, null));
        CoroutineLauncher.launchCollecting(backStackEntryEntry, NavigationResult.PaymentMethodUpdatedResult, coroutineScope, new WalletPaymentMethodUpdatedLambda(viewModel, null));
        return Unit.INSTANCE;
    }
}
