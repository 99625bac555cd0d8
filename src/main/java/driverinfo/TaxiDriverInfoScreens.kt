/*
 * Shows the driver info screen. The entry composable gets a Hilt view model, collects its driver
 * info state and passes the driver name, item list and back callback to ShowInfoList. ShowInfoList
 * draws a white surface with a top bar. Below it comes a scrolling, centered list of label/value
 * pairs once items exist, or a loading indicator while the list is null. Each new state emission
 * recomposes the screen, so loading gives way to the list without extra wiring.
 */
package driverinfo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import components.Loading
import androidx.compose.material.Text
import components.TopBar
import tormevan.app.data.taxi.InfoItem
import tormevan.app.ui.screens.taxidriverinfo.TaxiDriverInfoViewModel
import systembars.ScreenEffects
import systembars.SystemBarColor
import theme.AppPalette as Palette

object TaxiDriverInfoScreens {

    /**
     * Defaults to the Hilt-scoped view model, so callers such as the navigation lambda need no
     * arguments.
     */
    @Composable
    fun TaxiDriverInfoScreen(model: TaxiDriverInfoViewModel = hiltViewModel()) {

        // Collecting turns the state flow into Compose state, so each emission triggers
        // recomposition; a null state value yields a null item list.
        val driverInfo = model.driverInfoState.collectAsState()?.value
        // The title comes from the decoded navigation argument rather than the loaded state, so it
        // shows even while items load.
        val message = model.decodedArg.driverName
        ShowInfoList(message, driverInfo?.items, model::onBackButtonClick)
        // Runs on every recomposition after the content is emitted, passing a transparent bar
        // color.
        SystemBarColor(Color.Transparent, true)
        ScreenEffects()

    }

    @Composable
    fun ShowInfoList(message:String, list: List<InfoItem>?, onBackButtonClick: () -> Unit){
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.White
        ) {
            Column {
                TopBar(
                    title = message,
                    onBackButtonClick = onBackButtonClick
                )
                // Only a null list falls through to the loading indicator; an empty list renders
                // an empty scroll column instead.
                list?.let {
                    // Padding comes after verticalScroll, so the 24dp inset scrolls with the
                    // content instead of staying fixed around it.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(24.dp)
                            .clipToBounds()
                    ) {
                        // Dividers go only before items after the first, so three items produce
                        // two dividers and none trail the list.
                        it.forEachIndexed { index, item ->
                            if (index > 0) {
                                Divider(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 8.dp, bottom = 8.dp),
                                    color = Palette.colorSwatch14
                                )
                            }
                            // The label is smaller and lighter in color than the value below it;
                            // maxLines of 1 cuts long text to a single line.
                            Text(
                                text = item.label,
                                color = Palette.colorSwatch9,
                                fontSize = 12.sp,
                                lineHeight = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center,
                                maxLines = 1
                            )
                            // The value uses the same single-line limit, so long values are cut
                            // off instead of wrapping.
                            Text(
                                text = item.value,
                                color = Palette.colorSwatch6,
                                fontSize = 15.sp,
                                lineHeight = 20.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center,
                                maxLines = 1
                            )
                        }
                    }
                } ?: Loading() // no items yet

            }
        }
    }

}
