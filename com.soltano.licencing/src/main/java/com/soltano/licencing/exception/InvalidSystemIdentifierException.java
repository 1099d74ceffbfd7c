/*
 * Message-only subclass of InvalidLicenseException; LicenseLocationComposite tests for it to
 * colour the system identifier field instead of the dates.
 */
package com.soltano.licencing.exception;

public class InvalidSystemIdentifierException extends
		InvalidLicenseException {
	private static final long serialVersionUID = -799601824814684694L;

	public InvalidSystemIdentifierException(String message) {
		super(message);
	}
	
}
