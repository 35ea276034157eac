/*
 * Matches a keyword against the start of a target one character at a time. Hangul syllables are
 * compared by their initial, medial and final parts. A keyword character listed in START_CODES
 * matches any syllable with that initial, and other characters compare case-insensitively.
 */
package com.ss.utils;

public class HangulMatcher {
		/**
		 * Precomposed Hangul syllables run from 44032 to 55203. Each is (initial * 21 + medial) *
		 * 28 + final, so 588 = 21 * 28.
		 */
		private static final int BEGIN = 44032;
		private static final int END = 55203;
		public static final char[] START_CODES = {0x3131,0x3132,0x3134,0x3137,
			0x3138,0x3139,0x3141,0x3142,0x3143,0x3145,0x3146,0x3147,
			0x3148,0x3149,0x314a,0x314b,0x314c,0x314d,0x314e};
		
		/**
		 * Example: 45285 - 44032 = 1253, giving final 1253 % 28 = 21, medial (1253 % 588) / 28 =
		 * 77 / 28 = 2, and initial 1253 / 588 = 2.
		 */
		private static int getEndCode(char c){
			return (c - BEGIN) % 28; 
		}
		
		private static int getMiddleCode(char c) {
			return ((c - BEGIN) % 588) / 28;
		}
		
		public static int getStartCode(char c) {
			// The result is not range-checked: 'a' gives (97 - 44032) / 588 = -74, which never
			// equals a valid index.
			return (c - BEGIN) / 588;
		}
		
		public static char getStartCodeChar(char c) {
			if (isHangul(c)) {
				int startCode = getStartCode(c);
				if (startCode >= 0 && startCode < START_CODES.length) {
					c = START_CODES[startCode];
				}
			}
			return c;
		}
		
		private static int startCodeIndex(char c) {
			if (0x3131 <= c && c <= 0x314e) {
				for (int i = 0; i < START_CODES.length; i++) {
					if (START_CODES[i] == c) return i;
				}
			}
			return -1;
		}
		
		public static boolean isHangul(char c) {
			if (BEGIN <= c && c <= END) {
				return true;
			} else {
				return false;
			}
		}

		public static boolean isMatched(char keyword, char target){
			if (isHangul(keyword)) { 
				if (getStartCode(keyword) != getStartCode(target)) {
					return false;
				} else {
					if (getMiddleCode(keyword) != getMiddleCode(target)) {
						return false;
					} else {
						// A keyword syllable with final 0 accepts any target final, so a partly
						// typed syllable still matches.
						int endCode = getEndCode(keyword);
						if (endCode > 0) {
							if (endCode != getEndCode(target)) {
								return false;
							}
						}
						return true;
					}
				}
			} else {
				int startCodeIndex = startCodeIndex(keyword);
				
				if (startCodeIndex >= 0) {
					// The keyword's jamo index must equal the target syllable's initial.
					return getStartCode(target) == startCodeIndex; 
	
				} else {
					return (Character.toLowerCase(keyword) == Character.toLowerCase(target));
					
				}
			}
		}
		
		public static boolean isMatched(String keyword, String target){
			// This is a prefix match: a longer keyword fails, and an empty keyword matches any
			// target.
			if (keyword.length() > target.length()) return false;
			for (int i = 0; i < keyword.length(); i++) {
				if (!isMatched(keyword.charAt(i), target.charAt(i))) return false;
			}
			return true;
		}
		
		public static char startCodeToChar(int startCode) {
			// Throws ArrayIndexOutOfBoundsException for indices outside 0 to 18.
			return START_CODES[startCode];
		}
}
