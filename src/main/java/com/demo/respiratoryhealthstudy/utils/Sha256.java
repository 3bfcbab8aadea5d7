/*
 * Hashes a string with the platform MessageDigest and renders the digest as hex text.
 */
package com.demo.respiratoryhealthstudy.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256 {

    private Sha256() {
    }

    /**
     * SHA-256 of the UTF-8 text as 64 lower-case hex digits.
     */
    public static String getSha256(String text) {
        try {
            // A null text throws NullPointerException here.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xFF maps the signed byte to 0..255, so -1 prints "ff" and not a
                // sign-extended value; %02x pads, so 10 prints "0a".
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
