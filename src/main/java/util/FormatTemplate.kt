package util

/** [template] with its format specifiers ("%s", "%d", …) filled from [args] in order. */
fun formatTemplate(template: String, vararg args: Any): String = String.format(template, *args)
