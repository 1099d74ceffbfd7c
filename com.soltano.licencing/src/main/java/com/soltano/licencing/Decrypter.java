/*
 * Turns an encrypted license byte array into a string by running it through an RSA cipher in
 * decrypt mode, keyed with the fixed public key from SoltanoPublicKeySpec. Each decrypt call first
 * builds that key through getPublicKey. Every checked crypto failure from cipher setup or
 * decryption is rethrown as LicenseCheckException, which License turns into a failed read for that
 * file.
 */
package com.soltano.licencing;

import com.soltano.licencing.exception.LicenseCheckException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/** 
 * This class is used for license decryption.
 */
@SuppressWarnings("all")
public class Decrypter {
	
	/**
	 * Serves both as the cipher transformation and as the key factory algorithm; giving only "RSA"
	 * leaves mode and padding to the provider's defaults.
	 */
	public static final String XFORM = "RSA";
	
	public static String decrypt(byte[] encrypted) throws LicenseCheckException {
		PublicKey publicKey = getPublicKey();
		byte[] cipherData = null;
		try {
			Cipher cipher = Cipher.getInstance(XFORM);
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			cipherData = cipher.doFinal(encrypted);
		} catch (NoSuchAlgorithmException e) {
			throw new LicenseCheckException(e);
		} catch (NoSuchPaddingException e) {
			throw new LicenseCheckException(e);
		} catch (InvalidKeyException e) {
			throw new LicenseCheckException(e);
		} catch (IllegalBlockSizeException e) {
			throw new LicenseCheckException(e);
		} catch (BadPaddingException e) {
			throw new LicenseCheckException(e);
		}
		return new String(cipherData);
	}

	/**
	 * Builds the key afresh on each call; on failure it prints the stack trace and returns null
	 * instead of throwing.
	 */
	private static PublicKey getPublicKey() {
	    PublicKey retval = null;
	    try {
			retval = KeyFactory.getInstance(XFORM)
				.generatePublic(new SoltanoPublicKeySpec());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
	    return retval;
	}
}
