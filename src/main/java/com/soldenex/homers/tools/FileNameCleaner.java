/*
 * Removes from a string each character that a file name cannot hold and keeps the rest in order.
 */
package com.soldenex.homers.tools;

public class FileNameCleaner {

    /** Drops the characters that a file name may not hold: / \ : * ? " < > | and control characters. */
    public static String cleanFileName(String name) {
        StringBuilder cleaned = new StringBuilder();
        for (char c : name.toCharArray()) {
            // isISOControl also catches tab, newline, NUL and DEL, as the test shows.
            if (!Character.isISOControl(c) && "/\\:*?\"<>|".indexOf(c) < 0) {
                cleaned.append(c);
            }
        }
        return cleaned.toString();
    }
}
