/*
 * Shows a sheet listing rental vehicles, with one row marked as loading. CarListScreen takes the
 * title and vehicles from the view model's arguments and the selected index from its state flow,
 * then hands them to the stateless CarListContent. That composable draws a header and a lazy list
 * of CarListItem rows. A tap on a row reports that row's position back to onListItemClick. The row
 * whose position equals selectedIndex gets a highlighted background and a progress bar. Both the
 * back arrow and the system back gesture go to onBackButtonPressed.
 */
package qw

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import tormevan.app.data.rent.RentVehicleModel
import tormevan.app.ui.screens.rentalcarlist.CarListViewModel
import theme.LocalThemeColors
import theme.AppPalette as Palette

@Composable
fun CarListScreen(model: CarListViewModel = viewModel()) {
    // Collection pauses while the lifecycle is below STARTED, and each new value recomposes the
    // screen so the loading row can move or clear.
    val selectedIndex by model.selectedIndex.collectAsStateWithLifecycle()
    // This is a plain property read, not a collected flow, so the title and vehicle list are
    // whatever the arguments held when this composition ran.
    val available     = model.arguments.availableCars

    CarListContent(
        title           = available.title,
        models          = available.vehicles,
        onItemClick     = model::onListItemClick,
        selectedIndex   = selectedIndex,
        onBackClick     = model::onBackButtonPressed,
    )

    // Sends system back to the same handler as the header arrow, so the view model does not need
    // to know which one was used.
    BackHandler { model.onBackButtonPressed() }
}

@Composable
fun CarListContent(
    onBackClick     : () -> Unit,
    title           : String,
    models          : List<RentVehicleModel>,
    onItemClick     : (rideIndex: Int) -> Unit,
    selectedIndex   : Int?,
) {
    // The 70dp top gap leaves room above the drag handle, so the sheet does not fill the whole
    // screen.
    Column(modifier = Modifier.fillMaxSize().padding(top = 70.dp)) {
        // Drag handle above the sheet
        Box(
            modifier = Modifier
                .size(34.dp, 4.dp)
                .align(Alignment.CenterHorizontally)
                .background(Color.Black.copy(alpha = 0.2f), CircleShape)
        )
        Surface(
            modifier    = Modifier.statusBarsPadding().padding(top = 6.dp).fillMaxSize(),
            shape       = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            color       = Color.White,
            elevation   = 14.dp,
        ) {
            Column {
                Row (verticalAlignment = Alignment.CenterVertically) {
                    IconButton(
                        onClick     = onBackClick,
                        modifier    = Modifier.padding(start = 7.dp)
                    ) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                    // A long title is cut to one line instead of wrapping and pushing the divider
                    // down.
                    Text(
                        text        = title,
                        modifier    = Modifier.padding(start = 7.dp, top = 18.dp, bottom = 18.dp),
                        color       = Palette.ColorSwatch6,
                        fontSize    = 20.sp,
                        fontWeight  = FontWeight.SemiBold,
                        textAlign   = TextAlign.Center,
                        lineHeight  = 26.sp,
                        maxLines    = 1,
                    )
                }
                Divider(color = Palette.DividerColor)
                // Keep the last item above the navigation bar
                val navigationBarHeight = with(LocalDensity.current) {
                    // The inset is reported in pixels and converted to dp with the current
                    // density. For example, 126px at density 3 becomes 42dp.
                    WindowInsets.navigationBars.getBottom(this).toDp()
                }
                // The bottom padding is scroll space inside the list, not a margin around it. With
                // a 42dp navigation bar, the last row can scroll up to 50dp above the bottom edge.
                LazyColumn(contentPadding = PaddingValues(bottom = 8.dp + navigationBarHeight)) {
                    // Rows have no key and are identified only by position, so index is what goes
                    // to onItemClick. The row lambda ignores the vehicle it receives, and a row
                    // shows loading only when selectedIndex equals its index, which a null
                    // selectedIndex never does.
                    itemsIndexed(models) { index, item ->
                        CarListItem(
                            model = item,
                            onClick = { onItemClick(index) },
                            isLoading = selectedIndex == index
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun CarListItem(
    model: RentVehicleModel,
    onClick: (RentVehicleModel) -> Unit,
    isLoading: Boolean
) {
    // The transition tracks changes to isLoading so that a flip animates instead of switching at
    // once.
    val transition = updateTransition(isLoading, label = "isLoading")
    // The colour moves between Highlight while loading and White otherwise, on every flip in
    // either direction.
    val backgroundColor by transition.animateColor { loading ->
        if (loading) Palette.Highlight else Color.White
    }
    // CarItemClickHandler calls onClick with this row's vehicle. That way clickable gets the
    // no-argument action it expects.
    Column(
        modifier = Modifier
            .clickable(onClick = CarItemClickHandler(onClick, model))
            .background(backgroundColor)
    ) {
        Row(
            modifier = Modifier.padding(
                top     = 13.dp,
                bottom  = 10.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The width is applied before the padding, so the image is drawn in 103 − 12 = 91dp
            // after the start inset.
            AsyncImage(
                model               = model.imageUrl,
                contentDescription  = null,
                modifier            = Modifier.width(103.dp).padding(start = 12.dp)
            )
            // The explicit size, weight and line height on each Text below take precedence over
            // the matching values in the h5 style.
            Column(modifier = Modifier.padding(start = 17.dp, end = 24.dp)) {
                Text(
                    text        = model.name,
                    modifier    = Modifier.padding(top = 3.dp),
                    color       = Palette.ColorSwatch6,
                    fontSize    = 14.sp,
                    fontWeight  = FontWeight.SemiBold,
                    lineHeight  = 19.sp,
                    maxLines    = 1,
                    style       = MaterialTheme.typography.h5,
                )
                // The features line is left out when the list is empty, which makes that row one
                // line shorter than the others.
                if (model.features.isNotEmpty()) {
                    // Features are joined with a bullet, so ["A/C", "Automatic"] shows as "A/C •
                    // Automatic" on a single truncated line.
                    Text(
                        text        = model.features.joinToString(" \u2022 "),
                        modifier    = Modifier.padding(top = 3.dp),
                        color       = Palette.TextSecondary,
                        fontSize    = 12.sp,
                        fontWeight  = FontWeight.Medium,
                        lineHeight  = 16.sp,
                        maxLines    = 1,
                        style       = MaterialTheme.typography.h5,
                    )
                }
                Text(
                    text        = model.description,
                    modifier    = Modifier.padding(top = 5.dp),
                    color       = Palette.TextSecondary,
                    fontSize    = 12.sp,
                    fontWeight  = FontWeight.Normal,
                    lineHeight  = 16.sp,
                    maxLines    = 1,
                    style       = MaterialTheme.typography.h5,
                )
            }
        }
        // The fixed 4dp slot holds either the progress bar or the divider, so the row keeps the
        // same height when loading toggles.
        Box(
            modifier = Modifier.height(4.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            if (isLoading) {
                // No progress value is passed, so the bar runs indeterminately for as long as the
                // row stays selected.
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalThemeColors.current.progressIndicator
                )
            } else {
                // The divider is inset 24dp on both sides and sits at the bottom of the slot
                // because of BottomCenter.
                Divider(
                    modifier = Modifier.padding(start = 24.dp, end = 24.dp),
                    color = Palette.ItemDividerColor
                )
            }
        }
    }
}
