/*
 * Renders a screen that shows a promo code with ways to share it. SharePromoCodeScreen reads
 * translated strings and state from a Hilt-provided view model. It hands them to
 * SharePromoCodeContent, along with click handlers that run the view model's share calls inside
 * coroutines launched from the composition scope. SharePromoCodeContent places a top bar above a
 * scrollable column. That column centers the icon, title, code band, description, share options
 * and footnote vertically when they fit, and scrolls when they are taller than the space. The
 * smaller composables fix each element's typography and spacing.
 */
package tormevan.app.ui.screens.sahrepromocode

import app.promocode.ui.PromoCodeDialogContent
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import components.ScrollShadow
import components.TopBar
import goon.app.R
import kotlinx.coroutines.launch
import localization.ZoneInfoStrings
import modifiers.noRippleClickable
import theme.AppTheme
import theme.AppPalette as Palette
import utils.SystemBarsColor
import utils.get

@Composable
fun SharePromoCodeContent(
    strings: ZoneInfoStrings,
    onBackClick: () -> Unit,
    promoCode: String,
    onFacebookClick: () -> Unit,
    onSmsClick: () -> Unit,
    onEmailClick: () -> Unit,
    onMoreClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        Column {
            TopBar(
                title = strings["free.ride.title"],
                onBackClick = onBackClick
            )

            // BoxWithConstraints exposes maxHeight, the space left under the top bar, which the
            // column below uses as its minimum height.
            BoxWithConstraints {
                val scrollState = rememberScrollState()
                // Because heightIn comes after verticalScroll, the column is at least as tall as
                // the viewport but may grow past it. When the content is shorter, the spare height
                // goes to the weighted spacers; when it is longer, the column simply scrolls.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .heightIn(min = maxHeight)
                        .clipToBounds(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This spacer and the one at the end carry equal weights, so leftover space is
                    // split evenly and the content sits centered. For example, a 700dp viewport
                    // with 500dp of content gives each spacer 100dp.
                    Spacer(Modifier.weight(1f))

                    Column(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                    ) {
                        FreeRideIcon()
                        ShareTitle(text = strings["share.title"])
                    }

                    // The band sits outside the padded columns, so its tinted background spans the
                    // full screen width instead of stopping 24dp from each edge.
                    PromoCodeBox(promoCode = promoCode)

                    Column(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                    ) {
                        ShareDescription(text = strings["share.description"])
                        PromoCodeDialogContent(
                            onFacebookClick = onFacebookClick,
                            onSmsClick = onSmsClick,
                            onEmailClick = onEmailClick,
                            onMoreClick = onMoreClick
                        )
                        ShareAdditionalInfo(text = strings["share.additional.info"])
                    }

                    Spacer(Modifier.weight(1f))
                }
                // Passing scrollState.value, the current offset in pixels, reads the scroll state
                // during composition, so this call is recomposed whenever the user scrolls. It is
                // drawn after the column, so it paints on top of it inside the box.
                ScrollShadow(scrollState.value)
            }
        }
    }
}

@Composable
fun SharePromoCodeScreen(
    viewModel: SharePromoCodeViewModel = hiltViewModel()
) {
    // collectAsState subscribes to the flow and recomposes the screen whenever a new strings map
    // or state is emitted.
    val strings by viewModel.translations.strings().collectAsState()
    val state by viewModel.state().collectAsState()
    // The Android context is captured here because, of the four share actions, only the Facebook
    // one takes it as an argument.
    val context = LocalContext.current
    // Coroutines launched in this scope are cancelled when the screen leaves the composition, so a
    // share call still running at that moment is stopped.
    val scope = rememberCoroutineScope()

    SharePromoCodeContent(
        strings = strings,
        onBackClick = viewModel::onBackButtonClick,
        promoCode = state.promoCode,
        onFacebookClick = {
            scope.launch {
                viewModel.onFacebookClick(context)
            }
        },
        onSmsClick = {
            scope.launch {
                viewModel.onSmsClick()
            }
        },
        onEmailClick = {
            scope.launch {
                viewModel.onEmailClick()
            }
        },
        onMoreClick = {
            scope.launch {
                viewModel.onMoreClick()
            }
        }
    )

    // Called on every composition with a transparent color and true; the values stay the same
    // across calls.
    SystemBarsColor(Color.Transparent, true)
}

@Composable
fun ShareTitle(text: String) {
    // The explicit fontSize and lineHeight of 24sp take precedence over the matching values in the
    // h5 style passed alongside them.
    Text(
        text = text,
        color = Palette.colorSwatch5,
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
        style = MaterialTheme.typography.h5,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp)
    )
}

@Composable
fun FreeRideIcon() {
    Image(
        painter = painterResource(id = R.drawable.ic_free_ride),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        alignment = Alignment.Center
    )
}

@Composable
fun PromoCodeBox(promoCode: String) {
    // The fixed 60dp height keeps the band the same size whatever the code is. The background uses
    // the text color at 10 percent alpha, so the tint always matches the text drawn on it.
    Box(
        modifier = Modifier
            .padding(top = 40.dp)
            .fillMaxWidth()
            .height(60.dp)
            .background(AppTheme.colors.primaryText().copy(alpha = 0.1f)),
        contentAlignment = Alignment.Center
    ) {
        // maxLines = 1 cuts off a long code instead of wrapping it, since extra lines could not
        // fit in the fixed-height band.
        Text(
            text = promoCode,
            color = AppTheme.colors.primaryText(),
            fontWeight = FontWeight.Normal,
            fontSize = 24.sp,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            maxLines = 1,
            style = MaterialTheme.typography.h5
        )
    }
}

@Composable
fun ShareDescription(text: String) {
    Text(
        text = text,
        color = Palette.colorSwatch5,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
        style = MaterialTheme.typography.h5,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
    )
}

/**
 * Lays out four tappable icons in a centered row, each forwarding its tap to the matching
 * callback.
 */
@Composable
fun ShareButtons(
    onFacebookClick: () -> Unit,
    onSmsClick: () -> Unit,
    onEmailClick: () -> Unit,
    onMoreClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        // noRippleClickable comes before padding, so the 7dp padding on each side belongs to the
        // tappable area. Neighbouring icons therefore end up 14dp apart with no dead gap between
        // their hit areas.
        Image(
            painter = painterResource(id = R.drawable.ic_fb_icon),
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable { onFacebookClick() }
                .padding(horizontal = 7.dp, vertical = 0.dp),
            alignment = Alignment.Center
        )
        Image(
            painter = painterResource(id = R.drawable.ic_sms_icon),
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable { onSmsClick() }
                .padding(horizontal = 7.dp, vertical = 0.dp),
            alignment = Alignment.Center
        )
        Image(
            painter = painterResource(id = R.drawable.ic_email_icon),
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable { onEmailClick() }
                .padding(horizontal = 7.dp, vertical = 0.dp),
            alignment = Alignment.Center
        )
        Image(
            painter = painterResource(id = R.drawable.ic_more_icon),
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable { onMoreClick() }
                .padding(horizontal = 7.dp, vertical = 0.dp),
            alignment = Alignment.Center
        )
    }
}

@Composable
fun ShareAdditionalInfo(text: String) {
    // The 20dp bottom padding keeps a gap below the footnote even when the content fills the
    // screen and the trailing spacer collapses to zero.
    Text(
        text = text,
        color = Palette.colorSwatch21,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp,
        style = MaterialTheme.typography.h5,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 20.dp)
    )
}
