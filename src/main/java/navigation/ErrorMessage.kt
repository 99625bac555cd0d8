package navigation

/** A message telling the user that something went wrong. */
data class ErrorMessage(val message: String)
