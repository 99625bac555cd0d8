/*
 * Declares the builder step that supplies dependencies and returns the builder for chaining.
 */
package app.di;

import cn.l_2;

public interface ComponentBuilderContract {
    public abstract ComponentBuilder withDependencies(l_2.a_2 dependency);
}
