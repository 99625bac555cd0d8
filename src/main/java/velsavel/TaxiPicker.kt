/*
 * A bottom sheet where the start of a taxi ride is picked on two snapping wheels and then
 * confirmed. It reads translations and the schedule from TaxiHomeViewModel, and shows nothing
 * while the schedule is still null. Each Wheel reports the index of its middle row, which is
 * stored in the date and time states. The time wheel exists only once a real date is chosen.
 * Confirm turns both indices into schedule entries and navigates back to homeRoute with the result
 * under the "VelsaVelResult" key.
 */
package velsavel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.AppButton
import components.AppText
import kotlinx.coroutines.launch
import modifiers.noRippleClickable
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel
import theme.AppPalette as Palette

/**
 * The date and time wheel of a taxi ride: "now" or one of the back end's dates, then its time. The
 * choice goes back to homeRoute as [VelsaVelResult] (date and time null for now).
 */
@Composable
fun TaxiPicker(viewModel: TaxiHomeViewModel) {
    val strings by viewModel.translationRepository.strings().collectAsStateWithLifecycle()
    // Returning here leaves the sheet empty until the schedule flow gives a value.
    val data = viewModel.schedule.collectAsStateWithLifecycle().value ?: return
    // Both states hold wheel indices, not schedule entries; date 0 is the "now" row.
    var date by remember { mutableIntStateOf(0) }
    var time by remember { mutableIntStateOf(0) }
    Column(
        Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .navigationBarsPadding().padding(24.dp),
    ) {
        Row(Modifier.fillMaxWidth()) {
            // The dates' wheel starts with "now"; row i after it is dates[i - 1].
            Wheel(data.dates.size + 1, Modifier.weight(1f), DateSelectedAdapter { date = it }) {
                if (it == 0) strings["taxi.scheduled.ride.now"] else data.dates[it - 1].title
            }
            // Each time the time wheel appears again it starts at row 0 and reports that at once,
            // so time is reset to 0 whenever a date is picked after "now".
            if (date > 0) Wheel(data.times.size, Modifier.weight(1f), TimeSelectedAdapter { time = it }) { data.times[it].title }
        }
        AppText(text = data.pricingInfo, modifier = Modifier.padding(vertical = 8.dp), color = Palette.colorSwatch9, fontSize = 13.sp)
        AppButton(
            onClick = {
                val result = if (date == 0) VelsaVelResult(null, null) else VelsaVelResult(data.dates[date - 1], data.times[time])
                viewModel.navigator.navigateBackWithResult(result, "VelsaVelResult", "homeRoute")
            },
            modifier = Modifier.fillMaxWidth(),
            text = strings["confirmation.button"],
        )
    }
}

/** A wheel of [count] rows; the middle one is chosen ([onSelected] gets its index), a tapped row comes to the middle. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Wheel(count: Int, modifier: Modifier, onSelected: (Any) -> Unit, title: (Int) -> String) {
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // snapshotFlow emits the current index first, so the caller hears 0 as soon as the wheel is
    // composed, and then again on every change.
    LaunchedEffect(state) { snapshotFlow { state.firstVisibleItemIndex }.collect { onSelected(it) } }
    LazyColumn(
        modifier.height(ROW * 3), state,
        contentPadding = PaddingValues(vertical = ROW),
        flingBehavior = rememberSnapFlingBehavior(state),
    ) {
        items(count) { index ->
            AppText(
                text = title(index),
                modifier = Modifier.fillMaxWidth().height(ROW).noRippleClickable { scope.launch { state.scrollToItem(index) } },
                color = if (index == state.firstVisibleItemIndex) Palette.pickerText else Palette.colorSwatch9,
                fontSize = 19.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, maxLines = 1,
            )
        }
    }
}

/**
 * Row height; the wheel's height and padding are derived from it.
 */
private val ROW = 46.dp
