package app.ui.registration

/**
 * Always passes the fixed text "Continue registration" with the given context.
 */
public val continueRegistrationAction: (u3.c0_2) -> Unit = { scriptContext ->
    u3.y_2.d(scriptContext, "Continue registration")
}
