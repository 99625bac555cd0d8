package smscode

/** A digit of the SMS code was entered; focus goes to cell [i]. */
data class SmsCodeValueSet(val i: Int)
