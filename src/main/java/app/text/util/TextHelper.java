package app.text.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Search keys from names: Chinese characters become their pinyin (the first reading, no tones),
 * letters and digits stay, everything else is dropped.
 */
public final class TextHelper {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private TextHelper() {
    }

    /** The name as pinyin and letters, e.g. "微信 Pay" gives "weixinPay". */
    public static String cleanText(String name) {
        StringBuilder text = new StringBuilder();
        if (name == null) return "";
        for (char c : name.toCharArray()) {
            String pinyin = pinyin(c);
            if (pinyin != null) text.append(pinyin);
            else if (Character.isLetterOrDigit(c)) text.append(c);
        }
        return text.toString();
    }

    /** The first letter of each Chinese character and of each other word, e.g. "微信 Pay" gives "wxP". */
    public static String firstLetters(String name) {
        StringBuilder letters = new StringBuilder();
        if (name == null) return "";
        boolean inWord = false;
        for (char c : name.toCharArray()) {
            String pinyin = pinyin(c);
            if (pinyin != null) {
                letters.append(pinyin.charAt(0));
                inWord = false;
            } else if (Character.isLetterOrDigit(c)) {
                if (!inWord) letters.append(c);
                inWord = true;
            } else {
                inWord = false;
            }
        }
        return letters.toString();
    }

    /** The text with the characters that file names cannot hold replaced by '_'. */
    public static String toFileName(String text) {
        return text == null ? "" : text.trim().replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    private static String pinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
