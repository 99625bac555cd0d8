/*
 * Lets the rider type a vehicle code by hand, on a white full-screen surface. The strings and the
 * code are collected only while the lifecycle is at least started. The field edits the code
 * through onCodeChange. Both the keyboard's done key and the bottom button call onSubmitClick.
 */
package tormevan.app.ui.screens.codeinput

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.Button
import components.TextField
import components.TopBar
import components.AppText
import translation.TranslationRepository

/** The vehicle's code typed by hand, sent back to home as a scanned one is. */
@Composable
fun CodeInputScreen(translations: TranslationRepository, viewModel: CodeInputViewModel = hiltViewModel()) {
    // remember keeps the same strings() flow across recompositions, so collection is not restarted
    // each time.
    val strings by remember { translations.strings() }.collectAsStateWithLifecycle()
    val code by viewModel.code.collectAsStateWithLifecycle()
    Surface(Modifier.fillMaxSize(), color = Color.White) {
        // imePadding lifts the column above the keyboard, keeping the button reachable while
        // typing.
        Column(Modifier.imePadding().navigationBarsPadding()) {
            TopBar(title = strings.getString("code.input.title"), onBackClick = viewModel::onBackClick)
            TextField(
                value = code,
                onValueChange = viewModel::onCodeChange,
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                label = { AppText(strings.getString("code.input.hint")) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { viewModel.onSubmitClick() }),
            )
            // Fills the free height so the button sits at the bottom.
            Spacer(Modifier.weight(1f))
            // Enabled once at least one character is typed; a code of spaces still counts.
            Button(
                onClick = viewModel::onSubmitClick,
                text = strings.getString("continue.button.text"),
                isEnabled = code.isNotEmpty(),
                modifier = Modifier.fillMaxWidth().padding(24.dp),
            )
        }
    }
}
