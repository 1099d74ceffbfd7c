/*
 * Carries either a cause or a message; the wizard pages handle it separately from
 * InvalidLicenseException.
 */
package com.soltano.licencing.exception;

public class LicenseCheckException extends LicenseException {
	private static final long serialVersionUID = -5418691424554348459L;

	public LicenseCheckException(Throwable cause) {
		super(cause);
	}

	public LicenseCheckException(String message) {
		super(message);
	}
}
