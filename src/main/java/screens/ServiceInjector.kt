package screens

/**
 * Injects the app's fragments that take injected fields; the fragment component implements it.
 */
interface ServiceInjector
