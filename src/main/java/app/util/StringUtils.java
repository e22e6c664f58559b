/*
 * Text checks built on TextUtils that treat the word null, plain or quoted, as missing text.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

public class StringUtils {
    private final static Pattern vBlank = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");//两侧空格、空白

    //判断是否是字母或组合
    public static boolean isLetters(String string) {
        // Matching needs the whole string to be ASCII letters, so "abc1" is false.
        return !isNullString(string) && string.matches("[a-zA-Z]+");
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    // Treats empty text and the literal word "null" (optionally quoted) as null
    public static boolean isNullString(@Nullable String s) {
        if (TextUtils.isEmpty(s)) {
            return true;
        } else {
            // Trimming lets " null " count, but quote marks must sit right beside the word.
            String trim = s.trim();
            return trim.equals("null") || trim.equals("\"null\"") || trim.equals("”null“") || trim.equals("'null'") || trim.equals("’null‘");
        }
    }
}
