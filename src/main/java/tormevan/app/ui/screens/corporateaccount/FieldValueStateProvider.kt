/*
 * Creates a field's initial text state, seeded with the value the InputField carries, with the
 * cursor at the default position.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.MutableState
import tormevan.app.data.payment.InputField

internal class FieldValueStateProvider(
    val field: InputField
) : () -> MutableState<TextFieldValue> {

    override fun invoke(): MutableState<TextFieldValue> {
        return mutableStateOf(TextFieldValue(field.value))
    }
}
