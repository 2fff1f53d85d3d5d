/*
 * Converts Chinese text to lowercase pinyin with tone marks, one character at a time,
 * concatenating the readings with no separator between them; a null argument fails with a
 * NullPointerException at toCharArray.
 */
package com.obbevik.activity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYin {
	/**
	 * 汉字转为全拼(小写,带声调),每个字取第一个读音,其他字符原样保留。
	 */
	public static String getFullSpell(String chinese) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
		format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
		StringBuilder spell = new StringBuilder();
		try {
			for (char c : chinese.toCharArray()) {
				String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
				// A character with several readings keeps only its first, so a given character
				// always spells the same way; characters with no reading (digits, Latin letters,
				// punctuation) get null and are copied unchanged.
				spell.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0]);
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// Tone marks are only allowed with the Unicode ü setting chosen above, so this checked
			// exception is not expected and is rethrown unchecked.
			throw new IllegalStateException(e);
		}
		return spell.toString();
	}
}
