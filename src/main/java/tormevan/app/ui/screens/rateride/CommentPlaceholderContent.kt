/*
 * Shows the comment field's placeholder as text in weight 500, with its wording looked up by key
 * from the given string table.
 */
package tormevan.app.ui.screens.rateride

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import localization.localizedString
import translations.ZoneInfoStrings

class CommentPlaceholderContent(private val commentHint: ZoneInfoStrings) {
    @Composable
    operator fun invoke() {
        // Weight 500 is medium on the standard 100 to 900 font weight scale.
        Text(
            text = localizedString(commentHint, "add.comment.placeholder"),
            fontWeight = FontWeight(500)
        )
    }
}
