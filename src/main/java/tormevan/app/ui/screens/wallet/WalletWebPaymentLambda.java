/*
 * Handles the server's answer to a web payment request for the wallet screen. When the response
 * has no URL, it starts the web payment flow through the use case with the request id, the route,
 * an optional wallet route and the redirect flag. It then sets the wallet section from the current
 * one in a nested mutable snapshot. When a URL is present, it passes the URL to the view model's
 * handleRedirect instead and leaves the section alone. The route is captured at construction and
 * copied into each instance that create makes.
 */
package tormevan.app.ui.screens.wallet;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.SnapshotKt;
import app.usecases.WebPaymentUseCase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.data.payment.custombaseurl.PaymentRequestResponse;

@DebugMetadata(c = "tormevan.app.ui.screens.wallet.WalletViewModel$requestWebPayment$2", f = "WalletViewModel.kt", l = {}, m = "invokeSuspend")
public final class WalletWebPaymentLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Response passed to create, which invokeSuspend casts back to PaymentRequestResponse.
    public Object L$0;
    public final WalletViewModel viewModel;
    // Route forwarded unchanged to the use case's start.
    public final String route;

    public WalletWebPaymentLambda(WalletViewModel walletViewModel, String str, Continuation<? super WalletWebPaymentLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = walletViewModel;
        this.route = str;
    }

    @Override // BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        WalletWebPaymentLambda walletWebPaymentLambda = new WalletWebPaymentLambda(this.viewModel, this.route, (Continuation) continuation);
        walletWebPaymentLambda.L$0 = obj;
        return (Continuation<Unit>) (Continuation) walletWebPaymentLambda;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((WalletWebPaymentLambda) (Object) create((PaymentRequestResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PaymentRequestResponse paymentRequestResponse = (PaymentRequestResponse) this.L$0;
        String str = paymentRequestResponse.url;
        WalletViewModel walletViewModel = this.viewModel;
        // Null and empty both count as no URL. For example, an empty string takes this branch,
        // while any non-empty URL goes to handleRedirect.
        if (str == null || str.length() == 0) {
            WebPaymentUseCase webPaymentUseCase = walletViewModel.useCase;
            // The wallet route is passed only when the arguments say the wallet has a route;
            // otherwise null is passed.
            String str2 = walletViewModel.args.hasRoute ? "walletRoute/{argumentPlaceholder}" : null;
            webPaymentUseCase.start(paymentRequestResponse.requestId, this.route, str2, paymentRequestResponse.isRedirect);
            // Move to the section that follows the current one inside a nested mutable snapshot
            Snapshot snapshotCurrentSnapshot = SnapshotKt.currentSnapshot();
            MutableSnapshot mutableSnapshot2;
            if (snapshotCurrentSnapshot instanceof MutableSnapshot) {
                mutableSnapshot2 = (MutableSnapshot) snapshotCurrentSnapshot;
            } else {
                mutableSnapshot2 = null;
            }
            MutableSnapshot takeNestedMutableSnapshot;
            // Throws IllegalStateException for a read-only snapshot, after the use case has
            // already been started.
            if (mutableSnapshot2 == null || (takeNestedMutableSnapshot = mutableSnapshot2.takeNestedMutableSnapshot(null, null)) == null) {
                throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot".toString());
            }
            try {
                Snapshot snapshot = takeNestedMutableSnapshot.makeCurrent();
                try {
                    // The new section is chosen by the current section's ordinal, which ties this
                    // table to the enum's declaration order; reordering the enum changes the
                    // result.
                    int ordinal = walletViewModel.currentSection().ordinal();
                    WalletViewModel.Section section;
                    // Ordinals pair up: 0 maps to None, 1 and 2 to Debt, 3 and 4 to AddEditCard, 5
                    // and 6 to PromoAddCard, 7 and 8 to AutoTopUp, 9 and 10 to TopUp, and 11 to
                    // PayRequiredAmount. For example, ordinal 4 yields AddEditCard.
                    switch (ordinal) {
                        case 0:
                            section = WalletViewModel.Section.None;
                            break;
                        case 1:
                        case 2:
                            section = WalletViewModel.Section.Debt;
                            break;
                        case 3:
                        case 4:
                            section = WalletViewModel.Section.AddEditCard;
                            break;
                        case 5:
                        case 6:
                            section = WalletViewModel.Section.PromoAddCard;
                            break;
                        case 7:
                        case 8:
                            section = WalletViewModel.Section.AutoTopUp;
                            break;
                        case 9:
                        case 10:
                            section = WalletViewModel.Section.TopUp;
                            break;
                        case 11:
                            section = WalletViewModel.Section.PayRequiredAmount;
                            break;
                        // Any ordinal above 11 throws NoWhenBranchMatchedException. The section
                        // stays unchanged because the snapshot is disposed without being applied.
                        default:
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    walletViewModel.setSection(section);
                    Unit unit = Unit.INSTANCE;
                } finally {
                    Snapshot.Companion.restoreCurrent(snapshot);
                }
                // check throws if apply fails; the finally below disposes the snapshot in either
                // case.
                takeNestedMutableSnapshot.apply().check();
            } finally {
                takeNestedMutableSnapshot.dispose();
            }
        } else {
            // Only reached with a non-empty URL, and the section is not touched on this path.
            WalletViewModel.handleRedirect(paymentRequestResponse.url, walletViewModel);
        }
        return Unit.INSTANCE;
    }
}
