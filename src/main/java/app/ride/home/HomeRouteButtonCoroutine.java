/*
 * Coroutine launched from the home route that decides between opening the promo sheet and running
 * the click action. It reads the controller and UI state each time it runs, so the choice reflects
 * their current values.
 */
package app.ride.home;

import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import homeui.UiState;
import promocode.PromoCodeController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "tormevan.app.ui.screens.home.HomeScreenKt$HomeRoute$3$1$2$1", f = "HomeScreen.kt", l = {}, m = "invokeSuspend")
public final class HomeRouteButtonCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onClick;
    // Despite its name, this is the promo code controller that opens the sheet.
    public final PromoCodeController sheetState;
    public final State uiState;

    public HomeRouteButtonCoroutine(PromoCodeController promoCodeController, Function0 function0, State state, Continuation continuation) {
        super(2, continuation);
        this.sheetState = promoCodeController;
        this.onClick = function0;
        this.uiState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeRouteButtonCoroutine(this.sheetState, this.onClick, this.uiState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeRouteButtonCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The sheet opens only when it is hidden, idle and the UI is not yet loaded. For example,
        // a shown sheet or a loaded UI both send the tap to onClick instead.
        if (!this.sheetState.isShown() && !this.sheetState.isBusy() && !((UiState) this.uiState.getValue()).isLoaded) {
            this.sheetState.open();
        } else {
            this.onClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
