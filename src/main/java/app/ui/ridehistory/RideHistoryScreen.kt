/*
 * Shows the rider's ride history with the translations and paged rides that come from
 * RideHistoryViewModel. RideHistoryScreen collects both and hands them, with the view model's
 * click and back actions, to RideHistoryPagerContentLambda, which fills the lazy list.
 * RideHistoryItem turns a tap on a row into the ride's id. EmptyStateContent is the centred title,
 * subtitle and button layout for a placeholder.
 */
package app.ui.ridehistory

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.localization.localized
import components.PrimaryButton
import components.TopBar
import tormevan.app.data.ridehistory.RideHistory
import tormevan.app.ui.screens.ridehistory.RideHistoryViewModel

/** The rider's past rides, loaded page by page as the list scrolls; the placeholder when none. */
@Composable
fun RideHistoryScreen(viewModel: RideHistoryViewModel = hiltViewModel()) {
    // The translations are collected only while the lifecycle is at least started. Each new set
    // recomposes every text on the screen.
    val strings by viewModel.translationRepository.strings().collectAsStateWithLifecycle()
    // The list reads items from the pager, and pages load as it scrolls toward unloaded positions.
    val rides = viewModel.rides.collectAsLazyPagingItems()
    Column(Modifier.fillMaxSize().background(Color.White)) {
        // The title is looked up in the current translations under "menu.ride.history".
        TopBar(title = strings.localized("menu.ride.history"), onBack = viewModel::onBack)
        // weight(1f) gives the list all the height below the top bar. The content lambda also
        // receives onBack, along with the rides, the item click and the strings.
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth(),
            content = RideHistoryPagerContentLambda(rides, viewModel::onItemClick, strings, viewModel::onBack),
        )
    }
}

/** One ride of the list; a tap hands its id to [onClick]. */
@Composable
fun RideHistoryItem(item: RideHistory, onClick: (Int) -> Unit) {
    // clickable comes before padding, so the padded area is tappable too. The tap passes only
    // item.id, not the whole ride.
    BoxWithConstraints(
        Modifier.fillMaxWidth().clickable { onClick(item.id) }.padding(horizontal = 24.dp, vertical = 12.dp),
        content = RideHistoryItemContent(item),
    )
}

/** A centred title and subtitle over a button. */
@Composable
fun EmptyStateContent(title: String, subtitle: String, buttonText: String, onButtonClick: () -> Unit) {
    // Fills the space given and centres its children both ways, inside 24 dp padding.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The gray subtitle has 8 dp above it and 24 dp below, which separates it from the button.
        Text(subtitle, Modifier.padding(top = 8.dp, bottom = 24.dp), color = Color.Gray, textAlign = TextAlign.Center)
        PrimaryButton(onClick = onButtonClick, text = buttonText)
    }
}
