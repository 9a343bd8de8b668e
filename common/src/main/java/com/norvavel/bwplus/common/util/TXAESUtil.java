/*
 * Wraps AESUtil so that encryption and decryption errors come back as null instead of exceptions,
 * holding the key and IV in mutable fields.
 */
package com.norvavel.bwplus.common.util;

/**
 * AES 加解密封装类，出错时返回 null
 */
public class TXAESUtil {

    private String key;
    private String iv;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public TXAESUtil(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }


    public TXAESUtil() {
    }

    /**
     * 加密
     *
     * @param unencrypted
     * @return
     */
    public String encrypt(String unencrypted) {

        // A fresh AESUtil is built on each call, so setKey or setIv take effect on the next call;
        // because this runs outside the try, a null key or IV, as left by the no-arg constructor,
        // throws NullPointerException instead of returning null.
        AESUtil aesUtil = new AESUtil(key, iv);
        // 加密
        String encrypted = null;
        try {
            encrypted = aesUtil.encrypt(unencrypted);
        } catch (Exception e) {
            encrypted = null;
        }
        return encrypted;
    }

    /**
     * 解密
     *
     * @param encrypted
     * @return
     */
    public String decrypt(String encrypted) {
        AESUtil aesUtil = new AESUtil(key, iv);
        String decrypted = null;
        try {
            decrypted = aesUtil.decrypt(encrypted);
        } catch (Exception e) {
            decrypted = null;
        }
        return decrypted;
    }
}
