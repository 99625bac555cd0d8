/*
 * Reacts to a push notification being opened: when the notification carries additional JSON data,
 * it launches RiderApplication.OpenScreenCoroutine with that data in the given lifecycle scope.
 */
package app.di2;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import org.json.JSONObject;

import tormevan.app.RiderApplication;

public final class OneSignalInitCallback implements OneSignal.OSNotificationOpenedHandler {
  /**
   * The coroutine is launched here, so it is cancelled along with this scope.
   */
  public final LifecycleCoroutineScope lifecycleScope;

  public final RiderApplication application;

  public OneSignalInitCallback(LifecycleCoroutineScope lifecycleScopeParam,
      RiderApplication applicationParam) {
    this.lifecycleScope = lifecycleScopeParam;
    this.application = applicationParam;
  }

  /**
   * The screen an opened notification names in its data is kept for the app to open.
   */
  @Override
  public void notificationOpened(OSNotificationOpenedResult result) {
    JSONObject data = result.getNotification().getAdditionalData();
    // A notification without additional data launches nothing.
    if (data != null) {
      RiderApplication.OpenScreenCoroutine openScreen = new RiderApplication.OpenScreenCoroutine(application, data);
      // The coroutine is launched with the default start mode and no extra context elements, and
      // the lambda hands its continuation to OpenScreenCoroutine.
      BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
          (scope, continuation) -> openScreen.invoke(continuation));
    }
  }
}
