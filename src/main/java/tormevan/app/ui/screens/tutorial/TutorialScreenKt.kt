/*
 * Renders the tutorial screen in Compose. TutorialScreen collects translations and UI state from
 * the view model and passes plain values and callbacks to TutorialScreenContent, which shows
 * either a loading indicator or a scrolling column holding the tab content and a bottom button.
 * TutorialTabContent chooses between an intro page and a step pager, and adds a tab row only when
 * both tabs are available. The pager stays in step with the view model both ways: swipes report
 * the settled page upward, and a new currentStepIndex coming back scrolls the pager to that page.
 */
package tormevan.app.ui.screens.tutorial

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import common.SystemBarColor
import common.SystemBarsEffect
import common.localizedString
import components.AppTabRow
import components.BottomScrollShadow
import components.HorizontalPagerIndicator
import components.LoadingIndicator
import components.PrimaryButton
import components.TopBar
import goon.app.R
import localization.Translations
import navigation.Dimensions
import tormevan.app.data.tutorial.TutorialStep
import app.tutorial.ui.StepCountProvider
import theme.AppTheme
import theme.AppPalette as Palette

/**
 * Takes the caller's ColumnScope so it can give itself weight(1f) in the parent column. The two
 * weighted spacers share the leftover height equally, which centres the image and text vertically.
 */
@Composable
fun IntroPage(scope: ColumnScope, text: String) {
    Column(
        modifier = with(scope) { Modifier.fillMaxSize().weight(1f) }
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(1f))

        Image(
            painterResource(R.drawable.ic_tutorial_placeholder),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )

        Text(
            text = text,
            color = Palette.colorSwatch8,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            style = MaterialTheme.typography.h5,
        )

        Spacer(Modifier.weight(1f))
    }
}

/**
 * The pager reads its initial page from currentStepIndex only when it is first created. After
 * that, the index is applied only through the LaunchedEffect at the end.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TutorialStepsPager(
    steps: List<TutorialStep>,
    onCurrentStepIndexChange: (Int) -> Unit,
    currentStepIndex: Int,
) {
    // The pager's page count comes from StepCountProvider, while the indicator below uses
    // steps.size. Both must match for the dots to line up with the pages.
    val pagerState = rememberPagerState(
        initialPage = currentStepIndex,
        pageCount = StepCountProvider(steps),
    )

    // The pager and the indicator are stacked in one Box, so the indicator is drawn over the pager
    // rather than below it.
    Box(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // This is shared by each step page and the indicator box, so both get the same width and
        // 16:9 height. On a 360dp-wide screen the area is 360 by 202.5dp and starts 40dp down.
        val imageModifier = Modifier
            .padding(top = 40.dp)
            .fillMaxWidth()
            .aspectRatio(16f / 9f)

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top,
        ) { page ->
            TutorialStepPage(step = steps[page], imageModifier = imageModifier)
        }

        // The indicator sits at the bottom edge of the step image area
        Box(modifier = Modifier.padding(top = 14.dp).then(imageModifier)) {
            // The indicator box adds 14dp of top padding before imageModifier's 40dp. On a
            // 360dp-wide screen its bottom edge lands at 54 + 202.5 = 256.5dp, so the dots sit
            // 14dp lower than the image area's bottom.
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = steps.size,
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp)
                    .align(Alignment.BottomCenter),
                activeColor = AppTheme.colors.accent,
                inactiveColor = Palette.colorSwatch11,
                indicatorWidth = 7.dp,
                spacing = 8.dp,
            )
        }
    }

    // Reports the page the user swiped to
    LaunchedEffect(pagerState) {
        // snapshotFlow sends the settled page as soon as collection starts, which is the initial
        // step index when the pager is first shown. Pages passed during a scroll are not reported.
        snapshotFlow { pagerState.settledPage }.collect { onCurrentStepIndexChange(it) }
    }

    // Follows the step index coming from the state
    LaunchedEffect(currentStepIndex) {
        // The effect is keyed on the index, so each new value cancels any running animation and
        // starts a new one. When the index came from the settled page itself, the pager is already
        // on that page, so the round trip causes no further movement.
        pagerState.animateScrollToPage(currentStepIndex)
    }
}

/**
 * Each tab's selected state is found by comparing its list position with selectedTabIndex. A click
 * reports that position even if the tab is already selected.
 */
@Composable
fun TutorialTabs(
    titles: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
) {
    // A selectedTabIndex outside the range of titles leaves every tab unselected here.
    AppTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp),
    ) {
        titles.forEachIndexed { index, title ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onTabSelected(index) },
                text = { Text(title) },
            )
        }
    }
}

/**
 * The view model comes from Hilt by default. Passing one in lets callers supply their own
 * instance.
 */
@Composable
fun TutorialScreen(model: TutorialViewModel = hiltViewModel()) {
    // Both flows are collected in a lifecycle-aware way, so collection pauses while the screen is
    // below the started state.
    val translations by model.localizationRepository.translations.collectAsStateWithLifecycle()
    // Every field of the state is passed down as a plain value, and view model methods are passed
    // as function references. This keeps TutorialScreenContent free of any view model dependency.
    val state by model.uiState().collectAsStateWithLifecycle()

    TutorialScreenContent(
        translations = translations,
        isLoading = state.isLoading,
        steps = state.steps,
        selectedTab = state.selectedTab,
        currentStepIndex = state.currentStepIndex,
        onTabSelected = model::onTabSelected,
        onBottomButtonClick = model::onBottomButtonClick,
        onCurrentStepIndexChange = model::onCurrentTutorialStepIndex,
        onBackButtonClick = model::onBackButtonClick,
        showNextButton = state.showNextButton,
        isFirstTabAvailable = state.isFirstTabAvailable,
        isSecondTabAvailable = state.isSecondTabAvailable,
        showIntro = state.showIntro,
    )

    // This and SystemBarsEffect run on every composition of the screen, after the content has been
    // declared.
    SystemBarColor(Color.Transparent, true)
    SystemBarsEffect()
}

@Composable
fun TutorialScreenContent(
    translations: Translations,
    isLoading: Boolean,
    steps: List<TutorialStep>,
    selectedTab: Int,
    currentStepIndex: Int,
    onTabSelected: (Int) -> Unit,
    onBottomButtonClick: () -> Unit,
    onCurrentStepIndexChange: (Int) -> Unit,
    onBackButtonClick: () -> Unit,
    showNextButton: Boolean,
    isFirstTabAvailable: Boolean,
    isSecondTabAvailable: Boolean,
    showIntro: Boolean,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            TopBar(
                title = localizedString(translations, "tutorial.title"),
                onBackClick = onBackButtonClick,
            )
            // While loading, only the top bar and the indicator appear. The tabs, pager and button
            // are not composed at all, so their remembered state starts fresh once loading ends.
            if (isLoading) {
                LoadingIndicator()
            } else {
                Box {
                    // The scroll state is kept outside the column so the shadow below can read
                    // whether there is more content further down.
                    val scrollState = rememberScrollState()
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .navigationBarsPadding(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // This is the smallest height the tab content may take before the layout
                        // switches to fixed-height scrolling.
                        val minContentHeight = 350.dp
                        // This is a one-way latch. Once set to true it is never set back to false,
                        // so the fixed height stays for as long as this composition is kept, even
                        // if more space appears later.
                        val useFixedHeight = remember { mutableStateOf(false) }

                        // Falls back to a fixed height when the remaining space is too small,
                        // letting the outer column scroll instead
                        BoxWithConstraints(
                            modifier = if (useFixedHeight.value) {
                                Modifier.height(minContentHeight)
                            } else {
                                Modifier.weight(1f).fillMaxSize()
                            },
                        ) {
                            // The flag is set while measuring, which triggers another composition.
                            // For example, with 300dp available, 300 < 350 sets the flag, the next
                            // pass gives the box exactly 350dp, and the column overflows and
                            // scrolls.
                            if (maxHeight < minContentHeight) {
                                useFixedHeight.value = true
                            }
                            Column {
                                TutorialTabContent(
                                    firstTabTitle = localizedString(translations, "tutorial.tab.first"),
                                    secondTabTitle = localizedString(translations, "tutorial.tab.second"),
                                    isFirstTabAvailable = isFirstTabAvailable,
                                    isSecondTabAvailable = isSecondTabAvailable,
                                    steps = steps,
                                    introText = localizedString(translations, "tutorial.intro"),
                                    selectedTab = selectedTab,
                                    onTabSelected = onTabSelected,
                                    currentStepIndex = currentStepIndex,
                                    onCurrentStepIndexChange = onCurrentStepIndexChange,
                                    showIntro = showIntro,
                                )
                            }
                        }

                        // Both strings are resolved on every composition, and showNextButton
                        // chooses which one the button shows.
                        val nextText = localizedString(translations, "tutorial.next")
                        val closeText = localizedString(translations, "tutorial.close")
                        PrimaryButton(
                            onClick = onBottomButtonClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 24.dp,
                                    top = 10.dp,
                                    end = 24.dp,
                                    bottom = Dimensions.bottomButtonPadding,
                                ),
                            text = if (showNextButton) nextText else closeText,
                        )
                    }
                    // The shadow shows whenever the column can still scroll down, which includes
                    // the fixed-height case set above.
                    BottomScrollShadow(scrollState.canScrollForward)
                }
            }
        }
    }
}

/**
 * This is an extension on ColumnScope so that IntroPage can receive this scope and apply weight
 * within the surrounding column.
 */
@Composable
fun ColumnScope.TutorialTabContent(
    firstTabTitle: String,
    secondTabTitle: String,
    isFirstTabAvailable: Boolean,
    isSecondTabAvailable: Boolean,
    steps: List<TutorialStep>,
    introText: String,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
    currentStepIndex: Int,
    onCurrentStepIndexChange: (Int) -> Unit,
    showIntro: Boolean,
) {
    // When the intro is shown, the tabs and the pager are left out entirely.
    if (showIntro) {
        IntroPage(this, introText)
    } else {
        // The tab row and its divider appear only when both tabs are available. With only one
        // available, the pager is shown without any tab controls.
        if (isFirstTabAvailable && isSecondTabAvailable) {
            TutorialTabs(
                listOf(firstTabTitle, secondTabTitle),
                selectedTab,
                { onTabSelected(it) },
            )
            HorizontalDivider(color = Palette.colorSwatch11)
        }
        // selectedTab is compared only with 0, so any other value takes the second branch.
        if (selectedTab == 0) {
            TutorialStepsPager(steps, onCurrentStepIndexChange, currentStepIndex)
        } else {
            TutorialStepsPager(steps, onCurrentStepIndexChange, currentStepIndex)
        }
    }
}
