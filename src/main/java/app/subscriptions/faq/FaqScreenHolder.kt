/*
 * Wraps FaqScreenContent in a composable lambda instance, created once on first access.
 */
package app.subscriptions.faq

import androidx.compose.runtime.internal.composableLambdaInstance

object FaqScreenHolder {

    val faqScreen = composableLambdaInstance(522413332, false, FaqScreenContent)

}
