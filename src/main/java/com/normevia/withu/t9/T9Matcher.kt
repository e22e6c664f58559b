package com.normevia.withu.t9

/** Matches typed T9 digits against a key that T9Utils built. */
object T9Matcher {
    class Result(private val start: Int) {
        fun isMatched() = start >= 0
    }

    /** Matched when one of the key's spellings contains the digits. */
    fun matches(t9Key: String, digits: String): Result =
        Result(if (digits.isEmpty()) 0 else t9Key.indexOf(digits))
}
