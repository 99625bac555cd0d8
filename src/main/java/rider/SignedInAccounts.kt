package rider

/** The accounts signed in on this device: the session tokens the settings store keeps. */
data class SignedInAccounts(val accounts: List<String>)
