package com.normevia.withu.t9

import java.util.Locale

/** T9 keys: each letter as the digit of the phone key that carries it (a b c on 2 ... w x y z on 9). */
object T9Utils {
    private const val KEYS = "22233344455566677778889999"

    /** The digits of the text and of each of its spellings (pinyin), separated by spaces. */
    fun buildT9Key(text: String, spellings: (String) -> Array<String>): String =
        (arrayOf(text) + spellings(text)).joinToString(" ") { toDigits(it) }

    fun toDigits(text: String): String = text.lowercase(Locale.ROOT)
        .mapNotNull { ch -> if (ch in 'a'..'z') KEYS[ch - 'a'] else if (ch.isDigit()) ch else null }
        .joinToString("")
}
