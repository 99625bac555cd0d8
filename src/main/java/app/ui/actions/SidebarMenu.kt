/*
 * Builds a side navigation drawer in Jetpack Compose. SidebarScreen collects translations, rider
 * settings, the user and the selected fleet from the view model's repositories. It wraps each
 * navigation action in a handler and passes plain values and callbacks down to SidebarContent.
 * SidebarContent stacks a status-bar gradient strip, SidebarHeader, a column of SidebarItem rows
 * gated by feature flags and userId, and an optional SidebarFooter. The only state held locally is
 * whether the status bar icons are light, which SidebarContent reads from the window after
 * composition.
 */
package app.ui.actions

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.AppText
import components.AutoSizeText
import goon.app.R
import i18n.localizedString
import image.RemoteImage
import localization.Translations
import modifiers.clickableItem
import tormevan.app.data.user.Fleet
import tormevan.app.ui.screens.sidebar.SidebarViewModel
import theme.AppTheme
import theme.appColors

/**
 * One tappable row with an icon and a title, an optional balance badge at the end, and an optional
 * faded subtitle underneath. The badge appears only when both tint and badge are non-null, and its
 * color follows the sign of tint: 0f counts as success, while -2.5f picks the error color.
 */
@Composable
fun SidebarItem(
    title: String,
    subtitle: String? = null,
    iconRes: Int,
    onClick: () -> Unit,
    tint: Float? = null,
    badge: String? = null,
) {
    // The click handler sits on the whole column, so the subtitle line is tappable too, and the
    // row never gets shorter than 56dp.
    Column(
        modifier = Modifier
            .clickableItem(onClick = { onClick() })
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = appColors().iconTint
            )
            // weight(1f) gives the title all the width the icon and badge leave over, which pushes
            // the badge to the row's end.
            AppText(
                text = title,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                color = appColors().textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 24.sp,
                maxLines = 1,
                style = MaterialTheme.typography.body1,
            )
            // balance badge, colored by its sign
            if (tint != null && badge != null) {
                // The 150dp cap keeps a long balance string from taking the title's space.
                AutoSizeText(
                    modifier = Modifier
                        .widthIn(max = 150.dp)
                        .padding(start = 8.dp),
                    text = badge,
                    color = if (tint >= 0f) appColors().success else appColors().error,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                    maxLines = 1,
                )
            }
        }
        // A null or empty subtitle skips the line entirely. The 36dp start padding equals the 24dp
        // icon plus the title's 12dp padding, so the subtitle lines up under the title text, and
        // the -3dp offset pulls it closer.
        if (subtitle?.isNotEmpty() == true) {
            AppText(
                text = subtitle,
                modifier = Modifier
                    .padding(start = 36.dp)
                    .offset(y = (-3).dp),
                color = appColors().textPrimary.copy(alpha = 0.5f),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 24.sp,
                maxLines = 1,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

/**
 * SidebarContent passes the logo URL as slogan and the logo height as versionCode, so the image
 * loads from slogan at versionCode dp tall. The image is shown only when the URL is non-empty and
 * the height is known. The text line shows name, falling back to the sidebar_slogan string
 * resource.
 */
@Composable
fun SidebarHeader(
    name: String?,
    versionCode: Int?,
    slogan: String?,
) {
    Column(
        modifier = Modifier
            .padding(start = 24.dp, top = 40.dp, end = 24.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Both the URL and the height are required, because the height modifier needs a concrete
        // dp value.
        if (slogan != null && slogan.isNotEmpty() && versionCode != null) {
            RemoteImage(slogan, Modifier.height(versionCode.dp), null)
        }

        val sloganText = stringResource(R.string.sidebar_slogan)

        // The text is dropped only when name is null and the resource string is empty; an empty
        // non-null name still renders an empty line.
        if (name != null || sloganText.isNotEmpty()) {
            Text(
                text = name ?: sloganText,
                modifier = Modifier.padding(top = 5.dp),
                color = AppTheme.colors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp,
                maxLines = 1,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

/**
 * A stateless layout apart from the status bar check: it fills 80% of the width and the full
 * height and scrolls vertically. Each optional row depends on its flag and, for loyalty,
 * subscriptions and fleet, on userId being exactly "SHARING".
 */
@Composable
fun SidebarContent(
    translations: Translations,
    onGetFreeRides: () -> Unit,
    title: String?,
    logoHeight: Int?,
    logoUrl: String?,
    showGetFreeRides: Boolean,
    showSubscriptions: Boolean,
    showLoyalty: Boolean,
    balance: Float?,
    balanceText: String?,
    onWalletClick: () -> Unit,
    onSubscriptionsClick: () -> Unit,
    onLoyaltyClick: () -> Unit,
    onRideHistoryClick: () -> Unit,
    onSupportClick: () -> Unit,
    onProfileClick: () -> Unit,
    onFleetClick: () -> Unit,
    fleets: List<Fleet>?,
    selectedFleetId: Int?,
    userId: String?,
) {
    Column(
        modifier = Modifier
            .background(AppTheme.colors.background, RectangleShape)
            .fillMaxWidth(0.8f)
            .fillMaxHeight(1f)
            .verticalScroll(rememberScrollState())
    ) {
        // Converts the status bar's top inset from pixels to dp and adds 8dp. For example, 72px at
        // density 3 gives 24dp, plus 8dp is 32dp.
        val topInset = with(LocalDensity.current) {
            WindowInsets.statusBars.getTop(LocalDensity.current).toDp()
        } + 8.dp
        // A luminance above 0.5 counts as a light drawer background.
        val isLightBackground = AppTheme.colors.background.luminance() > 0.5f
        val view = LocalView.current
        // Starts as null, so topColor stays transparent on the first frame because null is not
        // false. The value is known only after the SideEffect has run once.
        val isLightStatusBar = remember { mutableStateOf<Boolean?>(null) }
        // Runs after every successful composition; writing a changed value into the state triggers
        // a recomposition that can switch topColor.
        SideEffect {
            // The cast requires the view's context to be an Activity, otherwise as throws a
            // ClassCastException.
            val window = (view.context as Activity).window
            isLightStatusBar.value = WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars
        }

        // Darkens the status bar area when the background is light but the status bar icons are light too
        val topColor = if (isLightBackground && isLightStatusBar.value == false) {
            Color.Black.copy(alpha = 0.4f)
        } else {
            Color.Transparent
        }
        // An empty strip exactly as tall as the status bar plus 8dp, which fades from topColor at
        // the top to transparent.
        Box(
            modifier = Modifier
                .background(Brush.verticalGradient(listOf(topColor, Color.Transparent)))
                .height(topInset)
                .fillMaxWidth()
        ) {}

        // Arguments are positional, so their order maps title to name, logoHeight to versionCode
        // and logoUrl to slogan.
        SidebarHeader(title, logoHeight, logoUrl)

        Spacer(modifier = Modifier.height(45.dp))

        // Tegoed
        SidebarItem(
            title = localizedString(translations, "menu.wallet"),
            iconRes = R.drawable.ic_wallet,
            onClick = onWalletClick,
            tint = balance,
            badge = balanceText
        )

        // Loyalty needs both the settings flag and the "SHARING" userId; subscriptions below
        // follow the same rule.
        if (showLoyalty && userId == "SHARING") {
            SidebarItem(
                title = translations.get("menu.loyalty"),
                iconRes = R.drawable.hart,
                onClick = onLoyaltyClick
            )
        }

        if (showSubscriptions && userId == "SHARING") {
            SidebarItem(
                title = translations.get("menu.subscription"),
                iconRes = R.drawable.subscriptions,
                onClick = onSubscriptionsClick
            )
        }

        // Ritgeschiedenis
        SidebarItem(
            title = translations.get("menu.ride.history"),
            iconRes = R.drawable.ic_history,
            onClick = onRideHistoryClick
        )

        // Support (Hulp)
        SidebarItem(
            title = translations.get("menu.support"),
            iconRes = R.drawable.ic_support,
            onClick = onSupportClick
        )

        //Voorkeuren
        SidebarItem(
            title = translations.get("menu.profile"),
            iconRes = R.drawable.ic_profile,
            onClick = onProfileClick
        )

        // The fleet row also needs a non-null, non-empty fleets list.
        if (userId == "SHARING" && !fleets.isNullOrEmpty()) {
            // Recomputed only when fleets or selectedFleetId changes. If no fleet matches, for
            // example selectedFleetId 7 is absent from the list or null, the name becomes empty
            // and SidebarItem hides the subtitle.
            val fleetName = remember(fleets, selectedFleetId) {
                fleets.firstOrNull { it.id == selectedFleetId }?.name ?: ""
            }
            SidebarItem(
                title = translations.get("menu.fleet"),
                subtitle = fleetName,
                iconRes = R.drawable.ic_fleet,
                onClick = onFleetClick
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // The footer exists only when the referral flag is on.
        if (showGetFreeRides) {
            SidebarFooter(localizedString(translations, "get.free.rides"), onGetFreeRides)
        }
    }
}


/**
 * A full-width call-to-action bar. The background is applied before navigationBarsPadding, so the
 * primary color extends under the navigation bar. The clickable comes after that padding, so taps
 * in the inset area are not handled.
 */
@Composable
fun SidebarFooter(
    text: String,
    onClick: () -> Unit,
) {

    Row(
        Modifier
            .background(AppTheme.colors.primary, RectangleShape)
            .navigationBarsPadding()
            .clickable { onClick() }
            .heightIn(min = 55.dp)
            .padding(start = 24.dp, top = 14.dp, end = 24.dp, bottom = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text and the icon share the onPrimary color so both contrast with the primary
        // background.
        val contentColor = AppTheme.colors.onPrimary
        // weight(1f) lets the centered text fill the width the trailing icon leaves.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = contentColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            maxLines = 1,
            style = MaterialTheme.typography.body1,
        )
        Icon(
            painterResource(
                R.drawable.ic_get_free_riders
            ),
            null,
            tint = contentColor
        )
    }
}


/**
 * The three flows collected without initialValue must be StateFlows; the selected fleet flow is
 * collected with a null initial value. All collection pauses while the lifecycle is below the
 * started state.
 */
@Composable
fun SidebarScreen(
    viewModel: SidebarViewModel,
    onDismiss: () -> Unit,
    userId: String,
) {
    val translations by viewModel.translationRepository.translations().collectAsStateWithLifecycle()
    val riderSettings by viewModel.settingsRepository.riderSettings().collectAsStateWithLifecycle()
    val user by viewModel.userRepository.user.collectAsStateWithLifecycle()
    val selectedFleet by viewModel.fleetRepository.selectedFleet().collectAsStateWithLifecycle(initialValue = null)

    // Handlers die sidebar sluiten en navigatie uitvoeren
    val openShare: () -> Unit = {
        onDismiss()
        viewModel.openSharePromoCode()
    }
    // Wallet and subscriptions hand onDismiss to the view model instead of calling it first, so
    // the view model decides when the drawer closes. The other handlers dismiss before navigating.
    val openWallet: () -> Unit = {
        viewModel.openWallet(userId, onDismiss)
    }
    val openSubscriptions: () -> Unit = {
        viewModel.openSubscriptions(onDismiss)
    }
    val openLoyalty: () -> Unit = {
        onDismiss()
        viewModel.openLoyalty()
    }
    val openRideHistory: () -> Unit = {
        onDismiss()
        viewModel.openRideHistory(userId)
    }
    val openSupport: () -> Unit = {
        onDismiss()
        viewModel.openSupport(userId)
    }
    val openProfile: () -> Unit = {
        onDismiss()
        viewModel.openProfile()
    }
    val openFleetSelection: () -> Unit = {
        onDismiss()
        viewModel.openFleetSelection()
    }

    // A null riderSettings turns every flag off, so the optional rows and the footer stay hidden
    // until settings arrive. A null user removes the balance badge and the fleet row.
    SidebarContent(
        translations = translations,
        onGetFreeRides = openShare,
        title = riderSettings?.sidebarTitle,
        logoHeight = riderSettings?.sidebarLogoHeight,
        logoUrl = riderSettings?.sidebarLogoUrl,
        showGetFreeRides = riderSettings?.referralEnabled ?: false,
        showSubscriptions = riderSettings?.subscriptionsEnabled ?: false,
        showLoyalty = riderSettings?.loyaltyEnabled ?: false,
        balance = user?.balance,
        balanceText = user?.balanceText,
        onWalletClick = openWallet,
        onSubscriptionsClick = openSubscriptions,
        onLoyaltyClick = openLoyalty,
        onRideHistoryClick = openRideHistory,
        onSupportClick = openSupport,
        onProfileClick = openProfile,
        onFleetClick = openFleetSelection,
        fleets = user?.fleets,
        selectedFleetId = selectedFleet?.fleetId,
        userId = userId,
    )
}
