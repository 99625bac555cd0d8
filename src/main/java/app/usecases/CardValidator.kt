package app.usecases

import java.time.YearMonth

/** Checks a typed card before it goes to Stripe: number (length and Luhn check digit), expiry, CVC. */
class CardValidator @JvmOverloads constructor(private val now: () -> YearMonth = YearMonth::now) {

    fun isValidNumber(number: String): Boolean {
        val digits = number.filterNot { it == ' ' }
        if (digits.length !in 13..19 || !digits.all(Char::isDigit)) return false
        val sum = digits.reversed().mapIndexed { i, c ->
            val d = c.digitToInt() * (if (i % 2 == 1) 2 else 1)
            if (d > 9) d - 9 else d
        }.sum()
        return sum % 10 == 0
    }

    /** [expiry] as MM/YY, this month or later. */
    fun isValidExpiry(expiry: String): Boolean {
        val match = Regex("(\\d{2})/(\\d{2})").matchEntire(expiry.trim()) ?: return false
        val month = match.groupValues[1].toInt().takeIf { it in 1..12 } ?: return false
        return !YearMonth.of(2000 + match.groupValues[2].toInt(), month).isBefore(now())
    }

    fun isValidCvc(cvc: String): Boolean = cvc.length in 3..4 && cvc.all(Char::isDigit)

    fun isValid(number: String, expiry: String, cvc: String) = isValidNumber(number) && isValidExpiry(expiry) && isValidCvc(cvc)
}
