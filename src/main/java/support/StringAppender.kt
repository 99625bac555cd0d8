/*
 * Appends a float and then an end character, returning the builder's whole text.
 */
package support

object StringAppender {
    @JvmStatic
    fun appendFloat(builder: StringBuilder, value: Float, end: Char): String = builder.append(value).append(end).toString()
}
