/*
 * Starts the ID-scan screen. create stores the scope in a fresh instance. invokeSuspend launches
 * the load coroutine, then subscribes to the no-camera-found navigation result on the scan-ID
 * route's back-stack entry, handing each result to NoCameraFoundLambda. Both the load and the
 * collector run in the same scope, so they stop together when it is cancelled.
 */
package tormevan.app.ui.screens.scanid;

import kotlinx.coroutines.BuildersKt;
import navigation.Navigator;
import app.navigation.results.NavigationResult;
import app.util.CoroutineLauncher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import scanid.camera.NoCameraFoundLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.scanid.ScanIdViewModel$container$1$1", f = "ScanIdViewModel.kt", l = {}, m = "invokeSuspend")
public final class ScanIdInitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope from create, and the parent of both the load and the result collector.
    public Object L$0;
    public final ScanIdViewModel viewModel;

    public ScanIdInitLambda(ScanIdViewModel viewModel, Continuation<? super ScanIdInitLambda> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        final ScanIdInitLambda lambda = new ScanIdInitLambda(viewModel, (Continuation) completion);
        lambda.L$0 = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScanIdInitLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed incoming result before anything is launched.
        ResultKt.throwOnFailure(obj);
        final CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        final ScanIdViewModel viewModel = this.viewModel;
        viewModel.getClass();
        // Mask 3 leaves context and start at their defaults, so the load is scheduled at once as a
        // child of the scope.
        BuildersKt.launch$default(coroutineScope, null, null, new ScanIdLoadLambda(viewModel, null), 3, null);
        Navigator navigator = viewModel.navigator;
        if (navigator == null) {
            navigator = null;
        }
        // Results are read from the entry found by this route string, so only results set on that
        // entry reach the handler.
        CoroutineLauncher.launchCollecting(navigator.entry("scanIdRoute"), NavigationResult.NoCameraFoundNavigationResult, coroutineScope, new NoCameraFoundLambda(viewModel, null));
        return Unit.INSTANCE;
    }
}
