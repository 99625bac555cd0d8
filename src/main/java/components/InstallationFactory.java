/*
 * Resolves the Cleaner registered in the component container and returns a new CloseGuard.Factory
 * holding it, so this component depends on a Cleaner being registered; INSTANCE is a shared
 * factory with no state.
 */
package components;

import com.google.mlkit.common.sdkinternal.Cleaner;
import com.google.mlkit.common.sdkinternal.CloseGuard;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

public final class InstallationFactory implements ComponentFactory {
    public static final InstallationFactory INSTANCE = new InstallationFactory();

    @Override
    public final Object create(ComponentContainer container) {
        Cleaner cleaner = (Cleaner) container.get(Cleaner.class);
        return new CloseGuard.Factory(cleaner);
    }
}
