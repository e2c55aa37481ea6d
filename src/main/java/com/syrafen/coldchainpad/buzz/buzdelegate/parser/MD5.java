package com.syrafen.coldchainpad.buzz.buzdelegate.parser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * The middle 16 hex characters (bytes 4 to 11) of the 32-character MD5 of value; null when
     * the platform has no MD5.
     */
    public static String md5_16(String value) {
        try {
            // A null value throws NullPointerException, which is not caught here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Zero-padded lowercase hex keeps every byte at two characters, so the string is
                // 32 long and the cut is 16.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
