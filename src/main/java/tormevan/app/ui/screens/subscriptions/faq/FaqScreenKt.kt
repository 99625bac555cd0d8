/*
 * Shows a FAQ list in which tapping a question reveals or hides its answer. FaqScreen collects the
 * view model's state, translations and content as Compose state and passes plain values and
 * callbacks down to FaqContent. FaqContent shows either a loading indicator or the list inside a
 * scrolling column, and QuestionList draws one QuestionItem per question. A tap reports the item's
 * index back to the view model as a QuestionToggle, which changes the single shared expandedIndex.
 * Because only one index is stored, at most one answer is open at a time, and -1 leaves every item
 * collapsed.
 */
package tormevan.app.ui.screens.subscriptions.faq

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import common.StatusBarColor
import common.translate
import components.LoadingIndicator
import components.ScrollShadow
import components.TopBar
import goon.app.R
import localization.Translations
import modifiers.noRippleClickable
import tormevan.app.data.subscription.Question
import theme.AppPalette as Palette

/**
 * Draws one question; it counts as expanded only when questionIndex equals its own list position.
 * For example, with questionIndex 2, only the third item shows its answer and an upward arrow.
 */
@Composable
public fun QuestionItem(
    index: Int,
    question: Question,
    questionIndex: Int,
    onItemClick: (Int) -> Unit,
) {
    val isExpanded = questionIndex == index
    // The arrow points up while the answer is shown and down otherwise
    val degree = if (isExpanded) 0f else 180f
    val showDescription = questionIndex == index

    Column {
        // The row holds no expansion state of its own; it only reports its index, and the new
        // expandedIndex comes back through the parameters on the next recomposition.
        Row(
            modifier = Modifier.noRippleClickable { onItemClick(index) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 17.dp, end = 8.dp),
                text = question.title,
                style = MaterialTheme.typography.h5,
                fontWeight = FontWeight.SemiBold,
                fontSize = 15.sp,
                lineHeight = 20.sp,
                color = Palette.colorSwatch1,
            )
            Image(
                modifier = Modifier
                    .rotate(degree)
                    .padding(top = if (isExpanded) 9.dp else 0.dp),
                painter = painterResource(R.drawable.ic_arrow_up),
                contentDescription = null,
                alignment = Alignment.Center,
            )
        }
        // Animates the answer in and out whenever the selected index moves onto or off this item.
        AnimatedVisibility(visible = showDescription) {
            Text(
                modifier = Modifier.padding(top = 8.dp, end = 20.dp),
                text = question.answer,
                fontSize = 14.sp,
                lineHeight = 19.sp,
                style = MaterialTheme.typography.h5,
                fontWeight = FontWeight.Medium,
                color = Palette.colorSwatch2,
            )
        }
        Spacer(Modifier.height(17.dp))
        Divider(color = Palette.colorSwatch11)
    }
}

/**
 * Gets its view model through Hilt and collects three flows as Compose state, so each new emission
 * recomposes the screen. Taps are applied to the state as QuestionToggle objects, so tapping the
 * open question closes it.
 */
@Composable
public fun FaqScreen(model: FaqViewModel = hiltViewModel()) {
    val state = model.stateFlow().collectAsState()
    val strings = model.translationsRepository.translations().collectAsState()
    val content = model.content.collectAsState()

    FaqContent(
        strings = strings.value,
        onBack = model::onBackButtonClick,
        content = content.value,
        expandedIndex = state.value.expandedIndex,
        onItemClick = { index -> model.updateState(null, QuestionToggle(questionIndex = index)) }
    )
    StatusBarColor(Color.Cyan, true)
}

/**
 * Takes every value and callback as a parameter and never reads the view model itself.
 */
@Composable
public fun FaqContent(
    strings: Translations,
    onBack: () -> kotlin.Unit,
    content: FaqViewModel.Content,
    expandedIndex: Int,
    onItemClick: (Int) -> Unit,
) {
    Surface(Modifier.fillMaxSize(), color = Color.White) {
        Column {
            TopBar(
                title = translate(strings, "subscription.faq"), onBack = onBack, showDivider = false
            )
            // ScrollShadow is placed after the scrolling column inside the Box, so it draws on top
            // of the content and receives the current scroll offset in pixels.
            Box {
                val scrollState = rememberScrollState()
                Column(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .navigationBarsPadding()
                        .padding(start = 24.dp, end = 24.dp)
                ) {
                    // While content is Loading, the indicator appears inside the same padded
                    // scroll column that later holds the questions.
                    when (content) {
                        FaqViewModel.Content.Loading -> {
                            LoadingIndicator()
                        }
                        is FaqViewModel.Content.Loaded -> {
                            QuestionList(
                                questions = content.questions,
                                selectedIndex = expandedIndex,
                                onItemClick = onItemClick,
                            )
                        }
                    }
                }
                ScrollShadow(scrollState.value)
            }
        }
    }
}

/**
 * Emits a 24dp spacer and then the items directly into the caller's Column. Each item's index is
 * its position in questions, so expandedIndex refers to a position in the list rather than to a
 * particular question.
 */
@Composable
public fun QuestionList(selectedIndex: Int, questions: List<Question>, onItemClick: (Int) -> Unit) {
    Spacer(Modifier.height(24.dp))
    questions.forEachIndexed { index, question ->
        QuestionItem(index, question, selectedIndex, onItemClick)
    }
}
