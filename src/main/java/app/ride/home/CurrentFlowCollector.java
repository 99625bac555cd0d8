/*
 * Suspend lambda that receives a CurrentFlowResponse and passes its flow field to the onFlow
 * callback. create builds a fresh copy per emission that holds that response, and invoke runs it
 * straight away.
 */
package app.ride.home;

import tormevan.app.data.app.CurrentFlowResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.HomeViewModel$getCurrentFlow$3", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class CurrentFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create, with the emitted value; invokeSuspend casts it back to
    // CurrentFlowResponse.
    public Object flowResponse;
    public final Function1 onFlow;

    public CurrentFlowCollector(Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.onFlow = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CurrentFlowCollector currentFlowCollector = new CurrentFlowCollector(this.onFlow, continuation);
        // Each invocation gets its own instance, so concurrent emissions do not overwrite each
        // other's response.
        currentFlowCollector.flowResponse = obj;
        return currentFlowCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a CurrentFlowResponse fails with ClassCastException here,
        // before onFlow runs.
        return ((CurrentFlowCollector) create((CurrentFlowResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A null response, or a null flow field, still reaches the callback as null.
        this.onFlow.invoke(((CurrentFlowResponse) this.flowResponse).flow);
        return Unit.INSTANCE;
    }
}
