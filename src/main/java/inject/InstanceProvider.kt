package inject

import dagger.internal.Provider

/**
 * Hands out one binding of the graph; AppComponent's SwitchingProvider implements it, and as a
 * Dagger provider it can be wrapped by DoubleCheck.
 */
interface InstanceProvider<T> : Provider<T>
