/*
 * decrypt reverses encrypt and expects exactly the Base64 layout that encrypt produces, with the
 * same key text on both sides. A change to the layout, the transformation or the key derivation
 * must be made in both methods together.
 */
package com.obtelin.ussd.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption of the service's messages: AES/CBC keyed by the SHA-256 of the key text, the
 * random IV written before the cipher text, all in Base64.
 */
public class SSMCrytpoClass {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public String encrypt(String key, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // No IV is passed, so the cipher draws a random one that getIV reads back; the same text
        // therefore encrypts differently on each call.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // copyOf puts the 16 IV bytes first and pads with zeros up to the full length, which
        // arraycopy then fills with the cipher text. For example, 5 bytes of text pad to 16 bytes
        // of cipher text, giving 32 bytes before Base64.
        byte[] message = Arrays.copyOf(cipher.getIV(), IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, message, IV_LENGTH, sealed.length);
        return Base64.getEncoder().encodeToString(message);
    }

    public String decrypt(String key, String text) throws GeneralSecurityException {
        // The MIME decoder also accepts line breaks in the Base64 input, which encrypt's basic
        // encoder never writes.
        byte[] message = Base64.getMimeDecoder().decode(text);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 decoded bytes are taken as the IV, so the decoded message must be at least
        // that long.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(message, 0, IV_LENGTH));
        return new String(cipher.doFinal(message, IV_LENGTH, message.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        // SHA-256 always yields 32 bytes, so any key text becomes an AES-256 key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

}
