package routes

import jsonpoly.SubtypeAdapterFactory
import tormevan.core.data.DialogIcon

/**
 * Reads and writes DialogIcon by its kind, which JSON carries under "type".
 */
object DialogIconAdapters {
    @JvmField
    val FACTORY: SubtypeAdapterFactory<DialogIcon> = SubtypeAdapterFactory.of(DialogIcon::class.java)
        .withSubtype(DialogIcon.EmojiDialogIcon::class.java, "emoji")
}
