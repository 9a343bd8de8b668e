/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding through the Bouncy Castle
 * provider, using a key and IV fixed at construction. Ciphertext travels as Base64 text: encrypt
 * returns it and decrypt expects it. The bytes of the last input processed are kept in dataByte,
 * which each call overwrites.
 */
package com.norvavel.bwplus.common.util;

import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.Security;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * AES/CBC 加解密工具类
 */
public class AESUtil {
    // 加解密统一使用的算法
    private final static String ALGORITHM = "AES";
    /**
     * PKCS7Padding is requested from the provider named BC, which is why the constructor registers
     * Bouncy Castle before any cipher is created.
     */
    private final static String AES_MODE = "AES/CBC/PKCS7Padding";
    // 解码
    private final Base64.Decoder decoder;
    // 编码
    private final Base64.Encoder encoder;
    //密钥
    private final byte[] keyByte;
    private final byte[] ivByte;
    // 要加解密的字节数组
    private byte[] dataByte;

    public AESUtil(String key, String iv) {
        // addProvider leaves the provider list unchanged when a provider of the same name is
        // already installed, so building many instances does not add duplicates.
        Security.addProvider(new BouncyCastleProvider());
        // base64编码
        this.encoder = Base64.getEncoder();
        // Encoding to Base64 and decoding again yields exactly key.getBytes() in the platform
        // default charset; AES needs 16, 24 or 32 key bytes and CBC a 16-byte IV, otherwise
        // cipher.init throws.
        String baseSessionKey = encoder.encodeToString(key.getBytes());
        String baseIv = encoder.encodeToString(iv.getBytes());

        // base64解码
        this.decoder = Base64.getDecoder();
        this.keyByte = decoder.decode(baseSessionKey);
        this.ivByte = decoder.decode(baseIv);
    }


    /**
     * 解密数据
     *
     * @param encrypted
     * @return
     * @throws Exception
     */
    public String decrypt(String encrypted) throws Exception {
        dataByte = decoder.decode(encrypted);
        Cipher cipher = Cipher.getInstance(AES_MODE, "BC");
        Key sKeySpec = new SecretKeySpec(keyByte, ALGORITHM);
        AlgorithmParameters params = AlgorithmParameters.getInstance(ALGORITHM);
        params.init(new IvParameterSpec(ivByte));
        cipher.init(Cipher.DECRYPT_MODE, sKeySpec, params);
        byte[] result = cipher.doFinal(dataByte);
        // Plaintext bytes are turned back into text in the platform default charset, matching
        // getBytes() in encrypt; a wrong key or IV usually fails the padding check in doFinal and
        // throws.
        return new String(result);
    }

    /**
     * 加密数据
     *
     * @param unencrypted
     * @return
     * @throws Exception
     */
    public String encrypt(String unencrypted) throws Exception {
        String baseData = encoder.encodeToString(unencrypted.getBytes());
        dataByte = decoder.decode(baseData);
        Cipher cipher = Cipher.getInstance(AES_MODE, "BC");
        Key sKeySpec = new SecretKeySpec(keyByte, ALGORITHM);
        AlgorithmParameters params = AlgorithmParameters.getInstance(ALGORITHM);
        params.init(new IvParameterSpec(ivByte));
        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, params);
        byte[] result = cipher.doFinal(dataByte);
        return encoder.encodeToString(result);
    }
}
