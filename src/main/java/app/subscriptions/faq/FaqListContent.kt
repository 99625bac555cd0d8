/*
 * Composable body that renders QuestionList with the stored index, questions and click callback;
 * it uses the caller's composer and ignores the incoming int.
 */
package app.subscriptions.faq

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import tormevan.app.data.subscription.Question
import tormevan.app.ui.screens.subscriptions.faq.QuestionList

class FaqListContent(
    val index: Int,
    val flags: Int,
    val questions: List<Question>,
    val onItemClick: (Int) -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // Sets the lowest bit of the stored flags before updateChangedFlags processes them.
        QuestionList(index, updateChangedFlags(flags or 1), p1, questions, onItemClick)
    }
}
