/*
 * Builds short random strings with SecureRandom: four characters drawn from digits and both letter
 * cases, or seven decimal digits.
 */
package com.misanix.common.utils;

import java.security.SecureRandom;

/**
 * 生成四位或者七位的随机
 */

public class RandomUtils {

    private static final int RANDOM_SIZE = 4;

    private static final int RANDOM_SEVEN = 7;

    /**
     * Alphabet is the 10 digits, then A–Z, then a–z, 62 characters in all, rebuilt on every call.
     */
    private static String getBaseRandomString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= 9; i++) {
            sb.append(i);
        }
        for (int j = 0; j < 26; j++) {
            int num = 'A' + j;
            sb.append((char) num);
        }

        for (int k = 0; k < 26; k++) {
            int num = 'a' + k;
            sb.append((char) num);
        }

        return sb.toString();
    }


    private static String getBaseNumberRandom() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= 9; i++) {
            sb.append(i);
        }
        return sb.toString();
    }

    public static String getRandomString() {
        String randomString = getBaseRandomString();
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < RANDOM_SIZE; i++) {
            // nextInt(62) picks each position uniformly and independently, so characters may
            // repeat and there are 62^4 = 14,776,336 possible strings.
            sb.append(randomString.charAt(random.nextInt(randomString.length())));
        }
        return sb.toString();
    }

    public static String getSevenRandom() {
        String randomString = getBaseNumberRandom();
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < RANDOM_SEVEN; i++) {
            // Each digit is drawn independently from 0–9, so leading zeros occur and there are
            // 10^7 = 10,000,000 outcomes; the result is a String, not a number.
            sb.append(randomString.charAt(random.nextInt(randomString.length())));
        }
        return sb.toString();
    }

}
