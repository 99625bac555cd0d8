/*
 * Renders the start-ride tutorial screen. StartRideScreen collects the view model's UI state,
 * string resolver and unlock flag as lifecycle-aware state, wires the click callbacks to the view
 * model, and hands everything to StartRideContent. StartRideContent shows a top bar over a loading
 * indicator while the state is Idle. On Success it lays out StartRideDetails beneath a translucent
 * top bar. TutorialStepList and TutorialStepItem draw each step as a circular image with a
 * numbered badge beside its description, and TutorialPlaceholder centres an image and message in
 * the remaining height of a parent column.
 */
package tormevan.app.ui.screens.startride

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.LoadingIndicator
import components.TopBar
import goon.app.R
import image.RemoteImage
import localization.StringResolver
import tormevan.app.data.tutorial.TutorialStep
import systembars.NavigationBarColor
import systembars.StatusBarColor
import theme.LocalAppColors
import theme.TextPrimary
import theme.TextSecondary
import util.colorOrDefault

@Composable
fun StartRideScreen(model: StartRideViewModel = hiltViewModel()) {
    // Each flow is collected only while the lifecycle is at least started, and reading .value here
    // makes the screen recompose whenever a new value arrives.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val stringResolver = model.localizationRepository.stringResolver().collectAsStateWithLifecycle().value
    val unlockEnabled = model.unlockEnabled.collectAsStateWithLifecycle()
    // A null title falls back to an empty string, so both TopBar calls always receive a String.
    val title = model.args.title ?: ""
    StartRideContent(
        stringResolver = stringResolver,
        title = title,
        uiState = uiState.value,
        unlockEnabled = unlockEnabled.value,
        onUnlockClick = { model.onStartRideClick() },
        onSupportClick = { model.onSupportClick() },
        onBackClick = { model.onBackButtonClick() },
    )
    // The status bar is made transparent with dark icons so it blends into the white Surface
    // behind it.
    StatusBarColor(color = Color.Transparent, darkIcons = true)
    NavigationBarColor()
}

@Composable
fun StartRideContent(
    stringResolver: StringResolver,
    title: String,
    uiState: TutorialUiState,
    unlockEnabled: Boolean,
    onUnlockClick: () -> Unit,
    onSupportClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White,
    ) {
        when (uiState) {
            TutorialUiState.Idle -> {
                Column(modifier = Modifier.fillMaxSize()) {
                    TopBar(title = title, onBackClick = onBackClick)
                    LoadingIndicator()
                }
            }
            is TutorialUiState.Success -> {
                Box(modifier = Modifier.fillMaxSize()) {
                    val sheetHeight = 400.dp
                    // The flag is remembered inside the Success branch, so it starts at false each
                    // time this branch enters composition. StartRideDetails receives the
                    // MutableState itself and can switch the layout below.
                    val isLoading = remember { mutableStateOf(false) }
                    // While the flag is set the content is limited to a fixed, scrollable height
                    BoxWithConstraints(
                        modifier = if (isLoading.value) {
                            // The height is applied before verticalScroll, so the scroll viewport
                            // is bounded to the 400dp sheetHeight.
                            Modifier.height(sheetHeight).verticalScroll(rememberScrollState())
                        } else {
                            Modifier.fillMaxSize()
                        },
                    ) {
                        StartRideDetails(
                            isLoading = isLoading,
                            sheetHeight = sheetHeight,
                            uiState = uiState,
                            stringResolver = stringResolver,
                            onUnlockClick = onUnlockClick,
                            unlockEnabled = unlockEnabled,
                            onSupportClick = onSupportClick,
                        )
                    }
                    // Declared after the details inside the same Box, the bar is drawn on top at
                    // the top-start corner, and the 0.95 alpha lets the content show faintly
                    // through it.
                    TopBar(
                        modifier = Modifier.background(Color.White.copy(alpha = 0.95f), RectangleShape),
                        title = title,
                        onBackClick = onBackClick,
                    )
                }
            }
        }
    }
}

@Composable
fun TutorialStepList(steps: List<TutorialStep>) {
    // Steps appear in list order in a non-scrolling Column, and an empty list leaves only the 24dp
    // top padding.
    Column(modifier = Modifier.padding(top = 24.dp)) {
        steps.forEach { step ->
            TutorialStepItem(step = step)
        }
    }
}

@Composable
fun TutorialStepItem(step: TutorialStep) {
    Row(
        modifier = Modifier
            .padding(top = 12.dp, bottom = 12.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.padding(end = 24.dp)) {
            // borderWidth is treated as pixels and converted with the current density; for
            // example, 6px at density 3 becomes 2dp.
            val borderWidthPx = step.borderWidth
            val borderModifier = if (borderWidthPx != null) {
                val borderWidth = with(LocalDensity.current) { borderWidthPx.toDp() }
                // Padding by the same width shrinks the image inside the ring, so the circular
                // clip that follows does not paint over the border.
                Modifier
                    .border(borderWidth, colorOrDefault(Color.Black, step.borderColor), CircleShape)
                    .padding(borderWidth)
            } else {
                // Without a border width the image fills the full 110dp circle.
                Modifier
            }
            RemoteImage(
                url = step.imageUrl,
                modifier = Modifier
                    .size(110.dp)
                    .then(borderModifier)
                    .clip(CircleShape),
                contentDescription = null,
            )

            // Because this badge is declared after the image in the same Box, it is drawn over the
            // image's top-start corner.
            Box(
                modifier = Modifier
                    .size(29.dp)
                    .background(Color.White, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The 25dp primary circle sits inside the 29dp white one, leaving a white ring (29
                // − 25) / 2 = 2dp wide.
                Box(
                    modifier = Modifier
                        .size(25.dp)
                        .background(LocalAppColors.current.primary, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // The explicit size, weight and line height override the matching values from
                    // headlineMedium.
                    Text(
                        text = step.stepNumber.toString(),
                        color = LocalAppColors.current.onPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                }
            }
        }
        // A null description shows empty text while the image and badge still render.
        Text(
            text = step.description ?: "",
            color = TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 21.sp,
            style = MaterialTheme.typography.headlineMedium,
        )
    }
}

/**
 * The ColumnScope receiver is what allows weight, so this can only be called inside a Column.
 */
@Composable
fun ColumnScope.TutorialPlaceholder(text: String) {
    // weight(1f) makes the placeholder take the height left over in the parent column after its
    // other children are measured.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one at the end have equal weights, so they split the free space
        // evenly and centre the image and text vertically.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ic_tutorial_placeholder),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
        )
        Text(
            text = text,
            color = TextSecondary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.headlineMedium,
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}
