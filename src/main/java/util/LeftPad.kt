package util

/** The number with at least two digits: 7 gives "07". */
fun Int.leftPad(): String = toString().padStart(2, '0')
