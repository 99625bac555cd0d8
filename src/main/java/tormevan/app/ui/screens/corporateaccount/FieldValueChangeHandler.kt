/*
 * Handles text-field changes for one InputField. An edit longer than maxLength is dropped, so the
 * field keeps its old text. Accepted edits update the local state and report the key and plain
 * text upward.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.MutableState
import tormevan.app.data.payment.InputField

internal class FieldValueChangeHandler(
    private val field: InputField,
    private val onValueChange: (String, String) -> Unit,
    private val state: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {

    override fun invoke(newValue: TextFieldValue) {
        // With maxLength 4, "12345" is rejected and nothing is reported. A null maxLength accepts
        // every edit.
        if (field.maxLength == null || newValue.annotatedString.text.length <= field.maxLength) {
            state.value = newValue
            onValueChange(field.key, state.value.annotatedString.text)
        }
    }
}
