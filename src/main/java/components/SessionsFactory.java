/*
 * Resolves the MlKitContext from the component container and builds a ModelFileHelper around it,
 * so each helper made here uses the context that container supplies, the same dependency
 * CrashlyticsFactory reads.
 */
package components;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

public final class SessionsFactory implements ComponentFactory {
    public static final SessionsFactory INSTANCE = new SessionsFactory();

    @Override
    public final Object create(ComponentContainer container) {
        MlKitContext dependency = (MlKitContext) container.get(MlKitContext.class);
        return new ModelFileHelper(dependency);
    }
}
