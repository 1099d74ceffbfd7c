/*
 * Fixed RSA public key spec made from a hard-coded modulus and exponent 65537, which Decrypter
 * hands to a KeyFactory to build the key that decrypts license files.
 */
package com.soltano.licencing;

import java.math.BigInteger;
import java.security.spec.RSAPublicKeySpec;

@SuppressWarnings("all")
public class SoltanoPublicKeySpec extends RSAPublicKeySpec {

	private static final BigInteger MODULUS = new BigInteger("9317097024642944941880691609745652167532875493590483860895922070828732272981528996000341150399146556550888748244127915622406203193077070093082061518217371");
	private static final BigInteger PUBLIC_EXPONENT = new BigInteger("65537");
	
	public SoltanoPublicKeySpec() {
		super(MODULUS, PUBLIC_EXPONENT);
	}
}
