package app.di;

public final class ComponentProvider implements hr.a_2 {
    public final AppComponent component;

    public ComponentProvider(AppComponent component) {
        this.component = component;
    }

    /**
     * Every call returns a new ComponentBuilder bound to the same AppComponent.
     */
    @Override
    public final Object get() {
        return new ComponentBuilder(component.self);
    }
}
