/*
 * Root object that holds the application and a configuration object. It creates the providers
 * built from them: a builder provider, a payment factory and a cached coroutine context.
 */
package app.di;

import android.app.Application;

import j5.n_2;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import kotlin.coroutines.CoroutineContext;

public final class AppComponent {
    public final Application application;
    public final c1.a_2 configuration;
    /**
     * Handed to ComponentProvider so that every builder it creates is bound to this same
     * component.
     */
    public final AppComponent self = this;
    public final ComponentProvider provider;
    public final FactoryProvider factory;
    public final Provider<CoroutineContext> sessionProvider;

    public AppComponent(n_2 module, c1.a_2 configuration, Application application) {
        this.application = application;
        this.configuration = configuration;
        this.provider = new ComponentProvider(this);
        // The constructor that takes a configuration sets selector 0, so this factory's get
        // returns the payment configuration.
        this.factory = new FactoryProvider(this.configuration, new sj.c_2(this.configuration, InstanceFactory.create(this.application), 1));
        // DoubleCheck computes the context on the first get and returns that same instance on
        // later calls.
        this.sessionProvider = DoubleCheck.provider(go.a_2.a(module));
    }
}
