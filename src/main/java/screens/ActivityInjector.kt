package screens

/**
 * Injects the app's activity; the activity component implements it. SecondActivity takes no
 * injected fields, so there is nothing to set.
 */
interface ActivityInjector
