/*
 * Groups a Compose modifier chainer, a map from codes 1 and 2 to event names, and a component
 * factory that returns whatever FirebaseSessionsRegistrar.d gives for the container.
 */
package payments;

import androidx.compose.ui.CombinedModifier;
import androidx.compose.ui.Modifier;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

public final class ComposeModifiers implements ComponentFactory {
    public static Modifier chainModifiers(Modifier modifier, Modifier other) {
        // Modifier.Companion is the empty modifier, so chaining it would add nothing; modifier is
        // then returned as is instead of wrapped in a CombinedModifier.
        if (other != Modifier.Companion) {
            return new CombinedModifier(modifier, other);
        }
        return modifier;
    }

    public static String toString(int i) {
        // Only 1 and 2 are valid: 1 gives the checkbox event name, 2 the button one, and any other
        // value throws a NullPointerException.
        if (i != 1) {
            if (i != 2) {
                throw null;
            }
            return "clicked_button_mobile";
        }
        return "clicked_checkbox_mobile";
    }

    @Override
    public Object create(ComponentContainer container) {
        return FirebaseSessionsRegistrar.d(container);
    }
}
