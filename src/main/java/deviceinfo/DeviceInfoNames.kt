package deviceinfo

/** The signed-in rider's account, as the app's view model names it. */
typealias DeviceInfoProvider = support.DeviceInfoProvider
