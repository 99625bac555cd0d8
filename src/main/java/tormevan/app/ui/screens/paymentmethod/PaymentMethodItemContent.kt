/*
 * Lays out the name and the trailing element of a payment method row. The name fills the remaining
 * width on one line. The trailing element is chosen from the loading, disabled, checked and
 * selection flags. Loading takes precedence, so a spinner replaces any check mark or arrow while
 * it is true.
 */
package tormevan.app.ui.screens.paymentmethod

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import goon.app.R
import tormevan.app.data.payment.PaymentMethod
import app.ui.AppText
import app.ui.CheckIndicator
import app.ui.LoadingIndicator

@Composable
fun RowScope.PaymentMethodItemContent(
  method: PaymentMethod,
  isLoading: Boolean,
  isDisabled: Boolean,
  isChecked: Boolean,
  selectedState: PaymentMethodUiState.Content.SelectedMethod?
) {
  // With an icon URL the name is shown in default style inside a weighted box; without one it gets
  // its own bold 16 sp styling.
  if (method.iconUrl != null) {
    BoxWithConstraints(
      Modifier.weight(1f).padding(top = 12.dp, end = 8.dp, bottom = 12.dp)
    ) {
      AppText(text = method.name, maxLines = 1)
    }
  } else {
    AppText(
      text = method.name,
      modifier = Modifier.padding(top = 12.dp, end = 8.dp, bottom = 12.dp).weight(1f),
      color = AppColors.textPrimary,
      fontSize = 16.sp,
      fontWeight = FontWeight.ExtraBold,
      lineHeight = 22.sp,
      maxLines = 1,
    )
  }
  if (isLoading) {
    LoadingIndicator(color = AppColors.accent)
  } else if (!isDisabled && !isChecked) {
    // This branch is reached only when the row is neither disabled nor checked. Here the check
    // mark shows just for the method whose id matches selectedState, and nothing trails otherwise,
    // including when selectedState is null.
    if (selectedState?.id == method.id) {
      Box(Modifier.size(30.dp), contentAlignment = Alignment.CenterEnd) {
        CheckIndicator(selected = true)
      }
    }
  } else {
    // Disabled or checked rows get a right-pointing arrow in the same 30 dp end-aligned box, with
    // no content description.
    Box(Modifier.size(30.dp), contentAlignment = Alignment.CenterEnd) {
      Image(painterResource(R.drawable.ic_arrow_to_right), null, alignment = Alignment.Center)
    }
  }
}
