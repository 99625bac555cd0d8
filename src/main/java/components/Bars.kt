package components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import goon.app.R
import theme.AppPalette
import theme.LocalThemeColors

/** Height of a top bar, without the status bar above it. */
val TopBarHeight: Dp = 64.dp

/**
 * A screen's top bar: back arrow, centred [title] and optional [actions] at the end, which get
 * the bar's tint. System back does what the arrow does. The back action is whichever of
 * [onBackClick], [onBack] and [onBackButtonClick] is given.
 */
@Composable
fun TopBar(
    title: String,
    modifier: Modifier = Modifier,
    onBackClick: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onBackButtonClick: (() -> Unit)? = null,
    actions: (@Composable (Color) -> Unit)? = null,
    showDivider: Boolean = true,
) {
    val back = onBackClick ?: onBack ?: onBackButtonClick ?: {}
    BackHandler(onBack = back)
    val tint = AppPalette.colorSwatch5
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.statusBarsPadding().fillMaxWidth().height(TopBarHeight).padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = back) {
                Icon(painter = painterResource(R.drawable.ic_arrow_back), contentDescription = null, tint = tint)
            }
            AppText(
                text = title,
                modifier = Modifier.weight(1f).padding(end = if (actions == null) 48.dp else 0.dp),
                color = tint,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
            if (actions != null) {
                actions(tint)
            }
        }
        if (showDivider) {
            Divider(color = tint.copy(alpha = 0.1f))
        }
    }
}

/** A top bar with a close or back button, [title] and an optional [action] at the end. */
@Composable
fun TopBarWithAction(
    title: String,
    onBack: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
) {
    TopBar(
        title = title,
        onBackClick = onBack ?: onBackClick,
        actions = action?.let { content -> { _: Color -> content() } },
        showDivider = false,
    )
}

/** A shadow under the top bar that shows once the content below has scrolled ([scrollValue] > 0). */
@Composable
fun ScrollIndicator(scrollValue: Int) {
    ScrollShadow(visible = scrollValue > 0)
}

/** A shadow falling down from the top edge of the space, shown while [visible]. */
@Composable
fun ScrollShadow(visible: Boolean) {
    if (visible) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.12f), Color.Transparent))),
        )
    }
}

/** The shadow of [ScrollShadow] once the content has scrolled ([scrollValue] > 0). */
@Composable
fun ScrollShadow(scrollValue: Int) = ScrollShadow(visible = scrollValue > 0)

/** A shadow rising from the bottom edge, shown while more content lies below ([visible]). */
@Composable
fun BottomScrollShadow(visible: Boolean) {
    if (visible) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.12f)))),
        )
    }
}

@Composable
fun ListShadow(visible: Boolean) = ScrollShadow(visible)

/**
 * A row of a settings list: [title] in [textColor], an optional leading [icon] and a trailing
 * arrow unless [trailingIcon] is null.
 */
@Composable
fun SettingsRow(
    title: String,
    onClick: () -> Unit,
    textColor: Color = AppPalette.textPrimary,
    icon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = {
        Icon(painter = painterResource(R.drawable.ic_arrow_to_right), contentDescription = null, tint = AppPalette.textSecondary)
    },
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            CompositionLocalProvider(LocalContentColor provides textColor) {
                icon()
            }
            Spacer(Modifier.width(12.dp))
        }
        AppText(
            text = title,
            modifier = Modifier.weight(1f),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 22.sp,
            maxLines = 1,
        )
        trailingIcon?.invoke()
    }
}

/** Tabs with the theme's accent under the selected one. */
@Composable
fun AppTabRow(selectedTabIndex: Int, modifier: Modifier = Modifier, tabs: @Composable () -> Unit) {
    val accent = LocalThemeColors.current.accent
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        backgroundColor = Color.White,
        contentColor = AppPalette.textPrimary,
        indicator = { positions ->
            if (selectedTabIndex < positions.size) {
                TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(positions[selectedTabIndex]), color = accent)
            }
        },
        tabs = tabs,
    )
}

/** One dot per page, the current page's in [activeColor]. */
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    activeColor: Color = LocalThemeColors.current.accent,
    inactiveColor: Color = AppPalette.colorSwatch11,
    indicatorWidth: Dp = 8.dp,
    spacing: Dp = indicatorWidth,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
        repeat(pageCount) { page ->
            Box(
                modifier = Modifier
                    .size(indicatorWidth)
                    .background(if (page == pagerState.currentPage) activeColor else inactiveColor, CircleShape),
            )
        }
    }
}
