/*
 * Draws a bottom sheet holding a white panel with rounded top corners, which contains an icon, a
 * title, an explanation and one button. Every text after the icon is looked up by key in the view
 * model's strings. The system back and SheetContainer's own dismiss both call onDismiss, and only
 * the button calls onConfirm.
 */
package tormevan.core.ui.screens.locationrationale

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.PrimaryButton
import components.SheetContainer
import theme.AppColors

/**
 * Says why the app needs the location before the permission is asked for again; the button
 * confirms, a tap beside the sheet or back dismisses.
 */
@Composable
fun LocationRationaleScreen(model: LocationRationaleViewModel = hiltViewModel()) {
    // Collected with the lifecycle, so the texts recompose when the strings change; each
    // strings[...] below looks up one key.
    val strings by model.strings.strings().collectAsStateWithLifecycle()
    // Back is intercepted and sent to onDismiss, so it counts as declining instead of leaving the
    // screen directly.
    BackHandler(onBack = model::onDismiss)
    SheetContainer(model::onDismiss) {
        // Only the top corners are rounded, and navigationBarsPadding keeps the button clear of
        // the system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A fixed text icon, the only element that is not looked up in strings.
            Text(
                text = "\uD83D\uDCE1",
                modifier = Modifier.padding(start = 24.dp, top = 40.dp, end = 24.dp),
                fontSize = 40.sp,
            )
            Text(
                text = strings["alert.location.title"],
                modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = AppColors.Primary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // The Secondary colour and the smaller, medium-weight type set the explanation apart
            // from the bold title above it.
            Text(
                text = strings["alert_use_current_location"],
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp),
                color = AppColors.Secondary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
            // Every element shares 24.dp of side padding. Only the button adds 24.dp at the
            // bottom, and its 36.dp top gap separates it from the text.
            PrimaryButton(
                onClick = model::onConfirm,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 36.dp, end = 24.dp, bottom = 24.dp),
                text = strings["alert.ok"],
            )
        }
    }
}
