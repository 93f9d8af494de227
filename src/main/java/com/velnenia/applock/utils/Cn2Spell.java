/*
 * Both conversions return their input string unchanged, so callers always get the same text back.
 */
package com.velnenia.applock.utils;

public class Cn2Spell {

    public static String converterToFirstSpell(String chines) {
        return chines;
    }

    public static String converterToSpell(String chines) {
        return chines;
    }
}
