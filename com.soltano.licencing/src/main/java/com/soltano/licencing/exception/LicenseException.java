/*
 * Abstract checked base that the license exceptions extend, with no-argument, message and cause
 * constructors.
 */
package com.soltano.licencing.exception;

public abstract class LicenseException extends Exception {

	public LicenseException() {
		super();
	}
	
	public LicenseException(String message) {
		super(message);
	}
	
	public LicenseException(Throwable cause) {
		super(cause);
	}
}
