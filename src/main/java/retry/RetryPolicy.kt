package retry

import navigation.Navigator
import support.DeviceInfoProvider

/**
 * What a repository's failed request falls back on: the rider's account and the app's navigator.
 * Each repository gets its own instance.
 */
class RetryPolicy(
    val deviceInfoProvider: DeviceInfoProvider,
    val navigator: Navigator,
)
