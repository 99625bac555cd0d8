package app.di2;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.onesignal.n4_2;

import tormevan.app.RiderApplication;

/**
 * Keeps the lifecycle scope, stored as x_2, and the application passed in.
 */
public final class OneSignalInitCallback implements n4_2.w_2 {
  public final LifecycleCoroutineScope lifecycleScope;

  public final RiderApplication application;

  public OneSignalInitCallback(LifecycleCoroutineScopeImpl lifecycleScopeParam,
      RiderApplication applicationParam) {
    this.lifecycleScope = lifecycleScopeParam;
    this.application = applicationParam;
  }
}
