/*
 * Returns the current size of the steps list each time it is invoked.
 */
package app.tutorial.ui

import tormevan.app.data.tutorial.TutorialStep

class StepCountProvider(val steps: List<TutorialStep>) : () -> Int {
    override fun invoke(): Int {
        return steps.size
    }
}
