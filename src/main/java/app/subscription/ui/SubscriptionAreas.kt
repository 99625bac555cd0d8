/*
 * Renders a scaffolded screen listing subscription areas, with one clickable full-width row per
 * area that shows its name above a divider. Tapping a row passes that area's id to onSelected
 * through an AreaClickLambda, and the scaffold's back action calls onClick. An 8dp spacer follows
 * the rows.
 */
package app.subscription.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AppScaffold
import app.ui.OptionList
import androidx.compose.ui.text.font.FontWeight
import tormevan.app.data.subscription.Area
import theme.AppPalette as Palette

@Composable
public fun SubscriptionAreas(
  areas: List<Area>,
  onSelected: (Int) -> Unit,
  onClick: () -> Unit,
  title: String,
) {
  AppScaffold(
    title = title,
    onBack = onClick,
  ) {
    // An empty list renders no rows, which leaves only the spacer inside the scaffold.
    areas.forEach { area ->
      Column(
        modifier = Modifier.fillMaxWidth().clickable(
        onClick = remember(onSelected, area) {
            AreaClickLambda(onSelected, area)
        }),
      ) {
        OptionList(
          area.name,
          modifier = Modifier.padding(
            start = 24.dp,
            top = 17.dp,
            end = 24.dp,
            bottom = 17.dp,
          ),
          color = Palette.primaryText,
          fontSize = 16.sp,
          fontWeight = FontWeight.W800,
          lineHeight = 24.sp,
          maxLines = 1,
        )
        Divider(
          modifier = Modifier.padding(
            start = 24.dp,
            end = 24.dp,
          ).fillMaxWidth(),
          color = Palette.colorSwatch11,
        )
      }
    }
    Spacer(modifier = Modifier.height(8.dp))
  }
}
