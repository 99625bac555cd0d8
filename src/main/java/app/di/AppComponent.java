package app.di;

import android.app.Application;

import j5.n_2;

public final class AppComponent {
    public final Application application;
    public final c1.a_2 configuration;
    /**
     * Alias of this, which the provider passes to each new ComponentBuilder.
     */
    public final AppComponent self = this;
    public final ComponentProvider provider;
    public final FactoryProvider factory;
    public final hr.a_2<nr.f_2> sessionProvider;

    public AppComponent(n_2 module, c1.a_2 configuration, Application application) {
        this.application = application;
        this.configuration = configuration;
        this.provider = new ComponentProvider(this);
        // This reads this.configuration, so configuration must be assigned before this line.
        this.factory = new FactoryProvider(this.configuration, new sj.c_2(this.configuration, kq.e_2.a(this.application), 1));
        this.sessionProvider = kq.c_2.b(go.a_2.a(module));
    }
}
