/*
 * Stateless serializable singleton that ShowCanceledResultStep passes as a navigation result
 * argument.
 */
package subscription.cancel.coroutines;

import java.io.Serializable;

public final class EmptyCallback implements Serializable {
    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
