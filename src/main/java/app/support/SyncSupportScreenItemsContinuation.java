/*
 * Keeps the state of a suspended syncSupportScreenItems call between resumptions. label records
 * which suspension point was reached, and the other fields keep the language, page, repository and
 * response alive across suspensions. On resume it stores the incoming result and calls the
 * repository function again, passing itself.
 */
package app.support;

import tormevan.app.data.support.SupportScreenResponse;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "tormevan.app.data.support.SupportScreenRepository", f = "SupportScreenRepository.kt", l = {55, 56, 58, 72}, m = "syncSupportScreenItems")
public final class SyncSupportScreenItemsContinuation extends ContinuationImpl {
    
    
    public Object result;
    // The low bits hold the suspension point, and the sign bit is set on resume.
    public int label;
    
    
    public String language;
    public int page;

    public final SupportScreenRepository this$0;
    public SupportScreenRepository repository;
    
    public SupportScreenResponse response;

    public SyncSupportScreenItemsContinuation(SupportScreenRepository this$0, Continuation<? super SyncSupportScreenItemsContinuation> completion) {
        super((Continuation) completion);

        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this object as resuming, so the suspend function reuses it
        // instead of creating a new continuation.
        this.label |= Integer.MIN_VALUE;
        return SupportScreenRepository.syncSupportScreenItems(this$0, (String) null, this);
    }
}
