/*
 * Renders the after-ride rating screen. RateRideScreen collects strings, screen state, rider
 * settings, the comment and the rating from the view model's flows as lifecycle-aware state. It
 * passes them, with the route arguments and view-model method references, to the stateless
 * RateRideContent. RateRideContent draws a top bar, the paid amount, optional payment info, an
 * optional invite-friends card, five stars, a comment field and a submit button in one scrolling
 * column, and reports every user action back through its callbacks. The only state kept in this
 * file is the scroll state, which both the star taps and the scroll shadow use.
 */
@file:Suppress("DEPRECATION_ERROR")

package tormevan.app.ui.screens.rateride

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Star
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.AutoSizeText
import components.Button
import components.InviteFriendsCard
import components.Label
import components.ScrollShadow
import components.TextInput
import components.TopBar
import kotlinx.coroutines.launch
import localization.LocalizedStrings
import theme.AppRippleTheme
import theme.LocalAppColors
import theme.AppPalette as Palette
import uikit.RestoreSystemBars
import uikit.SystemBarsColor
import uikit.localizedString

@Composable
fun RateRideScreen(
    rateRideVM: RateRideViewModel = hiltViewModel()
) {
    // Each collected value recomposes the screen when its flow emits; collectAsStateWithLifecycle
    // stops collecting while the lifecycle is below its active state and resumes afterwards.
    val sharedScreenState by rateRideVM.stringsRepository.stringsFlow().collectAsStateWithLifecycle()
    val rateRideVMState by rateRideVM.getState().collectAsStateWithLifecycle()
    // userSettings is nullable, so until settings arrive the referral card stays hidden through
    // the false fallback below.
    val userSettings by rateRideVM.riderSettingsRepository.riderSettingsFlow().collectAsStateWithLifecycle()
    val userRideRatingComment by rateRideVM.commentFlow.collectAsStateWithLifecycle()
    val userRideRating by rateRideVM.ratingFlow.collectAsStateWithLifecycle()

    // The route arguments are read as a plain property, not collected as state, so only the flows
    // above trigger recomposition.
    val routeArguments = rateRideVM.rateRideArgs
    // onPayClick is wired to onBackButtonClick, and RateRideContent uses it only as the top bar's
    // back action.
    RateRideContent(
        sharedScreenState = sharedScreenState,
        onPayClick = rateRideVM::onBackButtonClick,
        riderWallet = routeArguments.totalPaid,
        wallet2Bank = routeArguments.paymentInfo,
        referralEnabled = userSettings?.referralEnabled ?: false,
        onReferCardClick = rateRideVM::onInviteFriendsClick,
        userRideRating = userRideRating,
        onUserRideRatingValueChange = rateRideVM::onRatingValueChange,
        userRideRatingComment = userRideRatingComment,
        onUserRideRatingCommentValueChange = rateRideVM::onCommentValueChange,
        onSubmitClick = rateRideVM::onSubmitButtonClick,
        isSubmitLoading = rateRideVMState.isSubmitButtonLoading
    )
    // The system bars are made transparent with dark icons while this screen is composed, so the
    // white surface shows behind them.
    SystemBarsColor(color = Color.Transparent, darkIcons = true)
    RestoreSystemBars()
}

/**
 * Holds no rating or comment of its own: the stars and the text field show only what the caller
 * passes in, so a change appears only after the caller feeds the updated value back through
 * recomposition.
 */
@Composable
fun RateRideContent(
    sharedScreenState: LocalizedStrings,
    onPayClick: () -> Unit,
    riderWallet: String?,
    wallet2Bank: String?,
    referralEnabled: Boolean,
    onReferCardClick: () -> Unit,
    userRideRating: Int,
    onUserRideRatingValueChange: (Int) -> Unit,
    userRideRatingComment: String,
    onUserRideRatingCommentValueChange: (String) -> Unit,
    onSubmitClick: () -> Unit,
    isSubmitLoading: Boolean
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column(modifier = Modifier) {
            TopBar(
                title = localizedString(sharedScreenState, "feecback.title"),
                onBackClick = onPayClick
            )

            Box(modifier = Modifier) {
                // Remembered here, outside the scrolling Column, so the star buttons inside it and
                // the ScrollShadow beside it read and drive the same scroll position.
                val scrollState = rememberScrollState()
                // imePadding comes before verticalScroll, so an open keyboard shrinks the
                // scrolling viewport instead of padding the scrolled content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .imePadding()
                        .verticalScroll(scrollState)
                        .navigationBarsPadding(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.weight(1f))

                    Label(
                        text = localizedString(sharedScreenState, "paid.info.title"),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 30.dp, end = 24.dp),
                        color = Palette.Text,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp
                    )

                    // A null amount is shown as empty text, which keeps the layout slot in place;
                    // the amount is limited to one line.
                    AutoSizeText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 10.dp, end = 24.dp),
                        text = riderWallet ?: "",
                        color = Palette.Accent,
                        textAlign = TextAlign.Center,
                        fontSize = 46.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 62.sp,
                        maxLines = 1
                    )

                    // Shown only when the payment info is neither null nor empty; the check
                    // smart-casts wallet2Bank to a non-null String for the Label.
                    if (!wallet2Bank.isNullOrEmpty()) {
                        Label(
                            text = wallet2Bank,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 24.dp, end = 24.dp),
                            color = Palette.Text,
                            fontSize = 21.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 28.sp
                        )
                    }

                    // The ripple override is scoped to the card alone, tinting its press ripple
                    // with the app's primary color and the 0.17 value; the other buttons keep the
                    // default ripple.
                    if (referralEnabled) {
                        val appColors = LocalAppColors.current
                        CompositionLocalProvider(
                            LocalRippleTheme provides AppRippleTheme(appColors.primary, 0.17f)
                        ) {
                            // CallbackAdapter wraps onReferCardClick in its own function object,
                            // and invoking it simply calls onReferCardClick.
                            InviteFriendsCard(
                                strings = sharedScreenState,
                                onClick = CallbackAdapter(onReferCardClick)
                            )
                        }
                    }

                    Label(
                        text = localizedString(sharedScreenState, "rate.ride"),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 32.dp, end = 24.dp),
                        color = Palette.Text,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp
                    )

                    Row(modifier = Modifier.padding(top = 16.dp)) {
                        // The scope is tied to this composition, so a running scroll animation is
                        // cancelled if the row leaves composition.
                        val coroutineScope = rememberCoroutineScope()
                        // Star indexes run from 0 to 4, and each button sends its own index to the
                        // rating callback.
                        for (i in 0 until 5) {
                            IconButton(
                                onClick = {
                                    // The view model stores the zero-based star index plus one
                                    onUserRideRatingValueChange(i)
                                    coroutineScope.launch {
                                        // After a tap the column scrolls to its end, bringing the
                                        // comment field and submit button into view.
                                        scrollState.animateScrollTo(scrollState.maxValue)
                                    }
                                }
                            ) {
                                Icon(
                                    Icons.Sharp.Star,
                                    contentDescription = null,
                                    tint = if (i < userRideRating) Palette.Accent else Color.LightGray
                                )
                            }
                        }
                    }

                    // The Done key clears focus from the comment field rather than moving to
                    // another field.
                    val focusManager = LocalFocusManager.current
                    TextInput(
                        value = userRideRatingComment,
                        onValueChange = onUserRideRatingCommentValueChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                        placeholder = {
                            Label(text = localizedString(sharedScreenState, "feedback.comment"))
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
                    )

                    Spacer(Modifier.weight(1f))

                    // Submitting stays disabled until the rating is above zero; the loading flag
                    // comes from the view-model state that RateRideScreen collects.
                    Button(
                        onClick = onSubmitClick,
                        modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
                        isEnabled = userRideRating > 0,
                        isLoading = isSubmitLoading,
                        text = localizedString(sharedScreenState, "feedback.submit"),
                        fontSize = 16.sp,
                        lineHeight = 21.sp
                    )
                }
                // Drawn after the Column inside the same Box, so it sits on top of the content and
                // shows only while more content lies below the visible area.
                ScrollShadow(visible = scrollState.canScrollForward)
            }
        }
    }
}
