package app.encoding;

public final class ConfigSupplier implements di.InstanceProvider {
  public Object first;
  public Object second;
  public Object third;
  public Object fourth;
  public Object fifth;

  @Override
  public final Object get() {
    // The first, third and fifth providers are resolved now. The second and fourth are wrapped
    // lazily and resolved only when the Configuration uses them. Each field must hold a
    // di.InstanceProvider, or the cast throws ClassCastException.
    Object context = ((di.InstanceProvider) first).get();
    di.LazyValue lazySecond = di.LazyProviders.lazy((di.InstanceProvider) second);
    Object storage = ((di.InstanceProvider) third).get();
    di.LazyValue lazyFourth = di.LazyProviders.lazy((di.InstanceProvider) fourth);
    Object settings = ((di.InstanceProvider) fifth).get();
    return new config.Configuration(
        (config.ConfigContext) context,
        lazySecond,
        (config.ConfigStorage) storage,
        lazyFourth,
        (config.ConfigSettings) settings
    );
  }
}
