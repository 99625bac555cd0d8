/*
 * Builds an ExecutorSelector from a Provider for MlKitThreadPool rather than from a pool instance,
 * so the pool is fetched through that provider instead of at construction.
 */
package components;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.MlKitThreadPool;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;

public final class TokenStoreFactory implements ComponentFactory {
    public static final TokenStoreFactory INSTANCE = new TokenStoreFactory();

    @Override
    public final Object create(ComponentContainer container) {
        return new ExecutorSelector(container.getProvider(MlKitThreadPool.class));
    }
}
