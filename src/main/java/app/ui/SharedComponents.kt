/*
 * Gives the screens in app.ui one place to get their shared widgets, under the names they use.
 * Most functions pass their arguments straight on to composables in the components and buttons
 * packages, sometimes renaming a parameter on the way. The rest build small layouts here from
 * Compose and Material parts and read colours from LocalThemeColors and AppPalette: a pill button,
 * a selection dot, a single-line text field, a menu row, a scaffold, a bottom sheet and its
 * header. ResultCard and the ComposeCards dialogs turn their differently named parameters into one
 * ActionDialog call. No state is shared between the functions.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.appTextFieldColors
import goon.app.R
import theme.AppPalette
import theme.LocalThemeColors

/** Height of a top bar, without the status bar above it. */
val TopBarHeight: Dp = ContentHeight

/**
 * Keeps spacing values under one name, so callers write AppDimens.sheetTopPadding.
 */
object AppDimens {
    /** Space above a sheet's content. */
    val sheetTopPadding: Dp = 24.dp
}

/** The shared texts of the components package under the names used here. */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) = components.AppText(text, modifier, color, fontSize, fontWeight, textAlign, letterSpacing, lineHeight, maxLines, style)

/**
 * Passes only some of the shared text's parameters. lineHeight and maxLines go by name because
 * textAlign, letterSpacing and style are skipped, so those keep components.AppText's defaults.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
) = components.AppText(text, modifier, color, fontSize, fontWeight, lineHeight = lineHeight, maxLines = maxLines)

/** One line of a list of options: its text [content]. */
@Composable
fun OptionList(
    content: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
) = components.AppText(content, modifier, color, fontSize, fontWeight, lineHeight = lineHeight, maxLines = maxLines)

/** A Material 3 button with the app's pill shape around [content]. */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(containerColor = LocalThemeColors.current.primary),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    enabled: Boolean = true,
    contentColor: Color = Color.Unspecified,
    content: @Composable RowScope.() -> Unit,
) {
    // Any contentColor other than Unspecified replaces the content colour inside the given
    // colours. For example, Color.White with the default colours gives a primary-coloured button
    // with white content. If it is left Unspecified, the colours are used as they are.
    val buttonColors = if (contentColor != Color.Unspecified) colors.copy(contentColor = contentColor) else colors
    // The full package name picks Material 3's Button instead of the Button declared in this file.
    // RoundedCornerShape(50) sets each corner to 50 percent of the size, which rounds the short
    // ends fully.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = buttonColors,
        contentPadding = contentPadding,
        content = content,
    )
}

/**
 * Gives the shared button a plain text label. The default shape is the same 50 percent pill that
 * AppButton uses.
 */
@Composable
fun Button(onClick: () -> Unit, text: String, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape = RoundedCornerShape(50)) =
    components.Button(onClick = onClick, modifier = modifier, text = text, enabled = enabled, shape = shape)

/**
 * The parameter order differs from the shared PrimaryButton's, so every argument is passed by
 * name, and loading is passed on as isLoading.
 */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, loading: Boolean = false) =
    components.PrimaryButton(onClick = onClick, modifier = modifier, text = text, enabled = enabled, isLoading = loading)

/**
 * The default colour is read from the theme's progressIndicator each time this composes.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, color: Color = LocalThemeColors.current.progressIndicator) =
    components.LoadingIndicator(modifier, color)

/** A spinner in the middle of the space. */
@Composable
fun LoadingView() = components.Loader()

/** What a list shows while it loads from the start: a spinner in the middle. */
@Composable
fun ItemContent() = components.Loader()

/**
 * Passes the scroll position on unchanged, so the shared indicator does all the work.
 */
@Composable
fun ScrollIndicator(scrollValue: Int) = components.ScrollIndicator(scrollValue)

/** The shadow under a top bar, shown while [visible]. */
@Composable
fun ToolbarShadow(visible: Boolean) = components.ScrollShadow(visible)

/** A switch in the theme's colours. */
@Composable
fun AppSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) = components.AppSwitch(checked, onCheckedChange)

/** A round button with the icon [icon] in [tint] on [backgroundColor]. */
@Composable
fun RoundIconButton(onClick: () -> Unit, icon: Int, backgroundColor: Color, tint: Color, modifier: Modifier = Modifier) =
    buttons.RoundIconButton(onClick = onClick, iconRes = icon, backgroundColor = backgroundColor, iconColor = tint, modifier = modifier)

/** The icon [resId] in [tint] as a button. */
@Composable
fun TintedIcon(onClick: () -> Unit, resId: Int, tint: Color) {
    // This is the older Material IconButton, not the Material 3 one. A null contentDescription
    // gives the icon no spoken label.
    IconButton(onClick = onClick) {
        Icon(painter = painterResource(resId), contentDescription = null, tint = tint)
    }
}

/** A round mark that shows a choice is made. */
@Composable
fun CheckIndicator(selected: Boolean) {
    val primary = LocalThemeColors.current.primary
    // A 22 dp circle, filled with the theme's primary colour when selected and transparent
    // otherwise, so an unselected mark draws nothing here.
    Box(
        modifier = Modifier
            .size(22.dp)
            .background(if (selected) primary else Color.Transparent, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The white check is drawn only over the primary fill, so it always shows against a
        // coloured circle.
        if (selected) {
            Image(painter = painterResource(R.drawable.ic_check_mark), contentDescription = null, colorFilter = ColorFilter.tint(Color.White))
        }
    }
}

/** A text field for a [TextFieldValue], with a floating [label]. */
@Composable
fun InputTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Uses the Material TextField with the app's field colours. singleLine keeps the value on one
    // line, so the keyboard's action key goes to keyboardActions rather than adding a line break.
    androidx.compose.material.TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        colors = appTextFieldColors(),
    )
}

/**
 * A row of a menu: optional [leadingContent], [text] (and [description] under it) and
 * [trailingContent].
 */
@Composable
fun MenuRow(
    text: String,
    onClick: () -> Unit,
    trailingContent: (@Composable () -> Unit)? = null,
    description: String? = null,
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight = FontWeight.ExtraBold,
    lineHeight: TextUnit = 22.sp,
    leadingContent: (@Composable () -> Unit)? = null,
) {
    // clickable comes before padding, so the touch area takes in the 24 by 16 dp padding as well
    // as the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (leadingContent != null) {
            leadingContent()
        }
        // weight(1f) gives the texts all the width the leading and trailing parts leave, which
        // pushes trailingContent to the end. The 12 dp start gap is added only when there is
        // leading content, so without it the text lines up with the row's own 24 dp edge.
        Column(modifier = Modifier.weight(1f).padding(start = if (leadingContent != null) 12.dp else 0.dp, end = 8.dp)) {
            // The title is cut to one line. The description under it has no limit and wraps.
            components.AppText(text = text, color = AppPalette.textPrimary, fontSize = fontSize, fontWeight = fontWeight, lineHeight = lineHeight, maxLines = 1)
            if (description != null) {
                components.AppText(text = description, color = AppPalette.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.Medium, lineHeight = 18.sp)
            }
        }
        if (trailingContent != null) {
            trailingContent()
        }
    }
}

/** A screen with a top bar ([title], back to [onBack]) over a scrolling column of [content]. */
@Composable
fun AppScaffold(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The outer column fills the screen in white and keeps the top bar fixed. The inner column
    // takes the height left below the bar and scrolls. The navigation-bar inset comes after
    // verticalScroll, so it pads the end of the scrolled content and the last item can scroll
    // clear of the system bar.
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        components.TopBar(title = title, onBack = onBack)
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).navigationBarsPadding(),
            content = content,
        )
    }
}

/** A modal sheet over the screen with [content]; dismissing it calls [onDismissRequest]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppModalSheet(onDismissRequest: () -> Unit, sheetState: SheetState, content: @Composable ColumnScope.() -> Unit) {
    // dragHandle = null removes Material's default handle, so the sheet starts with its own
    // content, such as SheetContent's header, under the 24 dp rounded top corners.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = Color.White,
        dragHandle = null,
        content = content,
    )
}

/** A sheet's body: a header with [title] and a close button when [title] is given, then [content]. */
@Composable
fun SheetContent(onClose: () -> Unit, title: String?, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
        // Without a title there is no header row, and the content starts right at the top of the
        // column.
        if (title != null) {
            Row(modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) makes the title take all the width except the close button's, so the
                // button stays at the end. Long titles are cut to one line.
                components.AppText(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = AppPalette.colorSwatch6,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black,
                    lineHeight = 26.sp,
                    maxLines = 1,
                )
                // The close button calls onClose only. Dismissing the sheet by other means goes
                // through AppModalSheet's onDismissRequest.
                IconButton(onClick = onClose) {
                    Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null, tint = AppPalette.colorSwatch7)
                }
            }
        }
        // The caller's content follows the header, or comes first when there is no title, inside
        // the same navigation-bar-padded column.
        content()
    }
}

/**
 * A result dialog: [icon] (or [emoji]), [title], the text [description] (or [message]), the
 * button [buttonText] (or [confirmText]) that runs [onButtonClick] (or [onConfirm], [onClick]) and
 * an optional [cancelText] button. Dismissing runs [onDismissRequest], [onDismiss] or [onClose].
 */
@Composable
fun ResultCard(
    icon: String? = null,
    emoji: String? = null,
    title: String? = null,
    description: String? = null,
    message: String? = null,
    buttonText: String? = null,
    confirmText: String? = null,
    cancelText: String? = null,
    onButtonClick: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
) {
    // Takes the first non-null of the three dismiss names; with none given, dismissing does
    // nothing. For example, onDismiss = a and onClose = b gives a. The same callback serves both
    // dismissing the dialog and the cancel button.
    val dismiss = onDismissRequest ?: onDismiss ?: onClose ?: {}
    // Arguments go to ActionDialog's slots whatever their names: title fills the anim slot and the
    // description text fills ActionDialog's title. The confirm label falls back to "" and the
    // confirm action to a no-op when none of their other names are given.
    ActionDialog(
        onClick = dismiss,
        drawable = icon ?: emoji,
        anim = title,
        title = description ?: message,
        startButton = cancelText,
        startCallback = dismiss,
        stopButton = buttonText ?: confirmText ?: "",
        stopCallback = onButtonClick ?: onConfirm ?: onClick ?: {},
    )
}

/** The shared dialogs under the names used through ComposeCards. */
object ComposeCards {

    /** A dialog listing [options]; choosing one runs its action, the button runs [onButtonClick]. */
    @Composable
    fun OptionList(onDismiss: () -> Unit, title: String, options: List<OptionItem>, buttonText: String, onButtonClick: () -> Unit) {
        // Tapping outside or pressing back runs onDismiss through DialogCard. The title, the
        // option rows and the button stack inside it.
        DialogCard(onDismiss) {
            // The title has 24 dp padding on the sides and top and 12 dp below, and is centred on
            // one line.
            CardText(
                title,
                Modifier.padding(24.dp, 24.dp, 24.dp, 12.dp),
                color = AppPalette.textColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
                lineHeight = 25.sp,
                maxLines = 1,
            )
            // One row per option, in list order, each running its own item's onClick. An empty
            // list leaves only the title and the button.
            options.forEach { item ->
                OptionRow(item.getText(), onClick = item.onClick) {
                    // Each row ends with a right arrow in the secondary text colour.
                    Icon(painter = painterResource(R.drawable.ic_arrow_to_right), contentDescription = null, tint = AppPalette.textSecondary)
                }
            }
            // The bottom button comes after every option, with 16 dp above and below it.
            DialogButton(onClick = onButtonClick, text = buttonText, modifier = Modifier.padding(top = 16.dp, bottom = 16.dp))
        }
    }

    /**
     * Passes everything to the top-level ResultCard by name. The onDismiss given here is never
     * null, so it wins the dismiss fallback and is the one that runs.
     */
    @Composable
    fun ResultCard(
        onClose: () -> Unit,
        icon: String,
        message: String,
        buttonText: String,
        onDismiss: () -> Unit,
        title: String,
        onButtonClick: () -> Unit,
    ) = app.ui.ResultCard(icon = icon, title = title, message = message, buttonText = buttonText, onButtonClick = onButtonClick, onDismiss = onDismiss, onClose = onClose)

    /**
     * A question: [mTitle], a positive button labelled [mDescription] in [color] (a spinner while
     * [isLoading]) and a negative button [mNegativeButton].
     */
    @Composable
    fun AlertCard(
        onDismissRequest: () -> Unit,
        icon: String,
        mTitle: String,
        mNegativeButton: String,
        onNegativeClicked: () -> Unit,
        mDescription: String,
        onPositiveClicked: () -> Unit,
        color: Color,
        isLoading: Boolean,
    ) {
        // The positive action takes the dialog's stop slot, with its colour and loading spinner;
        // mDescription is its label. The negative action takes the second slot. Dismissing runs
        // onDismissRequest.
        ActionDialog(
            onClick = onDismissRequest,
            drawable = icon,
            title = mTitle,
            stopButton = mDescription,
            stopCallback = onPositiveClicked,
            stopColor = color,
            stopLoading = isLoading,
            secondButton = mNegativeButton,
            secondCallback = onNegativeClicked,
        )
    }
}

/** The top bars of TopBars.kt under the names used through TopBars. */
object TopBars {
    /** Height of the top bar's row. */
    val toolbarHeight: Dp = ButtonSize

    /**
     * onPress is passed on as the top bar's back action.
     */
    @Composable
    fun TopBar(title: String, onPress: () -> Unit) = app.ui.TopBar(title, onPress)

    /**
     * showAction is passed on as the top bar's enabled flag.
     */
    @Composable
    fun TopBarWithAction(title: String, onBack: () -> Unit, showAction: Boolean) =
        app.ui.TopBarWithAction(title = title, onBackClick = onBack, enabled = showAction)
}
