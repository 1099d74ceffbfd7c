/*
 * Message-only subclass of InvalidLicenseException that adds no state or behaviour of its own.
 */
package com.soltano.licencing.exception;

public class InvalidLicenseTypeException extends InvalidLicenseException {
	private static final long serialVersionUID = -2757776676772373962L;

	public InvalidLicenseTypeException(String message) {
		super(message);
	}
	
}
