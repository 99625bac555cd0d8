/*
 * One factory class serves two products, and the constructor used decides which. With a
 * configuration and a Context provider, get returns the shared Stripe PaymentConfiguration and
 * restores it from preferences if needed. With a Provider and a g0_2 source, get builds an l_2
 * from a Context and the source's value. The casts in get match the argument types of the
 * constructor that set the selector.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import jz.f0_2;
import jz.g0_2;

import com.stripe.android.PaymentConfiguration;
import dagger.internal.Factory;
import dagger.internal.Provider;

import zendesk.classic.messaging.l_2;

public final class FactoryProvider implements Factory {
    public final Object source;
    public final Provider inputProvider;
    /**
     * Set to 0 by the configuration constructor and to 1 by the other one. Any value other than 0
     * takes the default branch.
     */
    public final int selector;

    public FactoryProvider(Provider inputProvider, g0_2 source) {
        this.selector = 1;

        this.inputProvider = inputProvider;
        this.source = source;
    }

    public FactoryProvider(c1.a_2 source, sj.c_2 inputProvider) {
        this.selector = 0;

        this.source = source;
        this.inputProvider = inputProvider;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0: {
                c1.a_2 module = (c1.a_2) source;
                Context application = (Context) inputProvider.get();
                // Throws a NullPointerException when module is null.
                module.getClass();

                // Reuse the cached configuration, else restore it from the stored preferences
                PaymentConfiguration configuration = PaymentConfiguration.instance;
                if (configuration == null) {
                    SharedPreferences preferences = new PaymentConfiguration.Store(application).prefs;
                    String publishableKey = preferences.getString("key_publishable_key", null);
                    // Without a stored publishable key no configuration can be restored, so the
                    // check below throws.
                    if (publishableKey != null) {
                        configuration = new PaymentConfiguration(publishableKey, preferences.getString("key_account_id", null));
                    } else {
                        configuration = null;
                    }
                    if (configuration == null) {
                        throw new IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
                    }
                    // The restored configuration is cached here, so later calls return it without
                    // reading preferences again.
                    PaymentConfiguration.instance = configuration;
                }

                return configuration;
            }
            default: {
                Context context = (Context) inputProvider.get();
                // source must be a Provider that yields an f0_2, or the casts throw
                // ClassCastException.
                Object flags = ((Provider) source).get();

                return new l_2(context, (f0_2) flags);
            }
        }
    }
}
