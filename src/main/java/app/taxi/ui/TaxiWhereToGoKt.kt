/*
 * Builds the taxi route screen: a top bar, a reorderable list of waypoint text fields, a scrolling
 * list of place suggestions and a choose-on-map row. TaxiWhereToGoContent draws only the values it
 * receives, keeps only layout state of its own, and reports every edit through callbacks.
 * TaxiWhereToGo binds it to TaxiWhereToGoViewModel flows and to TaxiHomeViewModel's route handler
 * and map picker. Picking a suggestion writes a Place into the view model's waypoints and the
 * matching text field, and the route is confirmed only once no waypoint has an empty placeId.
 * Lifecycle-bound effects give the view model a coroutine scope, collect the choose-on-map result
 * and reset debounceMillisState on resume.
 */
package app.taxi.ui

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import components.AppIconButton
import components.AppText
import components.ListShadow
import components.LoadingIndicator
import components.TopBar
import components.rememberDragDropState
import goon.app.R
import localization.KeyboardStateEffect
import localization.SystemBarsColor
import localization.translate
import results.collectResult
import modifiers.consumeTouches
import modifiers.dismissKeyboardOnTap
import modifiers.noRippleClickable
import modifiers.topShadow
import navigation.NavigationCommand
import tormevan.app.data.taxi.Place
import tormevan.app.data.taxi.PlaceSuggestion
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel
import tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoViewModel
import results.ResultKey
import theme.AppPalette as Palette
import ui.theme.LocalThemeColors as ThemeColors
import translations.ZoneInfoStrings

/**
 * Stateless apart from list, scroll, measured-height and keyboard-flag state. Two entries of
 * waypoints are not counted as stops, so waypoints.size - 2 is compared with maxStops. A negative
 * focusedIndex, like showEmptyState, blocks adding stops and covers the body with a
 * touch-consuming overlay.
 */
@Composable
fun TaxiWhereToGoContent(
    strings: ZoneInfoStrings,
    suggestions: List<PlaceSuggestion>,
    isLoading: Boolean,
    onSuggestionClick: (PlaceSuggestion) -> Unit,
    showEmptyState: Boolean,
    onDone: () -> Unit,
    onWaypointFocused: (Int) -> Unit,
    onMapClick: () -> Unit,
    onBack: () -> Unit,
    maxStops: Int,
    onAddWaypoint: () -> Unit,
    waypoints: SnapshotStateList<WaypointField>,
    onWaypointTextChange: (Int, TextFieldValue) -> Unit,
    onRemoveWaypoint: (Int) -> Unit,
    onMoveWaypoint: (Int, Int) -> Unit,
    focusedIndex: Int
) {
    // May be null, so hiding the keyboard below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RectangleShape)
            .consumeTouches()
            .dismissKeyboardOnTap()
    ) {
        // Keyed on strings so the lookup is repeated only when a new string set arrives.
        val yourRoute = remember(strings) { strings.getString("taxi.your.route") }

        // The plus action exists only while the counted stops stay below maxStops. For example,
        // with maxStops 3 and 4 fields, 2 < 3 shows it; with 5 fields, 3 < 3 fails and TopBar gets
        // null actions.
        val addWaypointAction: (@Composable (Color) -> Unit)? = if (waypoints.size - 2 < maxStops) {
            { tint ->
                AppIconButton(
                    onClick = {
                        if (!showEmptyState && focusedIndex >= 0) {
                            // The button stays visible, but a click does nothing while
                            // showEmptyState is true or no field is focused.
                            onAddWaypoint()
                        }
                    },
                    iconRes = R.drawable.plus,
                    tint = tint
                )
            }
        } else {
            null
        }
        TopBar(
            title = yourRoute,
            onBackClick = onBack,
            actions = addWaypointAction
        )

        // Weighted so this area takes all height left under the top bar inside the outer Column.
        Box(modifier = Modifier.weight(1f)) {
            // Provides maxHeight, the space left after navigation-bar and IME padding, which sizes
            // the waypoint list below.
            BoxWithConstraints(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
            ) {
                // Read here: the Column below hides the constraints scope's receiver from its content.
                val maxHeight = maxHeight
                // Keyed on the field count, so adding or removing a field creates a fresh list
                // state at scroll position zero, and dragDropState is rebuilt around it.
                val listState = key(waypoints.size) { rememberLazyListState() }
                Column {
                    val minSuggestionsHeight = 80.dp
                    // Converted to pixels because onSizeChanged below reports pixel heights.
                    val minSuggestionsHeightPx = with(LocalDensity.current) { minSuggestionsHeight.roundToPx() }
                    val mapRowHeight = 57.dp
                    // The waypoint list grows with its items but leaves room for the suggestions and the map row
                    val listHeight = remember(maxHeight, waypoints.size) {
                        val itemsHeight = 44.dp * waypoints.size
                        val contentHeight = 4.dp * (waypoints.size - 1) + itemsHeight + 42.dp
                        val reservedHeight = minSuggestionsHeight + mapRowHeight
                        val height = if (contentHeight + reservedHeight >= maxHeight) {
                            maxHeight - reservedHeight
                        } else {
                            contentHeight
                        }
                        height + 2.dp
                    }
                    // Drag reports only from and to indices; the rows move only when
                    // onMoveWaypoint updates waypoints and this list recomposes.
                    val dragDropState = rememberDragDropState(listState, waypoints.size) { from, to ->
                        onMoveWaypoint(from, to)
                    }
                    LazyColumn(
                        modifier = Modifier.height(listHeight),
                        state = listState,
                        contentPadding = PaddingValues(top = 24.dp, bottom = 18.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Rows are identified by position, and each callback captures the index of
                        // the row it was composed for.
                        itemsIndexed(waypoints) { index, waypoint ->
                            WaypointRow(
                                index = index,
                                waypoint = waypoint,
                                strings = strings,
                                dragDropState = dragDropState,
                                isFocused = index == focusedIndex,
                                onValueChange = { onWaypointTextChange(index, it) },
                                onDone = onDone,
                                onFocused = { onWaypointFocused(index) },
                                onRemove = { onRemoveWaypoint(index) },
                                count = waypoints.size,
                            )
                        }
                    }

                    // Starts at Int.MAX_VALUE and is re-created when maxHeight or the field count
                    // changes, so the first layout after such a change always uses weight(1f).
                    val suggestionsHeight = remember(maxHeight, waypoints.size) { mutableIntStateOf(Int.MAX_VALUE) }
                    val scrollState = rememberScrollState()
                    // If the weighted box measures at or below 80dp, it switches to a fixed 80dp.
                    // A fixed box then measures exactly minSuggestionsHeightPx, so the <= test
                    // keeps it fixed until the remember keys reset the state.
                    Box(
                        modifier = Modifier
                            .background(Color.White, RectangleShape)
                            .then(
                                if (suggestionsHeight.intValue <= minSuggestionsHeightPx) {
                                    Modifier.height(minSuggestionsHeight)
                                } else {
                                    Modifier.weight(1f)
                                }
                            )
                            .onSizeChanged { suggestionsHeight.intValue = it.height }
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(scrollState)
                        ) {
                            // While loading or while showEmptyState is true, the indicator
                            // replaces the suggestions.
                            if (!isLoading && !showEmptyState) {
                                // The suggestions live in a plain scrolling Column, so all of them
                                // are composed at once rather than lazily.
                                suggestions.forEachIndexed { index, suggestion ->
                                    Column(
                                        modifier = Modifier
                                            .padding(start = 8.dp, end = 8.dp)
                                            .clip(RoundedCornerShape(16.dp))
                                            .noRippleClickable { onSuggestionClick(suggestion) }
                                            .heightIn(min = 58.dp)
                                            .padding(start = 16.dp, top = 10.dp, end = 16.dp)
                                            .fillMaxWidth()
                                    ) {
                                        AppText(
                                            text = suggestion.title,
                                            color = Palette.colorSwatch7,
                                            fontSize = 15.sp,
                                            fontWeight = FontWeight.Normal,
                                            lineHeight = 20.sp,
                                            maxLines = 2
                                        )
                                        AppText(
                                            text = suggestion.subtitle,
                                            color = Palette.colorSwatch9,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Normal,
                                            lineHeight = 17.sp,
                                            maxLines = 2
                                        )
                                        Spacer(modifier = Modifier.height(10.dp))
                                        // No divider is drawn after the last suggestion.
                                        if (index < suggestions.size - 1) {
                                            Divider(color = Palette.colorSwatch11)
                                        }
                                    }
                                }
                                Spacer(modifier = Modifier.padding(bottom = 8.dp))

                                // This state lives inside this branch, so it starts over at false
                                // each time the loading indicator replaces the suggestions. Within
                                // the branch, nothing sets it back to false.
                                var hideKeyboard by remember { mutableStateOf(false) }
                                val scrollThreshold = with(LocalDensity.current) { 4.dp.roundToPx() }
                                // Re-runs whenever the scroll range changes. Once the suggestions
                                // overflow their box by more than 4dp, the flag flips to true.
                                LaunchedEffect(hideKeyboard, scrollState.maxValue, scrollThreshold) {
                                    if (scrollState.maxValue > scrollThreshold) {
                                        hideKeyboard = true
                                    }
                                }
                                // Kept separate so the hide call happens only when the flag
                                // changes, not on every scroll-range change.
                                LaunchedEffect(hideKeyboard) {
                                    if (hideKeyboard) {
                                        keyboardController?.hide()
                                    }
                                }
                            } else {
                                // Shown both while loading and while showEmptyState is true.
                                LoadingIndicator()
                            }
                        }
                        ListShadow(true)
                    }

                    // Picks the shadow drawing by API level: a rounded Modifier.shadow below 28,
                    // topShadow(14) from 28 up.
                    val bottomBarModifier = if (Build.VERSION.SDK_INT < 28) {
                        Modifier.shadow(10.dp, RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp))
                    } else {
                        topShadow(14)
                    }
                    // Its minimum height equals mapRowHeight, the same value reserved for it in
                    // the list-height calculation. Tapping anywhere on the row calls onMapClick.
                    Row(
                        modifier = bottomBarModifier
                            .fillMaxWidth()
                            .background(Color.White, RectangleShape)
                            .noRippleClickable { onMapClick() }
                            .padding(start = 24.dp, end = 24.dp)
                            .heightIn(min = mapRowHeight),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.map_pin_with_hole),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 15.dp)
                                .height(27.dp),
                            tint = ThemeColors.current.primary
                        )

                        AppText(
                            text = translate(strings, "taxi.choose.destination.choose.on.map"),
                            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                            color = Palette.colorSwatch8,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 20.sp,
                            maxLines = 1,
                            style = MaterialTheme.typography.h5
                        )
                    }
                }
                // Drawn after the Column so it sits on top, and shown only once the waypoint list
                // has been scrolled away from its start.
                ListShadow(listState.canScrollBackward)
            }
            // Fills the navigation-bar strip at the bottom with white, since the
            // BoxWithConstraints above is padded away from it.
            Box(
                modifier = Modifier
                    .background(Color.White, RectangleShape)
                    .windowInsetsBottomHeight(WindowInsets.navigationBars)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            )
            // Declared last in the Box so it lies above everything else and consumes touches while
            // navigating or while no field is focused.
            if (showEmptyState || focusedIndex < 0) {
                Box(
                    modifier = Modifier
                        .consumeTouches()
                        .fillMaxSize()
                )
            }
        }
    }
}

/**
 * Collects the view model's flows as Compose state and turns user actions into view-model and
 * home-view-model calls. It also starts the lifecycle effects that feed results and a scope back
 * into the view model.
 */
@Composable
fun TaxiWhereToGo(
    homeViewModel: TaxiHomeViewModel,
    viewModel: TaxiWhereToGoViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, keeping
    // the last value otherwise.
    val strings by viewModel.stringsProvider.strings.collectAsStateWithLifecycle()
    val suggestions by viewModel.suggestionsState.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    val isNavigating by viewModel.isNavigating.collectAsStateWithLifecycle()
    val focusedIndex by viewModel.selectedIndexState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current

    TaxiWhereToGoContent(
        strings = strings,
        suggestions = suggestions,
        isLoading = isLoading,
        onSuggestionClick = { suggestion ->
            val routeHandler = homeViewModel.routeHandler
            val index = viewModel.selectedIndexState.value
            if (index >= 0) {
                // The list is copied, one entry is replaced, and the whole list is assigned inside
                // a mutable snapshot, so readers see the change applied as one step.
                val list = ArrayList(viewModel.waypoints)
                val place = Place(suggestion.title, suggestion.coordinates, suggestion.placeId, suggestion.category)
                list[index] = place
                Snapshot.withMutableSnapshot {
                    viewModel.waypoints = list
                }
                // The result is -1 when every waypoint has a placeId. For example, with 3
                // waypoints where only index 2 is still empty, 2 is stored and nothing is
                // confirmed.
                val emptyIndex = list.indexOfFirst { it.placeId.isEmpty() }
                viewModel.debounceMillisState.value = emptyIndex
                val fields = viewModel.waypointFields
                val field = fields[index]
                // The same key is kept so the row keeps its identity. The text becomes the place
                // title with the cursor at its end, TextRange(length).
                fields[index] = WaypointField(field.key, TextFieldValue(place.title, TextRange(place.title.length)))
                if (emptyIndex < 0) {
                    // The route is confirmed only when no waypoint is left without a placeId.
                    viewModel.confirmWaypoints(routeHandler)
                }
            }
        },
        showEmptyState = isNavigating,
        onDone = {
            val routeHandler = homeViewModel.routeHandler
            val emptyIndex = viewModel.waypoints.indexOfFirst { it.placeId.isEmpty() }
            viewModel.debounceMillisState.value = emptyIndex
            if (emptyIndex < 0) {
                // Same check as after a suggestion click, but no waypoint is changed first.
                viewModel.confirmWaypoints(routeHandler)
            }
        },
        onWaypointFocused = viewModel::onWaypointFocused,
        onMapClick = {
            val mapPicker = homeViewModel.mapPicker
            val index = viewModel.debounceMillisState.value
            if (index >= 0) {
                // The request carries the index and the current waypoints list to the home view
                // model's map picker.
                mapPicker.request.value = ChooseOnMapRequest(index, viewModel.waypoints)
                val navigator = viewModel.navigator
                // Stores true under slideHorizontallyKey in this route's saved state, then issues
                // a PopBackStack command for this same route.
                navigator.savedStateFor("taxiWhereToGoRoute/{argumentPlaceholder}").put(true, "slideHorizontallyKey")
                navigator.navigate(
                    NavigationCommand.PopBackStack("taxiWhereToGoRoute/{argumentPlaceholder}", true, null, true)
                )
            }
        },
        onBack = viewModel::onBackButtonPressed,
        maxStops = viewModel.taxiSettings.maxStops,
        onAddWaypoint = viewModel::onAddWaypointClick,
        waypoints = viewModel.waypointFields,
        onWaypointTextChange = viewModel::onWaypointTextFieldValue,
        onRemoveWaypoint = viewModel::onRemoveWaypointClick,
        onMoveWaypoint = viewModel::onMoveWaypoint,
        focusedIndex = focusedIndex
    )

    // Runs once while the screen is in composition. It collects TaxiChooseOnMapResult from the
    // homeRoute saved state in this effect's scope, so collection stops when the screen leaves.
    LaunchedEffect(Unit) {
        collectResult(viewModel.navigator.savedStateFor("homeRoute"), ResultKey.TaxiChooseOnMapResult, this) { result ->
            viewModel.onChooseOnMapResult(result)
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Each time the lifecycle reaches CREATED, the view model gets a fresh scope that is cancelled
    // when the lifecycle drops below CREATED.
    LaunchedEffect(lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.scope(this)
        }
    }

    // On every resume, a negative value, such as -1 after all waypoints were filled, is replaced
    // by the last waypoint index. For example, 3 waypoints give 2, which lets the map-row tap pass
    // its index check.
    LaunchedEffect(lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            if (viewModel.debounceMillisState.value < 0) {
                viewModel.debounceMillisState.value = viewModel.waypoints.size - 1
            }
        }
    }

    // When navigation starts, focus is cleared without forcing, so the focused field gives up
    // focus and the keyboard can close.
    LaunchedEffect(isNavigating) {
        if (isNavigating) {
            focusManager.clearFocus(false)
        }
    }

    // The system bars are given a transparent color while this screen is shown.
    SystemBarsColor(Color.Transparent, true)
    KeyboardStateEffect()
}
