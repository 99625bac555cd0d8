/*
 * Creates the application component through the library's ApplicationComponentManager and injects
 * RiderApplication's fields before the base onCreate runs.
 */
package app.di2;

import api.ApiModule;
import app.ui.factory.UtilModule;
import appcontext.ContextModule;
import base.BaseApplication;
import providers.NetworkModule;

import dagger.hilt.internal.GeneratedComponentManager;

import tormevan.app.RiderApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class InjectableApplication extends BaseApplication implements GeneratedComponentManager<Object> {

  /**
   * The supplier gives AppComponent fresh instances of its four modules, with the ContextModule
   * wrapping this application, and the manager keeps the component it produces.
   */
  public final ApplicationComponentManager componentManager =
        new ApplicationComponentManager(new ComponentSupplier() {
          @Override
          public Object get() {
            return new AppComponent(new ContextModule(InjectableApplication.this), new ApiModule(), new UtilModule(), new NetworkModule());
          }
        });

  /**
   * Prevents a second injection if onCreate runs again on the same object.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate() so the fields are already set when
    // BaseApplication.onCreate runs; the cast needs this object to be a RiderApplication.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) componentManager.generatedComponent()).injectApplication((RiderApplication) this);
    }
    super.onCreate();
  }
}
