/*
 * Message-only subclass of InvalidLicenseException that adds nothing beyond its message
 * constructor.
 */
package com.soltano.licencing.exception;

public class LicenseExpiredException extends InvalidLicenseException {
	private static final long serialVersionUID = -2757776676772373962L;

	public LicenseExpiredException(String message) {
		super(message);
	}
	
}
