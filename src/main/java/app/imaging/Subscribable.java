/*
 * Declares something with an id, a subscription, an active state and a map of selections keyed by
 * Long ids. It has update, reset, release and unsubscribe steps, and this interface does not fix
 * their order.
 */
package app.imaging;

import java.util.Map;
import androidx.compose.foundation.text.selection.Selection;

public interface Subscribable {
    Subscription getSubscription();

    long getId();

    void update();

    boolean isActive();

    void reset();

    void release();

    Map<Long, Selection> getSelections();

    void unsubscribe();
}
