package app.di;

import androidx.lifecycle.t0_2;

import cn.l_2;

import n1.h_2;

public final class ComponentBuilder implements ComponentBuilderContract {

    public final AppComponent component;
    public l_2.a_2 dependencies;
    public t0_2 viewModelStoreOwner;

    public ComponentBuilder(AppComponent component) {
        this.component = component;
    }

    @Override
    public ComponentBuilder withDependencies(l_2.a_2 dependencies) {
        // Throws NullPointerException right away on null, rather than failing later in build().
        dependencies.getClass();

        this.dependencies = dependencies;
        return this;
    }

    /**
     * Both fields are checked by h_2.d. This class has no setter for viewModelStoreOwner, so the
     * public field must be assigned before build().
     */
    public final ScreenComponent build() {
        h_2.d(t0_2.class, viewModelStoreOwner);
        h_2.d(l_2.a_2.class, dependencies);

        return new ScreenComponent(this.component, viewModelStoreOwner, dependencies);
    }
}
