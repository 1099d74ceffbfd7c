/*
 * Checked license exception that carries only a message; its subclasses mark particular validation
 * failures.
 */
package com.soltano.licencing.exception;

public class InvalidLicenseException extends LicenseException {
	private static final long serialVersionUID = 727698205906043488L;

	public InvalidLicenseException(String message) {
		super(message);
	}
	
}
