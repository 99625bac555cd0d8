/*
 * Collects the dependencies and saved-state handle that a ScreenComponent needs and creates it in
 * build. Each setter returns this so calls can be chained.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import cn.l_2;

import dagger.internal.Preconditions;

public final class ComponentBuilder implements ComponentBuilderContract {

    public final AppComponent component;
    public l_2.a_2 dependencies;
    public SavedStateHandle viewModelStoreOwner;

    public ComponentBuilder(AppComponent component) {
        this.component = component;
    }

    @Override
    public ComponentBuilder withDependencies(l_2.a_2 dependencies) {
        // Calling getClass on a null argument throws a NullPointerException, so null is rejected
        // here.
        dependencies.getClass();

        this.dependencies = dependencies;
        return this;
    }

    public final ScreenComponent build() {
        // Both values must be non-null, or checkBuilderRequirement throws IllegalStateException
        // before the component is created.
        Preconditions.checkBuilderRequirement(viewModelStoreOwner, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(dependencies, l_2.a_2.class);

        return new ScreenComponent(this.component, viewModelStoreOwner, dependencies);
    }
}
