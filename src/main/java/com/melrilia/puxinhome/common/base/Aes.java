package com.melrilia.puxinhome.common.base;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * 登录token解密。The server issues the token as Base64 (standard alphabet) of its
 * AES/ECB/PKCS5Padding encryption under a fixed 16-byte key; the app stores it as received and
 * decrypts it when a request needs it.
 */
public class Aes {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/** 16 ASCII bytes, an AES-128 key */
	private static final String KEY = "MelriliaTokenKey";

	/**
	 * @param src
	 *            the stored token, Base64 text
	 * @return the plain token; "" for null or empty text (logged out) and for text that does not
	 *         decrypt
	 */
	public static String Decrypt(String src) {
		if (src == null || src.length() == 0) {
			return "";
		}
		try {
			byte[] encrypted = Base64.decode(src, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("US-ASCII"), "AES"));
			byte[] plain = cipher.doFinal(encrypted);
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			LogUtils.e("Aes.Decrypt failed: " + e.getClass().getSimpleName());
			return "";
		}
	}
}
