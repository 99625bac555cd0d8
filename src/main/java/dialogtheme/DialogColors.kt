package dialogtheme

/** The colours of dialogs as the back end's settings give them, each a packed Compose colour. */
class DialogColors(
    val background: Long,
    val title: Long,
    val text: Long,
    val icon: Long,
    val divider: Long,
    val positiveButton: Long,
    val positiveButtonText: Long,
    val negativeButton: Long,
    val negativeButtonText: Long,
    val neutralButton: Long,
    val neutralButtonText: Long,
    val inputBackground: Long,
    val inputText: Long,
    val inputHint: Long,
    val inputBorder: Long,
    val link: Long,
    val error: Long,
    val success: Long,
)
