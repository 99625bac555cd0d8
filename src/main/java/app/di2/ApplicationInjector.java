/*
 * A single-method hook through which the component fills a RiderApplication's fields.
 */
package app.di2;

import tormevan.app.RiderApplication;

public interface ApplicationInjector {
  void injectApplication(RiderApplication riderApp);
}
