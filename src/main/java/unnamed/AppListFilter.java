/*
 * Filters the activity's app list against its search text and marks the matching parts of each
 * label in bold. highlightMatches collects the matching items in results and sets each examined
 * item's text to its styled label, or to null when it does not match. run then copies results into
 * the activity's items and refreshes the adapter. Both methods check activity.filter: only the
 * filter stored there keeps scanning and publishes, so a newer filter replaces an older one. An
 * item matches by a case-insensitive substring of its label, or when each space- or
 * comma-separated part of the query matches the start or initial of a later word of the label.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.ss.edgegestures.PickApplicationActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public final class AppListFilter implements Runnable {
	public final ArrayList results;
	public final PickApplicationActivity activity;
	public volatile boolean cancelled;
	public AppListFilter(PickApplicationActivity activity) {
		this.activity = activity;
		cancelled = false;
		// Sized for the case where every app matches, which is the most results can ever hold.
		results = new ArrayList(activity.apps.size());
	}
	public final void highlightMatches() {
		PickApplicationActivity activity = this.activity;
		ArrayList apps = activity.apps;
		// An empty search keeps every app in its original order and leaves each item's text as it
		// was.
		if (TextUtils.isEmpty(activity.searchText)) {
			results.addAll(apps);
			return;
		}
		int size = apps.size();
		for (int i = 0; i < size; i++) {
			AppItem item = (AppItem) apps.get(i);
			// Stops early once another filter has become filter; run() would discard these
			// results anyway.
			if (activity.filter != this) break;
			String query = activity.searchText;
			String label = item.getLabel(activity);
			// Builds the label with the matched parts in bold; stays null when the query does not match
			SpannableStringBuilder text = null;
			// An empty label leaves text null, so the item is dropped.
			if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(query)) {
				text = new SpannableStringBuilder(label);
				boolean hasWideScript = false;
				for (int j = 0; j < query.length(); j++) {
					char c = query.charAt(j);
					if (c >= '\u4e00' && c <= '\u9fff' || c >= '\u3040' && c <= '\u30ff'
							|| c >= '\u0e00' && c <= '\u0e7f' || c >= '\u0e80' && c <= '\u0eff'
							|| c >= '\u1000' && c <= '\u109f' || c >= '\u1780' && c <= '\u17ff') {
						hasWideScript = true;
						break;
					}
				}
				int index = -1;
				// A single character tries the substring match only when it falls in one of the
				// listed ranges. Any other single character goes to the word rules below, so
				// typing one Latin letter marks word starts only, not its every occurrence.
				if (query.length() > 1 || hasWideScript) {
					index = label.toUpperCase(Locale.getDefault()).indexOf(query.toUpperCase(Locale.getDefault()));
				}
				if (index >= 0) {
					// StyleSpan(1) is bold and flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; query
					// "ca" in "Camera" bolds offsets 0 to 2.
					text.setSpan(new StyleSpan(1), index, query.length() + index, 33);
				} else {
					// Split the label into words at separators, script changes and capital letters
					LinkedList words = new LinkedList();
					StringBuilder current = new StringBuilder();
					Object lastScript = null;
					boolean lastUpper = false;
					for (int j = 0; j < label.length(); j++) {
						char c = label.charAt(j);
						boolean separator;
						// ASCII characters are looked up by code, so separators needs at least
						// 128 entries.
						if (c < '\u0080') {
							separator = AppItem.separators[c];
						} else {
							switch (c) {
								case '\u306e':
								case '\u30fb':
								case '\u3000':
								case '\u3001':
								case '\u3002':
								case '\u300c':
								case '\u300d':
								case '\u300e':
								case '\u300f':
								case '\u3010':
								case '\u3011':
								case '\uff08':
								case '\uff09':
									separator = true;
									break;
								default:
									separator = false;
									break;
							}
						}
						if (separator) {
							if (current.length() > 0) {
								words.add(current.toString());
								current.delete(0, current.length());
							}
							lastScript = null;
							lastUpper = false;
						} else {
							boolean upper = Character.isUpperCase(c);
							Object script;
							if (Character.isDigit(c)) {
								// Digits get their own String marker, which never equals a
								// UnicodeScript, so a switch between letters and digits splits a
								// word.
								script = "DIGIT";
							} else {
								script = Character.UnicodeScript.of(c);
								if (script == Character.UnicodeScript.COMMON
										|| script == Character.UnicodeScript.INHERITED) {
									script = null;
								}
							}
							boolean scriptChanged = lastScript != null && script != null && !lastScript.equals(script);
							boolean startsUpper = !lastUpper && upper;
							// A new word starts where the script changes or where a capital
							// follows a non-capital, so "PhotoEditor2" becomes PHOTO, EDITOR, 2,
							// while "XMLParser" stays one word; COMMON and INHERITED characters
							// never split and never replace lastScript.
							if (current.length() > 0 && (scriptChanged || startsUpper)) {
								words.add(current.toString());
								current.delete(0, current.length());
							}
							current.append(Character.toUpperCase(c));
							if (script != null) {
								lastScript = script;
							}
							lastUpper = upper;
						}
					}
					if (current.length() > 0) {
						words.add(current.toString());
					}
					// Every part of the query has to match one of the following words in order
					String[] parts = query.split(" |,");
					// from is the label offset just past the last word consumed, so each word is
					// searched for after the previous one even if the same text occurs earlier in
					// the label.
					int from = 0;
					// A query made only of spaces and commas has no non-empty part, so text stays
					// the plain label and the item is kept.
					for (String part : parts) {
						if (part.isEmpty()) continue;
						boolean found = false;
						while (!words.isEmpty()) {
							// Words are taken from the front and never put back, so a word passed
							// over or matched for one part is gone for later parts.
							String word = (String) words.remove(0);
							int wordIndex = label.toUpperCase(Locale.getDefault())
									.indexOf(word.toUpperCase(Locale.getDefault()), from);
							if (wordIndex < 0) continue;
							if (word.isEmpty()) {
								from = wordIndex;
								continue;
							}
							boolean matches = false;
							if (part.length() == 1) {
								// A single character matches the initial of the word
								char initial;
								if (word.length() == 0) {
									initial = '1';
								} else {
									char c = word.charAt(0);
									// All digit initials become '1', so the part "1" matches any
									// word starting with a digit; another digit such as "5" can
									// still match through the character test below.
									if ('0' <= c && c <= '9') {
										c = '1';
									}
									if (Locale.getDefault().getLanguage().equals("ko")
											&& SearchTextUtils.isHangulSyllable(c)) {
										// 44032 is the first Hangul syllable code point and each
										// initial consonant covers 588 syllables, so this index
										// picks the syllable's initial from initialConsonants.
										c = SearchTextUtils.initialConsonants[(c - 44032) / 588];
									} else {
										// Takes the first locale of the resources' configuration,
										// or the single locale field when the list is empty; only
										// language zh with country CN converts the character to a
										// pinyin initial.
										Configuration configuration = activity.getResources().getConfiguration();
										LocaleList locales = configuration.getLocales();
										Locale locale;
										if (!locales.isEmpty()) {
											locale = locales.get(0);
										} else {
											locale = configuration.locale;
										}
										if (locale.getLanguage().equals("zh") && locale.getCountry().equals("CN")) {
											byte[] bytes = null;
											try {
												bytes = String.valueOf(c).getBytes("GB2312");
											} catch (Exception e) {
												// Leaves the character without a GB2312 code
											}
											int code;
											if (bytes != null && bytes.length <= 2 && bytes.length > 0) {
												if (bytes.length == 1) {
													code = bytes[0];
												} else {
													// Joins the two signed bytes into a negative 16-bit
													// code: bytes 0xB0, 0xA1 give (176 << 8) + 161 -
													// 65536 = -20319.
													code = (bytes[0] + 256 << 8) + (bytes[1] + 256) - 65536;
												}
											} else {
												code = 0;
											}
											String pinyin;
											if (code == 0) {
												pinyin = String.valueOf(c);
											} else {
												// Codes 1 to 159 come from single bytes and stand
												// for themselves; two-byte codes outside
												// -20319..-10247 give "?", which leaves c unchanged.
												if (code > 0 && code < 160) {
													pinyin = String.valueOf((char) code);
												} else if (code >= -20319 && code <= -10247) {
													int k = 0;
													// Stops at the first entry not above code, so
													// pinyinCodes has to be in descending order. Its
													// last entry is the lowest code, so k stays in range.
													while (k < SearchTextUtils.pinyinCodes.length - 1 && code < SearchTextUtils.pinyinCodes[k]) {
														k++;
													}
													pinyin = SearchTextUtils.pinyinSyllables[k];
												} else {
													pinyin = "?";
												}
												if (pinyin == null) {
													pinyin = String.valueOf(c);
												}
											}
											if (!pinyin.isEmpty() && !pinyin.equals("?")) {
												c = pinyin.charAt(0);
											}
										}
									}
									// The initial is upper-cased but the part is not; a part that
									// fails here still gets the character test below when it is no
									// longer than the word.
									initial = SearchTextUtils.normalizeChar(Character.toUpperCase(c));
								}
								matches = initial == part.charAt(0);
							}
							// A part longer than the word can never match it by this test.
							if (!matches && part.length() <= word.length()) {
								// Otherwise the part has to match the start of the word character by character
								matches = true;
								for (int j = 0; j < part.length(); j++) {
									char a = part.charAt(j);
									char b = word.charAt(j);
									if (a == b) continue;
									if (SearchTextUtils.isHangulSyllable(a)) {
										if (!SearchTextUtils.isHangulSyllable(b)) {
											matches = false;
											break;
										}
										int offsetA = a - 44032;
										int offsetB = b - 44032;
										// Both syllables must share the initial (offset / 588) and
										// the vowel (offset % 588 / 28); a query syllable with no
										// final consonant matches any final, so offset 1260
										// matches 1265, but 1265 does not match 1260.
										if (offsetA / 588 != offsetB / 588 || offsetA % 588 / 28 != offsetB % 588 / 28) {
											matches = false;
											break;
										}
										int finalA = offsetA % 28;
										if (finalA > 0 && finalA != offsetB % 28) {
											matches = false;
											break;
										}
									} else {
										int consonantIndex = -1;
										// A lone consonant letter in the query matches any
										// syllable beginning with that consonant, found by its
										// index among the 19 initialConsonants.
										if (a >= '\u3131' && a <= '\u314e') {
											for (int k = 0; k < 19; k++) {
												if (SearchTextUtils.initialConsonants[k] == a) {
													consonantIndex = k;
													break;
												}
											}
										}
										if (consonantIndex >= 0) {
											if (!SearchTextUtils.isHangulSyllable(b) || (b - 44032) / 588 != consonantIndex) {
												matches = false;
												break;
											}
										} else {
											char normalA = SearchTextUtils.normalizeChar(a);
											int normalB = SearchTextUtils.normalizeChar(b);
											if (normalA != normalB) {
												// Other characters are compared after normalizeChar,
												// with ASCII letters folded to the query's case, so
												// 'a' against 'A' matches; a differing non-letter
												// fails.
												if (normalA >= 'A' && normalA <= 'Z') {
													if (normalB >= 'a' && normalB <= 'z') {
														normalB = (char) (normalB - 32);
													}
												} else if (normalA >= 'a' && normalA <= 'z') {
													if (normalB >= 'A' && normalB <= 'Z') {
														normalB = (char) (normalB + 32);
													}
												} else {
													matches = false;
													break;
												}
												if (normalA != normalB) {
													matches = false;
													break;
												}
											}
										}
									}
								}
							}
							if (matches) {
								// Bolds only part.length() characters at the word's position, so
								// "ed" against EDITOR bolds two characters.
								text.setSpan(new StyleSpan(1), wordIndex, part.length() + wordIndex, 33);
								from = word.length() + wordIndex;
								found = true;
								break;
							}
							// A word that fails stays consumed, and the search goes on with the
							// next word after it.
							from = word.length() + wordIndex;
						}
						if (!found) {
							text = null;
							break;
						}
					}
				}
			}
			// Set even when the item does not match, so a rejected item keeps no styled text from
			// an earlier search.
			item.text = text;
			if (text != null) results.add(item);
		}
	}
	// Publishes the results if this filter is still the current one
	@Override
	public final void run() {
		PickApplicationActivity activity = this.activity;
		ArrayList items = activity.items;
		// A filter that has been replaced publishes nothing; the current one clears filter
		// and replaces items in full.
		if (activity.filter == this) {
			activity.filter = null;
			items.clear();
			items.addAll(results);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
