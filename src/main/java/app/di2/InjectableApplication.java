package app.di2;

import base.BaseApplication;

import generated.ComponentOwner;

import tormevan.app.RiderApplication;

public abstract class InjectableApplication extends BaseApplication implements ComponentOwner {

  public final dagger.hilt.android.internal.managers.d_2 componentManager =
        new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
        });

  public boolean injected = false;

  @Override
  public final Object B() {
    return componentManager.B();
  }

  @Override
  public void onCreate() {
    // Injects at most once, before BaseApplication.onCreate runs. This object must be a
    // RiderApplication, or the cast throws ClassCastException.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) componentManager.B()).injectApplication((RiderApplication) this);
    }
    super.onCreate();
  }
}
