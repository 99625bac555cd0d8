/*
 * Provider whose get returns a new ComponentBuilder bound to the given AppComponent on every call.
 */
package app.di;

import dagger.internal.Provider;

public final class ComponentProvider implements Provider {
    public final AppComponent component;

    public ComponentProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new ComponentBuilder(component.self);
    }
}
