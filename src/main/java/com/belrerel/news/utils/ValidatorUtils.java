/*
 * Checks text against fixed formats for e-mail, landline, QQ and mobile numbers. String.matches
 * needs the whole text to match, and null is never valid.
 */
package com.belrerel.news.utils;

/** 格式校验工具 */
public class ValidatorUtils {

    public static boolean isEmail(String text) {
        return matches(text, "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * A landline number: an area code of 3 or 4 digits starting with 0, then 7 or 8 digits.
     */
    public static boolean isPhone(String text) {
        // The hyphen is optional, so 010-12345678 and 01012345678 both pass.
        return matches(text, "0\\d{2,3}-?\\d{7,8}");
    }

    /**
     * A QQ number: 5 to 11 digits, not starting with 0.
     */
    public static boolean isQq(String text) {
        return matches(text, "[1-9]\\d{4,10}");
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String text) {
        return matches(text, "1[3-9]\\d{9}");
    }

    private static boolean matches(String text, String regex) {
        return text != null && text.matches(regex);
    }
}
