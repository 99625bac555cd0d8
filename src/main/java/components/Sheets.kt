/*
 * Bottom-sheet building blocks: a Material 3 modal sheet, layouts for the inside of sheets that
 * share one close button, a dimmed container drawn by hand, and a persistent sheet scaffold. In
 * the scaffold, AppBottomSheetState wraps an AnchoredDraggableState with collapsed and expanded
 * values. AppBottomSheetScaffold measures the box and the sheet and pushes the two anchors into
 * that state after each composition. The anchors come only from the scaffold, so the state's
 * offset stays NaN until a scaffold has composed with it.
 */
package components

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import goon.app.R
import kotlin.math.roundToInt
import theme.AppPalette
import theme.LocalThemeColors

/** The state of a modal sheet, as the screens create it with rememberModalBottomSheetState. */
@OptIn(ExperimentalMaterial3Api::class)
typealias SheetState = androidx.compose.material3.SheetState

/** A modal sheet over the screen; dismissing it (swipe, outside tap, back) calls [onDismiss]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBottomSheet(onDismiss: () -> Unit, sheetState: SheetState, content: @Composable ColumnScope.() -> Unit) {
    // Only the shape and container colour are set here; the drag handle, scrim and insets keep
    // ModalBottomSheet's defaults.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = Color.White,
        content = content,
    )
}

/** A sheet's body: [title] and [subtitle] with a close button that calls [onDismiss], then [content]. */
@Composable
fun SheetLayout(onDismiss: () -> Unit, title: String, subtitle: String, content: @Composable ColumnScope.() -> Unit) {
    // navigationBarsPadding keeps the last content above the system navigation bar.
    Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
        Row(modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the two texts all the width the close button leaves. With maxLines
            // = 1, a long title ends in AppText's ellipsis instead of pushing the button out.
            Column(modifier = Modifier.weight(1f)) {
                AppText(text = title, color = AppPalette.colorSwatch6, fontSize = 20.sp, fontWeight = FontWeight.Black, lineHeight = 26.sp, maxLines = 1)
                AppText(text = subtitle, color = AppPalette.colorSwatch7, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 19.sp, maxLines = 1)
            }
            CloseButton(onDismiss)
        }
        content()
    }
}

/**
 * An icon-only button with no content description. Its tint defaults to colorSwatch7, the colour
 * SheetLayout also uses for the subtitle.
 */
@Composable
internal fun CloseButton(onClick: () -> Unit, tint: Color = AppPalette.colorSwatch7) {
    IconButton(onClick = onClick) {
        Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null, tint = tint)
    }
}

/**
 * A dimmed screen with [content] at its bottom as a white sheet; a tap on the dimmed part calls
 * [onDismiss].
 */
@Composable
fun SheetContainer(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // The outer box fills the screen with a 30 % black scrim. Its click has no indication, so a
    // tap on the scrim dismisses with no ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onDismiss),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The empty click handler takes taps on the sheet itself, so they never reach the scrim
        // and dismiss it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {}),
        ) {
            content()
        }
    }
}

/**
 * A zone's sheet: a coloured header ([titleColor], else the theme's primary colour) with [title]
 * in white, the header [content] under it and a close button; then [body] on white.
 */
@Composable
fun ZoneInfoSheetLayout(
    onDismiss: () -> Unit,
    title: String,
    titleColor: Color?,
    content: @Composable ColumnScope.() -> Unit,
    body: @Composable ColumnScope.() -> Unit,
) {
    // The white background is added before navigationBarsPadding, so it also covers the padded
    // strip under the body.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .navigationBarsPadding(),
    ) {
        // The header colour is drawn with the same top-rounded shape as the white sheet, so no
        // white shows at its corners. The 12 dp bottom padding parts the header content from the
        // body.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(titleColor ?: LocalThemeColors.current.primary, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .padding(bottom = 12.dp),
        ) {
            Row(modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The title may take two lines, and weight(1f) leaves room for the white close
                // button at the end.
                AppText(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Start,
                    lineHeight = 26.sp,
                    maxLines = 2,
                )
                CloseButton(onDismiss, Color.White)
            }
            content()
        }
        body()
    }
}

/** A modal sheet's body: [title] with a close button that calls [onDismiss], over its [content]. */
@Composable
fun AppDialog(onDismiss: () -> Unit, title: String, content: @Composable ColumnScope.() -> Unit) {
    // This layout uses 16 dp corners, where the other sheet layouts use 24 dp, and it centres its
    // children horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.fillMaxWidth()) {
            // The title has 48 dp padding on both sides. This keeps the centred text clear of the
            // close button overlaid at the top end, so the title stays centred across the full
            // width.
            AppText(
                text = title,
                modifier = Modifier.align(Alignment.Center).padding(start = 48.dp, top = 24.dp, end = 48.dp),
                color = AppPalette.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp,
            )
            Box(Modifier.align(Alignment.TopEnd).padding(top = 12.dp, end = 12.dp)) { CloseButton(onDismiss) }
        }
        content()
    }
}

/** A sheet that rests at its peek height ([BottomSheetValue.Collapsed]) or fully open. */
@OptIn(ExperimentalFoundationApi::class)
@Stable
class AppBottomSheetState(initialValue: BottomSheetValue, density: Density) {

    /**
     * A drag released past half the distance between anchors settles on the far anchor. A fling
     * faster than 125 dp per second settles in its own direction. The density is fixed when the
     * state is built.
     */
    val anchoredState: AnchoredDraggableState<BottomSheetValue> = AnchoredDraggableState(
        initialValue = initialValue,
        positionalThreshold = { distance -> distance * 0.5f },
        velocityThreshold = { with(density) { 125.dp.toPx() } },
        snapAnimationSpec = tween(),
        decayAnimationSpec = exponentialDecay(),
    )

    /** How far the current move has got from the current value towards the target, 0 to 1. */
    val progress: Float
        get() = anchoredState.progress

    /**
     * Reads currentValue, not targetValue, so a sheet still moving towards Expanded can report
     * false.
     */
    val isExpanded: Boolean
        get() = anchoredState.currentValue == BottomSheetValue.Expanded

    /**
     * Suspends until the animation to the collapsed anchor ends, so it must be called from a
     * coroutine.
     */
    suspend fun collapse() {
        anchoredState.animateTo(BottomSheetValue.Collapsed)
    }
}

@Composable
fun rememberAppBottomSheetState(initialValue: BottomSheetValue): AppBottomSheetState {
    val density = LocalDensity.current
    // Only this first value is saved. After recreation the state is rebuilt at this start value,
    // not where the sheet last was, and later initialValue arguments are ignored.
    val start = rememberSaveable { initialValue }
    return remember { AppBottomSheetState(start, density) }
}

/**
 * [content] with a sheet over it whose top edge can be dragged between [sheetPeekHeight] above
 * the bottom and fully open.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppBottomSheetScaffold(
    sheetContent: @Composable ColumnScope.() -> Unit,
    sheetState: AppBottomSheetState,
    sheetPeekHeight: Dp,
    content: @Composable () -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val layoutHeight = constraints.maxHeight.toFloat()
        val peekPx = with(LocalDensity.current) { sheetPeekHeight.toPx() }
        // This is 0 until onSizeChanged reports the sheet's height. Until then both anchors sit at
        // the collapsed offset, so there is nowhere to drag to.
        var sheetHeight by remember { mutableIntStateOf(0) }
        // Example: a 2000 px box with a 300 px peek gives a collapsed offset of 1700. A 1200 px
        // sheet puts the expanded anchor at 800. A 200 px sheet would give 1800, which is capped
        // at 1700, so expanded never lies below collapsed.
        val collapsedOffset = layoutHeight - peekPx
        val expandedOffset = (layoutHeight - sheetHeight).coerceAtMost(collapsedOffset)
        // Runs after every composition, so a new box height, peek height or sheet height moves the
        // anchors.
        SideEffect {
            sheetState.anchoredState.updateAnchors(
                DraggableAnchors {
                    BottomSheetValue.Collapsed at collapsedOffset
                    BottomSheetValue.Expanded at expandedOffset
                },
            )
        }
        // The content comes first, so the sheet column, later in the same box, draws over it.
        content()
        // The offset lambda reads the drag state when the sheet is placed, so a drag moves the
        // sheet without recomposing. Before the anchors exist the offset is NaN, and the collapsed
        // offset is used instead. onSizeChanged writes the measured height into sheetHeight, which
        // moves the expanded anchor on the next composition.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.Top)
                .offset { IntOffset(0, sheetState.anchoredState.offset.takeIf { !it.isNaN() }?.roundToInt() ?: collapsedOffset.roundToInt()) }
                .anchoredDraggable(sheetState.anchoredState, Orientation.Vertical)
                .onSizeChanged { sheetHeight = it.height },
            content = sheetContent,
        )
    }
}
