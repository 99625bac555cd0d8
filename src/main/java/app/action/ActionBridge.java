/*
 * Forwards an action lookup to the given source and applies a default for the refresh flag when
 * the mask asks for it.
 */
package app.action;

import kotlin.coroutines.Continuation;

public final class ActionBridge {
    public static Object getActionById(com.ixrevan.sns.core.data.source.common.a_2 _this, String actionId, boolean refresh, Continuation completion, int mask, Object dummy) {
        if (dummy != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getActionById");
        }
        // If bit value 2 is set in mask, refresh counts as omitted and false is passed instead.
        // For example, mask 2 with refresh true still passes false.
        return _this.a(actionId, (mask & 2) == 0 ? refresh : false, completion);
    }
}
