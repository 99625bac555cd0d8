package screens

import tormevan.app.features.SecondActivity

/**
 * Injects the app's activity; the activity component implements it. The activity's base calls it
 * once, when the activity's context is there.
 */
interface ActivityInjector {
    /** Hands the activity its Branch observer. */
    fun injectSecondActivity(activity: SecondActivity)
}
