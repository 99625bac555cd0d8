package rider

/** A texted code: [token] goes with it to be checked; no new one is sent for [waitTime] ms. */
data class SmsCodeSent(val token: String, val waitTime: Long)

/** Where the terms of use and the privacy policy are read. */
data class LegalLinks(val termsLink: String, val policyLink: String)
