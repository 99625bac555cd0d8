/*
 * Collects every RemoteModelManagerRegistration contributed to the container into one set and
 * builds a RemoteModelManager from it; ResultCollectorFactory supplies one such registration, for
 * CustomRemoteModel.
 */
package components;

import com.google.mlkit.common.model.RemoteModelManager;

import java.util.Set;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

public final class ProcessCleanerFactory implements ComponentFactory {
    public static final ProcessCleanerFactory INSTANCE = new ProcessCleanerFactory();

    @Override
    public final Object create(ComponentContainer container) {
        Set entries = container.setOf(RemoteModelManager.RemoteModelManagerRegistration.class);
        return new RemoteModelManager(entries);
    }
}
