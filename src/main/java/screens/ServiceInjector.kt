package screens

import tormevan.app.features.BlankFragment

/**
 * Injects the app's fragments that take injected fields; the fragment component implements it.
 */
interface ServiceInjector {
    /** Hands the blank fragment the app's navigator, whose flag it follows. */
    fun injectBlankFragment(fragment: BlankFragment)
}
