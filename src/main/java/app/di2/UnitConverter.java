package app.di2;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import inject.InstanceProvider;

/**
 * AppComponent's providers: app.units.UnitConverter.cachedProvider's work for this graph (that file
 * stays out of the build: its Compose unit helpers call Density members whose JVM names Java can't
 * write).
 */
final class UnitConverter {
  private UnitConverter() {
  }

  /**
   * The SwitchingProvider of binding id i, wrapped so that its case runs once and later gets
   * return that first instance.
   */
  static <T> InstanceProvider<T> provider(AppComponent component, int i) {
    Provider<T> cached = DoubleCheck.provider((Provider<T>) new AppComponent.SwitchingProvider<T>(component, i));
    return cached::get;
  }
}
