package com.beldevex.mastercard.crypto;

import android.util.Base64;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of card data with the service's public key.
 */
public class CipherUtil {

    /**
     * Builds the RSA public key from its Base64 modulus and exponent (unsigned big-endian bytes).
     */
    public static PublicKey createKey(String modulus, String exponent) {
        try {
            BigInteger n = new BigInteger(1, Base64.decode(modulus, Base64.DEFAULT));
            BigInteger e = new BigInteger(1, Base64.decode(exponent, Base64.DEFAULT));
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(n, e));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encrypt(byte[] data, PublicKey key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
