/*
 * Uppercases each character of target whose same-position character in source is uppercase and
 * never lowers one, so matchCase("Hi", "hello") gives "Hello".
 */
package com.jalverix.Arabic_Keyboard;

public class CaseMatcher {
    public static String matchCase(String source, String target) {
        StringBuilder sb = new StringBuilder(target);
        for (int i = 0; i < target.length() && i < source.length(); i++) {
            if (Character.isUpperCase(source.charAt(i))) {
                sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
            }
        }
        return sb.toString();
    }
}
