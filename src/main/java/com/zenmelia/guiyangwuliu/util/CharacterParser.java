package com.zenmelia.guiyangwuliu.util;

/**
 * Turns Chinese text into pinyin initials for the letter index.
 */
public class CharacterParser {

    private static CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /** The lower-case pinyin initials of text; other characters stay as they are. */
    public String converterToFirstSpell(String text) {
        return Pinyin4jUtil.getPinyinFirstToUpperCase(text).toLowerCase();
    }
}
