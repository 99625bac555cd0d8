/*
 * Shows the loyalty levels as a horizontal row of cards drawn from the view model's UI state, with
 * a spinner in place of the row while loading. Confetti is drawn over the whole screen while the
 * view model flags it. A non-null error appears in a result card, and both its button and its
 * dismissal use a ClearErrorLambda over the view model.
 */
package app.loyalty

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.ResultCard
import components.LoadingIndicator
import components.TopBar
import theme.LocalThemeColors
import tormevan.app.ui.screens.loyalty.LoyaltyViewModel
import unnamed.loyaltyLevelItems

/**
 * The loyalty levels side by side, each a card to join; the confetti over them while a join is
 * celebrated, and a refused join's message in a dialog.
 */
@Composable
fun LoyaltyDialog(viewModel: LoyaltyViewModel = hiltViewModel()) {
    // Each flow is collected as Compose state, so any emission recomposes the dialog.
    val strings by viewModel.localizationRepository.strings().collectAsState()
    val state by viewModel.uiState().collectAsState()
    val error by viewModel.error.collectAsState()
    val confetti by viewModel.isConfettiVisible.collectAsState()
    Box(Modifier.fillMaxSize().background(Color.White)) {
        Column(Modifier.navigationBarsPadding()) {
            TopBar(title = strings["menu.loyalty"], onBack = viewModel::onBackButtonClick)
            if (state.loading) {
                LoadingIndicator()
            } else {
                BoxWithConstraints {
                    // Cards are the row's width less 48 dp, matching the 24 dp content padding on
                    // each side, so one card fills the visible row; a 360 dp width gives 312 dp
                    // cards.
                    val cardWidth = maxWidth - 48.dp
                    LazyRow(contentPadding = PaddingValues(24.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        loyaltyLevelItems(state.levels, state.activeLevel, cardWidth, strings, state.selectedLevelId, viewModel::onLevelSelected)
                    }
                }
            }
        }
        // Drawn after the column inside the Box, so the confetti sits above the cards.
        if (confetti) Confetti()
    }
    error?.let { message ->
        ResultCard(emoji = "❗", message = message, buttonText = strings["alert.ok"], onButtonClick = ClearErrorLambda(viewModel), onDismissRequest = ClearErrorLambda(viewModel))
    }
}

/** Paper bits in the theme's colours scattered over the screen. */
@Composable
private fun Confetti() {
    val colors = listOf(LocalThemeColors.current.primary, LocalThemeColors.current.accent, Color(0xFFFFC107), Color(0xFFE91E63))
    Canvas(Modifier.fillMaxSize()) {
        repeat(60) { i ->
            val x = (i * 73 % 100) / 100f * size.width
            // Positions come from fixed multipliers modulo 100, so the pattern is the same on
            // every draw; for i = 2, x lands at 46% of the width and y at 74% of the height.
            val y = (i * 37 % 100) / 100f * size.height
            // Colours cycle through the four entries by index.
            drawRect(colors[i % colors.size], Offset(x, y), Size(8.dp.toPx(), 14.dp.toPx()))
        }
    }
}
