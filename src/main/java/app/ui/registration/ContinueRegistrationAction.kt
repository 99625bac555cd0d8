/*
 * Semantics block that sets a fixed content description on a node, so accessibility services can
 * announce it.
 */
package app.ui.registration

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

public val continueRegistrationAction: (SemanticsPropertyReceiver) -> Unit = { scriptContext ->
    scriptContext.contentDescription = "Continue registration"
}
