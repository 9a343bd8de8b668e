/*
 * Encrypts and decrypts text with DES using the key held in keyData, exchanging ciphertext as
 * Base64. The public pair convert between text in a chosen charset, UTF-8 by default, and bytes,
 * then delegate to private byte-level methods that build the key and cipher anew on every call.
 */
package com.norvavel.bwplus.common.util;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {
    /**
     * DESKeySpec uses only the first 8 bytes of this string's default-charset bytes and throws
     * InvalidKeyException if fewer than 8 exist.
     */
    private String keyData = "<DES_KEY_PLACEHOLDER>";

    public String encrypt(String source) throws Exception {
        return encrypt(source, "UTF-8");
    }

    public String decrypt(String encryptedData) throws Exception {
        return decrypt(encryptedData, "UTF-8");
    }


    public String encrypt(String source, String charSet) throws Exception {
        byte[] ret = encrypt(source.getBytes(charSet));
        // Cipher output is arbitrary bytes, so it is Base64-encoded to survive as a String;
        // decrypt decodes it before deciphering.
        return new String(Base64.getEncoder().encode(ret));
    }

    public String decrypt(String encryptedData, String charSet) throws Exception {
        byte[] ret = decrypt(Base64.getDecoder().decode(encryptedData));
        return new String(ret, charSet);
    }

    private byte[] encrypt(byte[] primaryData) throws Exception {
        // 随机数源
        SecureRandom sr = new SecureRandom();
        byte[] encryptedData = null;
        try {
            // 实例化密钥工厂
            DESKeySpec dks = new DESKeySpec(keyData.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 生成密钥
            SecretKey key = keyFactory.generateSecret(dks);
            // 加密对象
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);
            // 加密开始
            encryptedData = cipher.doFinal(primaryData);
            return encryptedData;
        } catch (Exception e) {
            // Failures are printed and then rethrown unchanged, so callers still receive the
            // original exception.
            e.printStackTrace();
            throw e;
        }
    }

    private byte[] decrypt(byte[] encryptedData) throws Exception {
        // 随机数源
        SecureRandom sr = new SecureRandom();
        byte[] decryptedData = null;
        try {
            // 实例化密钥工厂
            DESKeySpec dks = new DESKeySpec(keyData.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 生成密钥
            SecretKey key = keyFactory.generateSecret(dks);
            // 解密对象
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key, sr);
            // 解密开始
            decryptedData = cipher.doFinal(encryptedData);
            return decryptedData;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
