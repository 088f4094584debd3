package com.belrerel.news.utils;

public class ValidatorUtils {

    public static boolean isEmail(String text) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public static boolean isPhone(String text) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public static boolean isQq(String text) {
        throw new UnsupportedOperationException("TODO issue 3");
    }

    public static boolean isMobile(String text) {
        throw new UnsupportedOperationException("TODO issue 3");
    }
}
