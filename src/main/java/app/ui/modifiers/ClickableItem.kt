/*
 * Makes the shared clickableItem modifier available from app.ui.modifiers under the same name.
 */
package app.ui.modifiers

import androidx.compose.ui.Modifier
import modifiers.clickableItem as sharedClickableItem

fun Modifier.clickableItem(onClick: () -> Unit): Modifier = sharedClickableItem(onClick)
