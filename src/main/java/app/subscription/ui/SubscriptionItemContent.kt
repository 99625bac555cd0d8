/*
 * Lays out one subscription as a single row, with its name on the left and its details on the
 * right. Both are one line, bold and coloured by textColor from the selected flag. It runs in a
 * BoxWithConstraints scope so the details width can be capped against the measured maxWidth.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.OptionList
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import tormevan.app.data.subscription.Subscription

@Composable
internal fun BoxWithConstraintsScope.SubscriptionItemContent(
  subscription: Subscription,
  selected: Boolean,
) {
  Row {
    // Weight 1 lets the name take whatever width the details text leaves, so long details shrink
    // the name. For example, with maxWidth 300dp the details can use up to 210dp, which leaves the
    // name at least 90dp including its 8dp end padding.
    OptionList(
      content = subscription.name,
      modifier = Modifier.weight(1.0F).padding(end = 8.dp),
      color = textColor(selected),
      fontSize = 18.sp,
      fontWeight = FontWeight.W800,
      lineHeight = 24.sp,
      maxLines = 1,
    )
    // Right-hand text may take at most 70% of the available width.
    OptionList(
      content = subscription.details,
      modifier = Modifier.widthIn(max = this@SubscriptionItemContent.maxWidth * 0.7F),
      color = textColor(selected),
      fontSize = 18.sp,
      fontWeight = FontWeight.W800,
      lineHeight = 24.sp,
      maxLines = 1,
    )
  }
}
