/*
 * Coroutine body that navigates to the cancel-subscription route, carrying a result argument named
 * "SubscriptionCanceledResult". It takes a Unit argument and a continuation, and invoke builds a
 * fresh instance through create and runs invokeSuspend immediately. The view model is the only
 * state it reads.
 */
package subscription.cancel.coroutines;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel;

import navigation.NavigationRoutes;
import navigation.Navigator;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel$onPositiveButtonClick$3", f = "CancelSubscriptionViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowCanceledResultStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CancelSubscriptionViewModel viewModel;

    public ShowCanceledResultStep(CancelSubscriptionViewModel cancelSubscriptionViewModel, Continuation<? super ShowCanceledResultStep> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = cancelSubscriptionViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new ShowCanceledResultStep(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Unit, so passing any other non-null value throws
        // ClassCastException here.
        return ((ShowCanceledResultStep) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The Navigator is taken from the view model's field named analytics.
        Navigator navigator = this.viewModel.analytics;
        // EmptyCallback.INSTANCE fills the first slot of the result argument, and the third slot
        // is null.
        NavigationRoutes.ResultArgument argument = new NavigationRoutes.ResultArgument(EmptyCallback.INSTANCE, "SubscriptionCanceledResult", null);
        // The path is passed as a template with {argumentPlaceholder} still in it, together with
        // the result argument built above.
        NavigationRoutes.NavigateToRoute route = new NavigationRoutes.NavigateToRoute("cancelSubscriptionRoute/{argumentPlaceholder}", true, argument, false);
        navigator.navigate(route);
        return Unit.INSTANCE;
    }
}
