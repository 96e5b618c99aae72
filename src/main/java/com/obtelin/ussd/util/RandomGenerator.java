/*
 * Produces strings of random decimal digits from one SecureRandom that every call shares.
 */
package com.obtelin.ussd.util;

import java.security.SecureRandom;

public class RandomGenerator {

    private static final SecureRandom random = new SecureRandom();

    /**
     * Returns the given number of random decimal digits.
     */
    public static String generateRandomNumber(int digits) {
        // Zero digits gives an empty string; a negative count makes the StringBuilder constructor
        // throw.
        StringBuilder number = new StringBuilder(digits);
        for (int i = 0; i < digits; i++) {
            // Leading zeros are kept, so three digits can give 007.
            number.append(random.nextInt(10));
        }
        return number.toString();
    }

}
