package com.huawei.hiresearch.common.utli;

import android.util.Base64;
import android.util.Log;

import lombok.SneakyThrows;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * EncryptUtil
 */

public class EncryptUtil {
    // 生成的加密字符串编码
    private static final String UTF8ENCODE = "UTF-8";
    private static final String SHA256FACTOR = "SHA256_FACTOR_PLACEHOLDER";
    private static final String SHA256 = "SHA-256";

    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * 初始化AES Cipher
     *
     * @param aesKey aesKey
     * @param iv aes向量
     * @param mode mode
     * @return Cipher 返回加密
     *
     */
    @SneakyThrows
    public static Cipher initAESCipher(String aesKey, String iv, int mode) {
        // 设置偏移量
        IvParameterSpec ivParameterSpec = new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT));
        byte[] secretKey = Base64.decode(aesKey, Base64.DEFAULT);
        SecretKeySpec key = new SecretKeySpec(secretKey, 0, 32, KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, key, ivParameterSpec);
        return cipher;
    }

    /**
     * 初始化AES Cipher (用于加密)
     *
     * @param aesKey aesKey
     * @param iv aes向量
     * @return Cipher cipher
     *
     */
    public static Cipher initAESCipher(String aesKey, String iv) {
        return initAESCipher(aesKey, iv, Cipher.ENCRYPT_MODE);
    }

    /**
     * 加密
     * 加密方式：
     * (1)特征字符去前32位散列
     * (2)AES加密
     *
     * @param ivString 加密向量
     * @param clearContent 不加密内容
     * @return String 加密内容后返回
     *
     */
    public static String encrypt(String ivString, String clearContent) {
        return encrypt(SHA256FACTOR, ivString, clearContent);
    }

    /**
     * 解密
     * 加密方式：
     * (1)特征字符去前32位散列
     *
     * @param ivString 加密向量
     * @param cipherContent 内容
     * @return 解密后的数据
     *
     */
    public static String decrypt(String ivString, String cipherContent) {
        return decrypt(SHA256FACTOR, ivString, cipherContent);
    }

    /**
     * aes加密过程
     *
     * @param secretKey the secretKey
     * @param ivString the ivString
     * @param clearContent the clearContent
     * @return 加密后的内容 `String`
     *
     */
    public static String encrypt(String secretKey, String ivString, String clearContent) {
        if (secretKey == null || ivString == null || clearContent == null) {
            return null;
        }
        try {
            Key key = createKey(secretKey);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(Base64.decode(ivString, Base64.DEFAULT)));
            byte[] clear = clearContent.getBytes(UTF8ENCODE);
            byte[] cipherData = cipher.doFinal(clear);
            return Base64.encodeToString(cipherData, Base64.DEFAULT);
        } catch (Exception ex) {
            Log.e("EncryptUtil", "encrypt failed: " + ex.getClass().getSimpleName(), ex);
            return null;
        }
    }

    /**
     * aes解密过程
     *
     * @param secretKey the secretKey
     * @param ivString the ivSting
     * @param cipherContent the clearContent
     * @return 返回解密后的内容 String
     *
     */
    public static String decrypt(String secretKey, String ivString, String cipherContent) {
        if (secretKey == null || ivString == null || cipherContent == null) {
            return null;
        }
        try {
            Key key = createKey(secretKey);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(ivString, Base64.DEFAULT)));
            byte[] cipherData = cipherContent.getBytes(UTF8ENCODE);
            byte[] decodeData = Base64.decode(cipherData, Base64.DEFAULT);

            byte[] clearData = cipher.doFinal(decodeData);
            return new String(clearData);
        } catch (Exception ex) {
            Log.e("EncryptUtil", "decrypt failed: " + ex.getClass().getSimpleName(), ex);
            return null;
        }
    }

    /**
     * 获取aes加密key
     *
     * @param key 秘钥
     * @return aes秘钥生成key
     *
     */
    @SneakyThrows
    private static Key createKey(String key) {
        MessageDigest md = MessageDigest.getInstance(SHA256);
        byte[] bytes = md.digest(key.getBytes(UTF8ENCODE));
        return new SecretKeySpec(bytes, KEY_ALGORITHM);
    }
}
