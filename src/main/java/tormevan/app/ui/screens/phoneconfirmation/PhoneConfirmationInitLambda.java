/*
 * Starts the phone-confirmation screen's background work when its state container first runs. The
 * caller invokes this with a CoroutineScope, and create builds a fresh instance that holds that
 * scope. invokeSuspend then launches two child coroutines in the scope and starts the resend
 * countdown from the stored deadline. Nothing here suspends, so the body runs through once and
 * returns Unit.
 */
package tormevan.app.ui.screens.phoneconfirmation;

import android.os.SystemClock;

import app.phoneconfirmation.ObserveSmsCodeCoroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel$container$1$1", f = "PhoneConfirmationViewModel.kt", l = {}, m = "invokeSuspend")
public final class PhoneConfirmationInitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the CoroutineScope passed to create, and invokeSuspend reads it back, so create must
    // run before invokeSuspend.
    public Object L$0;
    public final PhoneConfirmationViewModel viewModel;

    public PhoneConfirmationInitLambda(PhoneConfirmationViewModel viewModel, Continuation<? super PhoneConfirmationInitLambda> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    // Builds a new instance bound to the same view model for each start and stores the scope
    // argument in L$0, so one instance never carries the scope of another run.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        final var lambda = new PhoneConfirmationInitLambda(viewModel, (Continuation) completion);
        lambda.L$0 = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    // The scope comes first and the caller's continuation second. The Unit handed to invokeSuspend
    // is a plain success result, so throwOnFailure lets it pass.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PhoneConfirmationInitLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result is a failure, before any work is launched.
        ResultKt.throwOnFailure(obj);
        final CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        var companion = PhoneConfirmationViewModel.Companion;
        final PhoneConfirmationViewModel viewModel = this.viewModel;
        viewModel.getClass();
        // Mask 3 leaves both context and start at their defaults. The child therefore inherits
        // this scope's context, is scheduled right away, and is cancelled with the scope.
        BuildersKt.launch$default(coroutineScope, null, null, new IsContinueButtonEnabledProducer(viewModel, null), 3, null);
        BuildersKt.launch$default(coroutineScope, null, null, new ObserveSmsCodeCoroutine(viewModel, null), 3, null);
        KProperty[] kPropertyArr = PhoneConfirmationViewModel.$$delegatedProperties;
        KProperty kProperty = kPropertyArr[0];
        // Remaining time until a new SMS code may be requested
        long longValue = ((Number) viewModel.nextSmsCodeResendMillisInFuture.getValue(viewModel)).longValue() - SystemClock.elapsedRealtime();
        // The difference is zero or negative once the deadline has passed. For example, a stored
        // deadline of 120000 ms read at a clock of 90000 ms passes 30000, while a clock of 130000
        // ms passes -10000.
        PhoneConfirmationViewModel.startResendCountdown(longValue, viewModel);
        return Unit.INSTANCE;
    }
}
