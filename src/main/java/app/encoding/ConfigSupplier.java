/*
 * Provider that builds a new config.Configuration on each get from five injected providers,
 * resolving the first, third and fifth at once and wrapping the second and fourth as lazies.
 */
package app.encoding;

public final class ConfigSupplier implements javax.inject.Provider {
  public Object first;
  public Object second;
  public Object third;
  public Object fourth;
  public Object fifth;

  @Override
  public final Object get() {
    Object context = ((javax.inject.Provider) first).get();
    // DoubleCheck.lazy defers the second provider's get until the lazy is first used, then caches
    // that value.
    dagger.Lazy lazySecond = dagger.internal.DoubleCheck.lazy((javax.inject.Provider) second);
    Object storage = ((javax.inject.Provider) third).get();
    dagger.Lazy lazyFourth = dagger.internal.DoubleCheck.lazy((javax.inject.Provider) fourth);
    Object settings = ((javax.inject.Provider) fifth).get();
    return new config.Configuration(
        (config.ConfigContext) context,
        lazySecond,
        (config.ConfigStorage) storage,
        lazyFourth,
        (config.ConfigSettings) settings
    );
  }
}
