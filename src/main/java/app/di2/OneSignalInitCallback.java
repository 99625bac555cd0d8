package app.di2;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.onesignal.OneSignal;

import tormevan.app.RiderApplication;

/**
 * Keeps the lifecycle scope, stored as x_2, and the application passed in.
 */
public final class OneSignalInitCallback implements OneSignal.OSNotificationOpenedHandler {
  public final LifecycleCoroutineScope lifecycleScope;

  public final RiderApplication application;

  public OneSignalInitCallback(LifecycleCoroutineScopeImpl lifecycleScopeParam,
      RiderApplication applicationParam) {
    this.lifecycleScope = lifecycleScopeParam;
    this.application = applicationParam;
  }
}
