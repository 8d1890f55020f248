/*
 * Encrypts UTF-8 text with DES in ECB mode with PKCS5 padding under a fixed eight-byte key and
 * returns Base64, so equal inputs always give equal output.
 */
package org.belribex.common.utils;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of passwords: the same text for the same input
 */
public class DESUtil {
	private static final byte[] KEY = { 0x4C, 0x74, 0x31, 0x52, 0x7A, 0x54, 0x3C, 0x3A };

	public static String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
	}
}
