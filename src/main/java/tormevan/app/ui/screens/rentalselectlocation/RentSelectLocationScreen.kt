/*
 * Lists the zones from the ViewModel as full-width rows with dividers between them. A tap on a row
 * and the system back press both go straight to the ViewModel, which holds the zones and decides
 * where each one leads.
 */
package tormevan.app.ui.screens.rentalselectlocation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import theme.AppPalette

/** The rental zones to pick the pick-up or return from; a tap sends the zone back home. */
@Composable
fun RentSelectLocationScreen(model: RentSelectLocationViewModel = hiltViewModel()) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        LazyColumn {
            // `clickable` comes before `padding`, so the whole padded row takes the tap, not only
            // the text.
            items(model.zones) { zone ->
                Text(
                    zone.title,
                    Modifier.fillMaxWidth().clickable { model.onZoneClick(zone) }.padding(24.dp, 18.dp),
                    color = AppPalette.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // A divider follows every row, the last one included.
                Divider(color = AppPalette.divider)
            }
        }
    }
    // While this screen is shown, the system back press goes to the ViewModel instead of the
    // default pop.
    BackHandler { model.onBackClick() }
}
