/*
 * Starts the tutorial screen. When no tutorial is selected yet, it shows a dialog driven by a
 * tutorial-fetch coroutine, an error handler and a delayed fetch. In every case it then launches
 * the load coroutine. Unlike the other screen starters, it ignores the scope given to invoke and
 * uses the view model's own viewModelScope, so this work lives as long as the view model rather
 * than the container run.
 */
package tormevan.app.ui.screens.tutorial;

import androidx.lifecycle.ViewModelKt;

import dialog.DialogHost;
import app.tutorial.ui.GetTutorialsCoroutine;
import app.tutorial.ui.GetTutorialsDelayedCoroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "tormevan.app.ui.screens.tutorial.TutorialViewModel$container$1$1", f = "TutorialViewModel.kt", l = {}, m = "invokeSuspend")
public final class TutorialInitLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Only captured state; no scope field is kept because create drops its first argument.
    public final TutorialViewModel viewModel;

    public TutorialInitLambda(TutorialViewModel viewModel, Continuation<? super TutorialInitLambda> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The obj argument, which would be the container's scope, is discarded here.
        return (Continuation<Unit>) (Continuation) new TutorialInitLambda(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TutorialInitLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final TutorialViewModel viewModel = this.viewModel;
        // Load the tutorials only when none is selected yet
        if (viewModel.selectedTutorial.getValue() == null) {
            // The same scope object is used for the dialog and passed into the delayed coroutine,
            // so any work that coroutine starts shares the view model's lifetime.
            final CoroutineScope coroutineScopeViewModelScope = ViewModelKt.getViewModelScope(viewModel);
            DialogHost dialogHost = viewModel.dialogs;
            final var getTutorialsCoroutine = new GetTutorialsCoroutine(viewModel, null);
            final var tutorialsDelayedCoroutine = new GetTutorialsDelayedCoroutine(viewModel, coroutineScopeViewModelScope, null);
            // The dialog receives the immediate fetch, the error handler and the delayed fetch in
            // that order, all bound to this view model.
            DialogHost.showDialog(dialogHost, coroutineScopeViewModelScope, null, getTutorialsCoroutine, new TutorialErrorLambda(viewModel, null), tutorialsDelayedCoroutine, null);
        }
        // Sits outside the selection check, so the load coroutine starts on every container start.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TutorialLoadLambda(viewModel, null));
        return Unit.INSTANCE;
    }
}
