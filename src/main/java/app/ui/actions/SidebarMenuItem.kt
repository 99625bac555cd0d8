package app.ui.actions

import androidx.compose.runtime.Composable

/** The side menu's footer entry under the name ContentLambda calls. */
@Composable
fun SidebarMenu(text: String, onClick: () -> Unit) = SidebarFooter(text, onClick)
