/*
 * Starts loading the rental calendar when its container first runs, but only if the current UI
 * state holds no days. create stores the scope in a fresh instance. invokeSuspend reads the state
 * flow's current value and, only in the empty case, launches the load coroutine as a child of that
 * scope. It returns Unit without waiting for the load.
 */
package tormevan.app.ui.screens.rentalcalendar;

import kotlinx.coroutines.BuildersKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "tormevan.app.ui.screens.rentalcalendar.CalendarViewModel$container$1$1", f = "CalendarViewModel.kt", l = {}, m = "invokeSuspend")
public final class CalendarInitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope passed to create and read back by invokeSuspend.
    public Object L$0;
    public final CalendarViewModel viewModel;

    public CalendarInitLambda(CalendarViewModel viewModel, Continuation<? super CalendarInitLambda> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        final var lambda = new CalendarInitLambda(viewModel, (Continuation) completion);
        lambda.L$0 = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CalendarInitLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed incoming result before the state is read.
        ResultKt.throwOnFailure(obj);
        final CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        final CalendarViewModel viewModel = this.viewModel;
        // Load only when no days are present yet
        if (((CalendarViewModel.UiState) viewModel.state.store.flow.getValue()).days.isEmpty()) {
            // A first start with an empty day list launches the load, while a restart after days
            // were filled launches nothing, so the existing days are kept. Mask 3 keeps the
            // default context and start.
            BuildersKt.launch$default(coroutineScope, null, null, new CalendarLoadLambda(viewModel, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
