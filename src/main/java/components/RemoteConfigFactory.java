/*
 * Returns a new MlKitThreadPool on every call and reads nothing from the container, so it declares
 * no dependency to resolve.
 */
package components;

import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

public final class RemoteConfigFactory implements ComponentFactory {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new MlKitThreadPool();
    }
}
