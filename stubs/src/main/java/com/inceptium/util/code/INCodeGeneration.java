/*
 * Stand-in for the framework class INCodeGeneration, written from the app's calls. The real
 * framework is not available here.
 *
 * Codes shaped by a pattern: each 'A' is an upper-case letter, any other character stays as it
 * is. A random generator gives random letters on every call; a sequential one counts through the
 * codes in order, starting from all 'A's ("AAA", "AAB", ... "AAZ", "ABA", ...).
 */
package com.inceptium.util.code;

import java.security.SecureRandom;

public class INCodeGeneration {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String pattern;
    private final boolean random;
    private char[] last = null;

    public INCodeGeneration(String pattern, boolean random) {
        this.pattern = pattern;
        this.random = random;
    }

    public String getNewCode() {
        char[] code = pattern.toCharArray();
        if (random) {
            for (int i = 0; i < code.length; i++) {
                if (pattern.charAt(i) == 'A') {
                    code[i] = (char) ('A' + RANDOM.nextInt(26));
                }
            }
            return new String(code);
        }
        if (last == null) {
            last = code;
            return new String(last);
        }
        for (int i = last.length - 1; i >= 0; i--) {
            if (pattern.charAt(i) != 'A') {
                continue;
            }
            if (last[i] < 'Z') {
                last[i]++;
                return new String(last);
            }
            last[i] = 'A';
        }
        throw new IllegalStateException("no more codes for pattern " + pattern);
    }
}
