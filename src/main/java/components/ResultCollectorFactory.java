/*
 * Registers CustomRemoteModel with a RemoteModelManagerRegistration that holds a Provider for zzg
 * instead of a zzg instance, so zzg is looked up through the provider rather than when the
 * registration is built.
 */
package components;

import com.google.mlkit.common.model.RemoteModelManager;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

public final class ResultCollectorFactory implements ComponentFactory {
    public static final ResultCollectorFactory INSTANCE = new ResultCollectorFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new RemoteModelManager.RemoteModelManagerRegistration(com.google.mlkit.common.model.CustomRemoteModel.class, (com.google.firebase.inject.Provider) container.getProvider(com.google.mlkit.common.internal.model.zzg.class));
    }
}
