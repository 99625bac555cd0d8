package tormevan.app.ui.screens.corporateaccount

import c1.mutableStateOf
import c4.TextFieldValue
import i2.MutableState
import tormevan.app.data.payment.InputField

internal class FieldValueStateProvider(
    val field: InputField
) : () -> MutableState<TextFieldValue> {

    override fun invoke(): MutableState<TextFieldValue> {
        // Starts the editable text with the field's value from the response.
        return mutableStateOf(TextFieldValue(field.value))
    }
}
