package unnamed;

import com.ss.utils.HangulMatcher;

import java.text.Normalizer;

/**
 * Character helpers of the app search: Hangul syllables and their leading consonants, letters
 * without accents, and the pinyin initial of a GB2312 Chinese character.
 */
public final class SearchTextUtils {
    /**
     * The 19 leading consonant jamo, in syllable order.
     */
    public static final char[] initialConsonants = HangulMatcher.START_CODES;

    /**
     * GB2312 codes (as signed two-byte values) where each pinyin initial starts, highest first;
     * level-1 characters are ordered by pinyin.
     */
    public static final int[] pinyinCodes = {
            -11055, -11847, -12556, -12838, -13318, -14090, -14149, -14630, -14914, -14922, -15165,
            -15640, -16212, -16474, -17417, -17922, -18239, -18526, -18710, -19218, -19775, -20283,
            -20319,
    };
    public static final String[] pinyinSyllables = {
            "z", "y", "x", "w", "t", "s", "r", "q", "p", "o", "n", "m", "l", "k", "j", "h", "g", "f",
            "e", "d", "c", "b", "a",
    };

    public static boolean isHangulSyllable(char c) {
        return HangulMatcher.isHangul(c);
    }

    /**
     * The letter without its accents, e.g. 'É' gives 'E'.
     */
    public static char normalizeChar(char c) {
        String decomposed = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
        return decomposed.isEmpty() ? c : decomposed.charAt(0);
    }
}
