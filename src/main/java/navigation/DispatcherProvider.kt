package navigation

/** Provides the coroutine dispatchers; the app view model only takes it so far. */
class DispatcherProvider
