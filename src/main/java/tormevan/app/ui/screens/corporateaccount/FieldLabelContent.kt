/*
 * Shows the field's label as plain text, used as a text-field label.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import tormevan.app.data.payment.InputField

@Composable
internal fun FieldLabelContent(field: InputField) {
    Text(text = field.label)
}
