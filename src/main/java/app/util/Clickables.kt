/*
 * Re-exposes the modifiers package's click modifiers under local names. Each function hands its
 * receiver and arguments unchanged to the import-aliased shared version, so the click behaviour
 * lives there. Only appClickable and clickableArea set defaults here: a ripple indication, a null
 * interaction source and bounded as true.
 */
package app.util

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.ui.Modifier
import modifiers.appClickable as sharedAppClickable
import modifiers.clickableArea as sharedClickableArea
import modifiers.clickableItem as sharedClickableItem
import modifiers.safeClickable as sharedSafeClickable
import modifiers.tappable as sharedTappable

/** The shared click modifiers of the modifiers package under the names used here. */
fun Modifier.appClickable(
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = ripple(),
    onClick: () -> Unit,
): Modifier = sharedAppClickable(interactionSource, indication, onClick)

fun Modifier.clickableItem(onClick: () -> Unit): Modifier = sharedClickableItem(onClick)

/**
 * A caller's explicit interactionSource and bounded values pass through as given; the defaults
 * apply only when they are left out.
 */
fun Modifier.clickableArea(
    interactionSource: MutableInteractionSource? = null,
    bounded: Boolean = true,
    onClick: () -> Unit,
): Modifier = sharedClickableArea(interactionSource, bounded, onClick)

fun Modifier.tappable(onClick: () -> Unit): Modifier = sharedTappable(onClick)

fun Modifier.safeClickable(onClick: () -> Unit): Modifier = sharedSafeClickable(onClick)
